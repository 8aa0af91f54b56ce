// Stand-in CMS server: answers the CMS paths the app calls on 127.0.0.1, from the JSON files in data/.
package stubs.cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers {"state":true,"data":{"<module>":...}} or {"state":false,"message":...}. Lists are
 * paged and filtered by menu id, details found by id, SMS codes issued and checked, uploads
 * stored and served back, counts computed from the dates sent, signed requests checked.
 */
public class CmsServer {
    public static final int PORT = 8321;
    public static final String DATA_DIR = "stubs/servers/stubs/cms/data";

    private final HttpServer server;
    private final File dataDir;
    private final File uploadDir;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Integer> smsSent = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final List<String> tjHits = new CopyOnWriteArrayList<>();
    private final List<JSONObject> published = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private final Map<String, java.util.Set<String>> followers = new ConcurrentHashMap<>();
    private final List<JSONObject> askedFaq = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> diggs = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> comments = new ConcurrentHashMap<>();
    private final Map<String, List<String>> collections = new ConcurrentHashMap<>();
    private final List<String> posterHits = new CopyOnWriteArrayList<>();
    private volatile Clock clock = Clock.systemDefaultZone();

    public CmsServer(int port, String dataDir) throws IOException {
        this.dataDir = new File(dataDir);
        this.uploadDir = Files.createTempDirectory("cms-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        loadIds("collections.json", collections);
        Map<String, List<String>> subscriptions = new java.util.HashMap<>();
        loadIds("subscriptions.json", subscriptions);
        subscriptions.forEach((member, accounts) -> accounts.forEach(
                account -> followers.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet()).add(member)));
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new CmsServer(PORT, DATA_DIR).start();
        System.out.println("CMS stand-in on http://127.0.0.1:" + PORT + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's clock, which says what "today" is for the important news groups. */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    /** The SMS "inbox": the last code sent to a mobile. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The picture check last issued to a mobile (what its image shows). */
    public String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** Query strings of the statistics hits received. */
    public List<String> tjHits() {
        return tjHits;
    }

    /** "posterid stat_type" of the poster statistics received. */
    public List<String> posterHits() {
        return posterHits;
    }

    /** Publishes one more content (newest by its "published"), as an editor would; lists show it from then on. */
    public void publish(JSONObject content) {
        published.add(content);
    }

    /** Takes back what publish added. */
    public void unpublishAll() {
        published.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (type != null && type.startsWith("application/json")) {
                JSON.parseObject(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> params.put(k, String.valueOf(v)));
            }
            if (path.startsWith("uploads/")) {
                File file = new File(uploadDir, path.substring(8));
                send(ex, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            if (path.equals("captcha.png")) {
                String text = captchas.get(params.getOrDefault("mobile", ""));
                send(ex, text == null ? 404 : 200, text == null ? new byte[0] : captchaImage(text));
                return;
            }
            if (path.equals("tj")) {
                tjHits.add(ex.getRequestURI().getRawQuery());
                send(ex, 200, ok(null, null));
                return;
            }
            String sign = params.remove("sign");
            String time = params.remove("time");
            if (sign != null && !sign.equals(sign(params, time))) {
                send(ex, 200, fail("签名错误"));
                return;
            }
            String modules = params.getOrDefault("modules", "");
            String module = modules.contains(":") ? modules.substring(0, modules.indexOf(':')) : modules;
            send(ex, 200, answer(path, module, modules, params, files));
        } catch (CmsError e) {
            send(ex, 200, fail(e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, fail(String.valueOf(e)));
        }
    }

    private byte[] answer(String path, String module, String modules, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        switch (path) {
            case "start":
                return ok(module, data("start.json"));
            case "share":
                if (module.equals("lbs")) {
                    return ok(module, localList(p));
                }
                if (module.equals("menu")) {
                    return ok(module, shareMenu());
                }
                return ok(module, data(path + ".json"));
            case "player":
                return ok(module, data(path + ".json"));
            case "menudata":
                // an individuation or personal menu answers its modules, any other menu its list
                if ((modules.equals("common:99") || modules.equals("common:3"))
                        && kindsData().getJSONObject(modules.equals("common:99") ? "individuation" : "personal").containsKey(p.get("menuid"))) {
                    return ok(module, personal(modules, p));
                }
                if (modules.equals("common:2")) {
                    return ok(module, readmeList(p));
                }
                if (modules.equals("common:3")) {
                    return ok(module, movieList(p));
                }
                return ok(module, menuList(module, p));
            case "streamradio":
                return ok(module, streamradio(module, p));
            case "pptv":
                if (!"filter".equals(module)) {
                    throw new CmsError("未知接口：pptv " + module);
                }
                return ok(module, kindsData().getJSONArray("filters"));
            case "search":
                return ok(module, search(p));
            case "api/v2/data/list":
                return JSON.toJSONBytes(baiduList(p));
            case "report":
            case "political":
            case "app/politics":
            case "app/twowei":
                return ok(module, kinds(path, module, p));
            case "service":
                return ok(module, kindsData().get("services"));
            case "article":
            case "video":
            case "gallery":
            case "audio":
            case "link":
            case "special":
                if (module.equals("newcom")) {
                    return ok(module, specialList(p.get("contentid")));
                }
                return ok(module, content(path, p.get("contentid")));
            case "related":
                return ok(module, related(p.get("contentid")));
            case "digg":
                return ok(module, digg(p.get("contentid")));
            case "comment":
                return ok(module, comment(module, p));
            case "poster":
                if (!"common".equals(module) || p.get("posterid") == null) {
                    throw new CmsError("未知接口：poster " + module);
                }
                posterHits.add(p.get("posterid") + " " + p.get("stat_type"));
                return ok(module, null);
            case "pushlog":
                return ok(module, pushlog(modules, p));
            case "weathercity":
                return ok(module, new JSONObject(Map.of("list", ((JSONObject) data("weather.json")).getJSONArray("citys"))));
            case "weather":
                return ok(module, weather(p.getOrDefault("weatherid", "")));
            case "member":
                return ok(module, member(module, p, files));
            case "upload":
                JSONObject up = new JSONObject();
                up.put("path", store(files.get("file"), p.get("originName")));
                return ok(module, up);
            case "shareAccount":
                return JSON.toJSONBytes(new JSONObject(Map.of("state", true, "data", accountPage(p))));
            case "ctmedia":
            case "govmedia":
                return ok(module, platform(path, module, p));
            default:
                throw new CmsError("未知接口：" + path);
        }
    }

    /**
     * The custom menu (share, menu:2): data/share.json's channel categories and recommended channels of a start menu,
     * each channel by menu id, one of that menu's submenus in data/start.json or of share.json's "channels".
     */
    private JSONObject shareMenu() throws IOException {
        JSONObject share = (JSONObject) data("share.json");
        Map<Integer, JSONObject> channels = new HashMap<>();
        for (Object menu : ((JSONObject) data("start.json")).getJSONArray("menu")) {
            if (((JSONObject) menu).getIntValue("menuid") == share.getIntValue("menuid")) {
                ((JSONObject) menu).getJSONArray("submenu").forEach(c -> channels.put(((JSONObject) c).getInteger("menuid"), (JSONObject) c));
            }
        }
        share.getJSONArray("channels").forEach(c -> channels.put(((JSONObject) c).getInteger("menuid"), (JSONObject) c));
        JSONObject answer = new JSONObject();
        answer.put("localdata", share.get("localdata"));
        answer.put("cachetime", share.get("cachetime"));
        JSONArray list = new JSONArray();
        for (Object o : share.getJSONArray("list")) {
            JSONObject category = (JSONObject) o;
            JSONArray children = new JSONArray();
            for (Object id : category.getJSONArray("children")) {
                JSONObject child = (JSONObject) channels.get(id).clone();
                child.put("categoryid", category.get("id"));
                children.add(child);
            }
            list.add(new JSONObject(Map.of("id", category.get("id"), "name", category.get("name"), "children", children)));
        }
        answer.put("list", list);
        JSONArray recommend = new JSONArray();
        share.getJSONArray("recommend").forEach(id -> recommend.add(channels.get(id)));
        answer.put("recommend", recommend);
        return answer;
    }

    private JSONObject kindsData() throws IOException {
        return (JSONObject) data("kinds.json");
    }

    /** The items of data/kinds.json array name whose key equals value (all when value is null). */
    private List<Object> where(String name, String key, String value) throws IOException {
        List<Object> items = new ArrayList<>();
        Object array = name.contains(".") ? kindsData().getJSONObject(name.substring(0, name.indexOf('.'))).get(name.substring(name.indexOf('.') + 1))
                : kindsData().get(name);
        for (Object o : (JSONArray) array) {
            if (value == null || value.equals(((JSONObject) o).getString(key))) {
                items.add(o);
            }
        }
        return items;
    }

    private static String required(Map<String, String> p, String key, String message) {
        if (p.get(key) == null || p.get(key).isEmpty()) {
            throw new CmsError(message);
        }
        return p.get(key);
    }

    /** Reports (report), politicians (political), public questions (app/politics), WeChat/Weibo accounts and articles (app/twowei). */
    private Object kinds(String path, String module, Map<String, String> p) throws IOException {
        switch (path + " " + module) {
            case "report brand":
                return new JSONObject(Map.of("list", kindsData().getJSONArray("brands")));
            case "report datalist":
                return paged(where("reports", "brand_id", p.get("brand_id")), p);
            case "report mylist":
                return paged(where("reports", "memberid", required(p, "memberid", "请先登录")), p);
            case "political home":
                return paged(where("politicians", "areaid", "0".equals(p.get("areaid")) ? null : p.get("areaid")), p);
            case "app/politics index":
                return paged(where("politics", "area_id", p.get("area_id")), p);
            case "app/politics mylist":
                return paged(where("politics", "memberid", required(p, "memberid", "请先登录")), p);
            case "app/twowei wx":
            case "app/twowei wb":
                switch (p.getOrDefault("flag", "")) {
                    case "WxList":
                        return paged(where("twowei.wx", null, null), p);
                    case "WbList":
                        return paged(where("twowei.wb", null, null), p);
                    case "OfficialContent":
                        return paged(where("twowei.contents", "wechatid", required(p, "wechatid", "公众号不存在")), p);
                    case "WbContent":
                        return paged(where("twowei.contents", "weiboid", required(p, "weiboid", "微博不存在")), p);
                }
            default:
                throw new CmsError("未知接口：" + path + " " + module);
        }
    }

    /**
     * A personalised menu: common:99 the modules of a data/kinds.json "individuation" menu (news and accounts by id,
     * the accounts as the member sees them), common:3 the sections of a "personal" menu (slides and news by id).
     */
    private Object personal(String modules, Map<String, String> p) throws IOException {
        boolean individuation = modules.equals("common:99");
        Object menu = kindsData().getJSONObject(individuation ? "individuation" : "personal").get(p.get("menuid"));
        List<Object> sections = new ArrayList<>(menu instanceof JSONArray ? (JSONArray) menu : ((JSONObject) menu).getJSONArray("lists"));
        for (Object o : sections) {
            JSONObject section = (JSONObject) o;
            if (section.containsKey("contentids")) {
                section.put("lists", contents(section.getJSONArray("contentids")));
            }
            if (section.containsKey("accountids")) {
                List<Object> accounts = new ArrayList<>();
                for (Object id : section.getJSONArray("accountids")) {
                    accounts.add(accountFor(find(data("accounts.json"), "accountId", (String) id), p.get("memberid")));
                }
                section.put("ctmedia", accounts);
            }
        }
        if (individuation) {
            return new JSONObject(Map.of("list", sections));
        }
        JSONObject result = (JSONObject) menu;
        result.put("slides", new JSONObject(Map.of("lists", contents(result.getJSONArray("slides")))));
        return result;
    }

    private List<Object> contents(JSONArray ids) throws IOException {
        List<Object> lists = new ArrayList<>();
        for (Object id : ids) {
            lists.add(brief(byId((String) id)));
        }
        return lists;
    }

    /** A page of one menu's contents, newest first. */
    private JSONObject menuList(String module, Map<String, String> p) throws IOException {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int pagesize = Integer.parseInt(p.getOrDefault("pagesize", "20"));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : allContents()) {
            if (p.get("menuid").equals(item.getString("menuid"))
                    && (!p.containsKey("content_id") || p.get("content_id").equals(item.getString("listid")))) {
                items.add(item);
            }
        }
        JSONObject list = page(items, page, pagesize);
        if (!"common".equals(module)) {
            return list;
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        if (page == 1) {
            putSlide(result, p.get("menuid"));
        }
        return result;
    }

    private static JSONObject page(List<JSONObject> items, int page, int pagesize) {
        items.sort((a, b) -> b.getString("published").compareTo(a.getString("published")));
        int from = Math.min((page - 1) * pagesize, items.size());
        int to = Math.min(from + pagesize, items.size());
        JSONObject list = new JSONObject();
        list.put("lists", new ArrayList<>(items.subList(from, to)));
        list.put("total", items.size());
        list.put("nextpage", to < items.size());
        return list;
    }

    /** contents.json, the channel lists' contents (channels.json "items") and what was published since. */
    private List<JSONObject> allContents() throws IOException {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : (JSONArray) data("contents.json")) {
            all.add((JSONObject) o);
        }
        for (Object o : ((JSONObject) data("channels.json")).getJSONArray("items")) {
            all.add((JSONObject) o);
        }
        for (Object o : kindsData().getJSONArray("items")) {
            all.add((JSONObject) o);
        }
        all.addAll(published);
        return all;
    }

    private JSONObject byId(String contentid) throws IOException {
        for (JSONObject item : allContents()) {
            if (item.getString("contentid").equals(contentid)) {
                return item;
            }
        }
        throw new CmsError("内容不存在");
    }

    /** The menu's slides (channels.json "slides": menu id to content ids), rotating every qtime s. */
    private void putSlide(JSONObject result, String menuid) throws IOException {
        JSONArray ids = ((JSONObject) data("channels.json")).getJSONObject("slides").getJSONArray(menuid);
        if (ids == null) {
            return;
        }
        List<JSONObject> lists = new ArrayList<>();
        for (Object id : ids) {
            lists.add(byId((String) id));
        }
        JSONObject slide = new JSONObject();
        slide.put("lists", lists);
        slide.put("total", lists.size());
        slide.put("qtime", 5);
        result.put("slide", slide);
    }

    /** A readme (text) menu's first page: {lists, nextpage, slides}; later pages come from contentlist. */
    private JSONObject readmeList(Map<String, String> p) throws IOException {
        JSONObject result = menuList("contentlist", p);
        JSONObject slide = new JSONObject();
        putSlide(slide, p.get("menuid"));
        result.put("slides", slide.get("slide"));
        return result;
    }

    /** A TV/movie menu (kinds.json "modules"): each module with its first 10 contents, and the menu's slides. */
    private JSONObject movieList(Map<String, String> p) throws IOException {
        JSONArray modules = kindsData().getJSONObject("modules").getJSONArray(p.get("menuid"));
        if (modules == null) {
            throw new CmsError("栏目不存在");
        }
        List<Object> lists = new ArrayList<>();
        for (Object o : modules) {
            JSONObject module = (JSONObject) o;
            Map<String, String> q = new HashMap<>(Map.of("menuid", p.get("menuid"), "content_id", module.getString("listid"), "pagesize", "10"));
            module.put("lists", menuList("contentlist", q).get("lists"));
            lists.add(module);
        }
        JSONObject result = new JSONObject();
        result.put("lists", lists);
        putSlide(result, p.get("menuid"));
        return result;
    }

    /** Radio/TV streams of a menu (kinds.json "streams"), and a stream's play address by id. */
    private JSONObject streamradio(String module, Map<String, String> p) throws IOException {
        JSONObject streams = kindsData().getJSONObject("streams");
        if (module.equals("datalist")) {
            JSONArray lists = streams.getJSONArray(p.getOrDefault("share_menu_id", ""));
            return new JSONObject(Map.of("list", new JSONObject(Map.of("lists", lists == null ? List.of() : lists))));
        }
        if (module.equals("control")) {
            for (String menu : streams.keySet()) {
                for (Object o : streams.getJSONArray(menu)) {
                    JSONObject stream = (JSONObject) o;
                    if (stream.getString("contentid").equals(p.get("id"))) {
                        return new JSONObject(Map.of("control_url", stream.getString("control_url"), "version", "1"));
                    }
                }
            }
            throw new CmsError("频道不存在");
        }
        throw new CmsError("未知接口：streamradio " + module);
    }

    /** Contents of a pptv type matching every filter sent (region, showTime, vtype) and the keyword. */
    private JSONObject search(Map<String, String> p) throws IOException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : allContents()) {
            boolean match = item.getString("pptvtype") != null && item.getString("pptvtype").equals(p.getOrDefault("pptvtype", item.getString("pptvtype")))
                    && item.getString("title").contains(p.getOrDefault("keyword", ""));
            for (String key : new String[]{"region", "showTime", "vtype"}) {
                match &= !p.containsKey(key) || p.get(key).equals(item.getString(key));
            }
            if (match) {
                items.add(item);
            }
        }
        return page(items, Integer.parseInt(p.getOrDefault("page", "1")), Integer.parseInt(p.getOrDefault("pagesize", "20")));
    }

    /** The stand-in of the Baidu content list (JSON POST): a page of the menu's contents in the CMS list form. */
    private JSONObject baiduList(Map<String, String> p) throws IOException {
        Map<String, String> q = new HashMap<>(Map.of("menuid", p.getOrDefault("menuid", ""),
                "page", p.getOrDefault("pageIndex", "1"), "pagesize", p.getOrDefault("pageSize", "20")));
        return new JSONObject(Map.of("list", menuList("contentlist", q)));
    }

    /** A page of a local menu's contents, of one area when areaname is sent. */
    private JSONObject localList(Map<String, String> p) throws IOException {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int pagesize = Integer.parseInt(p.getOrDefault("pagesize", "20"));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : allContents()) {
            if (p.get("menuid").equals(item.getString("menuid"))
                    && (!p.containsKey("areaname") || p.get("areaname").equals(item.getString("area")))) {
                items.add(item);
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", page(items, page, pagesize));
        return result;
    }

    /** A special topic: its slides, then each section as a title row (no contentid) followed by its contents. */
    private JSONObject specialList(String contentid) throws IOException {
        JSONObject special = byId(contentid);
        JSONArray sections = special.getJSONArray("sections");
        if (sections == null) {
            throw new CmsError("内容不存在");
        }
        List<JSONObject> lists = new ArrayList<>();
        for (Object o : sections) {
            JSONObject section = (JSONObject) o;
            JSONObject title = new JSONObject();
            title.put("title", section.getString("title"));
            lists.add(title);
            for (Object id : section.getJSONArray("contentids")) {
                lists.add(byId((String) id));
            }
        }
        JSONObject list = new JSONObject();
        list.put("lists", lists);
        JSONObject result = new JSONObject();
        result.put("list", list);
        putSlide(result, "special" + contentid);
        return result;
    }

    /** A content by id and kind; video contents (appid 4) carry their player type ("upload" or a web video) in type. */
    private Object content(String type, String contentid) throws IOException {
        JSONObject item = byId(contentid);
        String kind = item.getIntValue("appid") == 4 ? "video" : item.getString("type");
        if (kind != null && !type.equals(kind)) {
            throw new CmsError("内容不存在");
        }
        item.put("digg", diggs.getOrDefault(contentid, item.getIntValue("digg")));
        item.put("comments", item.getIntValue("comments") + comments.getOrDefault(contentid, List.of()).size());
        if ("gallery".equals(type)) {
            List<Object> commends = new ArrayList<>();
            for (JSONObject other : allContents()) {
                if (other.getIntValue("appid") == 2 && !other.getString("contentid").equals(contentid)
                        && java.util.Objects.equals(other.getString("menuid"), item.getString("menuid"))) {
                    commends.add(brief(other));
                }
            }
            item.put("commends", commends.isEmpty() ? null : commends);
        }
        return item;
    }

    /** An official account's page: the account as the member sees it, its services, categories and share. */
    private JSONObject accountPage(Map<String, String> p) throws IOException {
        JSONObject account = find(data("accounts.json"), "accountId", p.get("accountid"));
        JSONObject page = new JSONObject();
        page.put("account", accountFor(account, p.get("memberid")));
        page.put("service", new JSONObject(Map.of("list", account.getJSONArray("service"))));
        page.put("category", List.of(Map.of("category_id", "1", "name", "文章")));
        page.put("share", account.get("share"));
        return page;
    }

    /** The account with the follower count and whether this member follows it. */
    private JSONObject accountFor(JSONObject account, String memberid) {
        java.util.Set<String> set = followers.getOrDefault(account.getString("accountId"), java.util.Set.of());
        JSONObject result = new JSONObject(new java.util.LinkedHashMap<>(account));
        result.remove("service");
        result.remove("share");
        result.put("subscribeNum", account.getIntValue("subscribeNum") + set.size());
        result.put("issubscribed", memberid != null && set.contains(memberid) ? 1 : 0);
        return result;
    }

    /** The ctmedia and govmedia paths, each over the accounts of its own kind. */
    private Object platform(String media, String module, Map<String, String> p) throws IOException {
        JSONObject platform = (JSONObject) data("platform.json");
        List<JSONObject> accounts = new ArrayList<>();
        for (Object o : (JSONArray) data("accounts.json")) {
            if (media.equals(((JSONObject) o).getString("media"))) {
                accounts.add(accountFor((JSONObject) o, p.get("memberid")));
            }
        }
        String memberid = p.get("memberid");
        switch (module) {
            case "arealist":
                return new JSONObject(Map.of("list", platform.getJSONArray("areas")));
            case "common": {
                List<Object> recommend = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (JSONObject a : accounts) {
                    ids.add(a.getString("accountId"));
                    if (a.getIntValue("isrecommend") == 1) {
                        recommend.add(a);
                    }
                }
                List<Object> items = new ArrayList<>();
                for (Object o : platform.getJSONArray("contents")) {
                    if (ids.contains(((JSONObject) o).getString("accountid"))) {
                        items.add(o);
                    }
                }
                JSONObject home = new JSONObject();
                home.put("recommend", recommend);
                home.put("list", paged(items, p));
                return home;
            }
            case "account": {
                String accountid = accountOf(accounts, p.get("accountid")).getString("accountId");
                String category = p.getOrDefault("categoryid", "0");
                List<Object> items = new ArrayList<>();
                for (Object o : platform.getJSONArray("contents")) {
                    JSONObject item = (JSONObject) o;
                    if (item.getString("accountid").equals(accountid) && (category.equals("0") || category.equals(item.getString("categoryid")))) {
                        items.add(item);
                    }
                }
                return paged(items, p);
            }
            case "subscribelist":
            case "mysubscribe": {
                List<Object> list = new ArrayList<>();
                for (JSONObject a : accounts) {
                    if (module.equals("mysubscribe") ? a.getIntValue("issubscribed") == 1 : a.getString("areaId").equals(p.get("areaid"))) {
                        list.add(a);
                    }
                }
                return paged(list, p);
            }
            case "subscribe":
            case "unsubscribe": {
                find(data("members.json"), "memberid", memberid);
                String accountid = accountOf(accounts, p.get("accountid")).getString("accountId");
                java.util.Set<String> set = followers.computeIfAbsent(accountid, k -> ConcurrentHashMap.newKeySet());
                if (module.equals("subscribe")) {
                    set.add(memberid);
                } else {
                    set.remove(memberid);
                }
                return accountFor(find(data("accounts.json"), "accountId", accountid), memberid);
            }
            case "faq": {
                JSONObject account = accountOf(accounts, p.get("accountid"));
                List<Object> list = new ArrayList<>();
                for (JSONObject qa : allFaq(platform)) {
                    if (qa.getString("accountid").equals(account.getString("accountId")) && (p.get("userid") == null || qa.getString("memberid").equals(p.get("userid")))) {
                        list.add(qa);
                    }
                }
                list.sort((a, b) -> ((JSONObject) b).getString("created").compareTo(((JSONObject) a).getString("created")));
                JSONObject bar = paged(list, p);
                bar.put("account", account);
                return bar;
            }
            case "faqdetail":
                return find(new JSONArray(new ArrayList<>(allFaq(platform))), "faqid", p.get("faqid"));
            case "faqpost": {
                JSONObject member = find(data("members.json"), "memberid", memberid);
                JSONObject account = accountOf(accounts, p.get("accountid"));
                if (account.getIntValue("isFaq") != 1) {
                    throw new CmsError("该账号未开通问吧");
                }
                if (p.get("question") == null || p.get("question").trim().isEmpty()) {
                    throw new CmsError("请输入问题");
                }
                JSONObject qa = new JSONObject();
                qa.put("faqid", String.valueOf(10000 + askedFaq.size()));
                qa.put("accountid", account.getString("accountId"));
                qa.put("memberid", memberid);
                qa.put("nickname", member.getString("nickname"));
                qa.put("question", p.get("question").trim());
                qa.put("answer", "");
                qa.put("created", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                askedFaq.add(qa);
                return new JSONObject(Map.of("faqid", qa.getString("faqid")));
            }
            case "faqdel": {
                for (JSONObject qa : askedFaq) {
                    if (qa.getString("faqid").equals(p.get("faqid")) && qa.getString("memberid").equals(memberid)) {
                        askedFaq.remove(qa);
                        return new JSONObject(Map.of("faqid", p.get("faqid")));
                    }
                }
                throw new CmsError("内容不存在");
            }
            default:
                throw new CmsError("未知接口：" + media + " " + module);
        }
    }

    private static JSONObject accountOf(List<JSONObject> accounts, String accountid) {
        for (JSONObject a : accounts) {
            if (a.getString("accountId").equals(accountid)) {
                return a;
            }
        }
        throw new CmsError("账号不存在");
    }

    private List<JSONObject> allFaq(JSONObject platform) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : platform.getJSONArray("faq")) {
            all.add((JSONObject) o);
        }
        all.addAll(askedFaq);
        return all;
    }

    /** {"data":[one page],"total","nextpage"} from page and pagesize. */
    private static JSONObject paged(List<?> items, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int pagesize = Integer.parseInt(p.getOrDefault("pagesize", "20"));
        int from = Math.min((page - 1) * pagesize, items.size());
        int to = Math.min(from + pagesize, items.size());
        JSONObject list = new JSONObject();
        list.put("data", new ArrayList<>(items.subList(from, to)));
        list.put("total", items.size());
        list.put("nextpage", to < items.size());
        return list;
    }

    /** The other contents of the same menu, newest first, at most five. */
    private JSONObject related(String contentid) throws IOException {
        JSONArray all = (JSONArray) data("contents.json");
        JSONObject item = find(all, "contentid", contentid);
        List<JSONObject> lists = new ArrayList<>();
        for (Object o : all) {
            JSONObject other = (JSONObject) o;
            if (other.getString("menuid").equals(item.getString("menuid")) && !other.getString("contentid").equals(contentid)) {
                lists.add(brief(other));
            }
        }
        lists.sort((a, b) -> b.getString("published").compareTo(a.getString("published")));
        JSONObject result = new JSONObject();
        result.put("lists", lists.subList(0, Math.min(5, lists.size())));
        return result;
    }

    private static JSONObject brief(JSONObject item) {
        JSONObject brief = new JSONObject();
        for (String key : new String[]{"contentid", "appid", "title", "thumb", "published"}) {
            brief.put(key, item.get(key));
        }
        return brief;
    }

    /** One more like for a content; answers the new count. */
    private JSONObject digg(String contentid) throws IOException {
        JSONObject item = find(data("contents.json"), "contentid", contentid);
        JSONObject result = new JSONObject();
        result.put("digg", diggs.merge(contentid, item.getIntValue("digg") + 1, (old, first) -> old + 1));
        return result;
    }

    /** common: the count (the content's own plus those posted) and a page of the posted ones; reply: posts one. */
    private JSONObject comment(String module, Map<String, String> p) throws IOException {
        JSONObject result = new JSONObject();
        if ("reply".equals(module)) {
            find(data("contents.json"), "contentid", p.get("content_id"));
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                throw new CmsError("评论内容不能为空");
            }
            List<JSONObject> list = comments.computeIfAbsent(p.get("content_id"), k -> new CopyOnWriteArrayList<>());
            result.put("id", System.nanoTime());
            result.put("content", content);
            result.put("member_id", p.get("member_id"));
            result.put("reply_id", p.get("reply_id"));
            list.add(0, result);
            return result;
        }
        if (!"common".equals(module)) {
            throw new CmsError("未知接口：comment " + module);
        }
        JSONObject item = find(data("contents.json"), "contentid", p.get("contentid"));
        List<JSONObject> list = comments.getOrDefault(p.get("contentid"), List.of());
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int pagesize = Integer.parseInt(p.getOrDefault("pagesize", "20"));
        int from = Math.min((page - 1) * pagesize, list.size());
        result.put("total", item.getIntValue("comments") + list.size());
        result.put("lists", list.subList(from, Math.min(from + pagesize, list.size())));
        return result;
    }

    /** Important news grouped by day, or counts of what came after the date sent (seconds). */
    private Object pushlog(String modules, Map<String, String> p) throws IOException {
        JSONObject log = (JSONObject) data("pushlog.json");
        JSONObject result = new JSONObject();
        if (modules.equals("system:1")) {
            long last = Long.parseLong(p.getOrDefault("lasttime", "0"));
            boolean newest = false;
            for (Object o : log.getJSONArray("system")) {
                newest |= ((JSONObject) o).getLongValue("created") > last;
            }
            result.put("newest", newest);
            List<Object> list = new ArrayList<>(log.getJSONArray("system"));
            list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("created"), ((JSONObject) a).getLongValue("created")));
            result.put("list", list);
        } else if (modules.equals("common:2")) {
            long start = Long.parseLong(p.getOrDefault("start_date", "0"));
            int count = 0;
            for (Object o : log.getJSONArray("news")) {
                count += ((JSONObject) o).getLongValue("created") > start ? 1 : 0;
            }
            result.put("no_view_count", count);
        } else {
            LocalDate today = LocalDate.now(clock);
            List<Object> t = new ArrayList<>(), y = new ArrayList<>(), past = new ArrayList<>();
            List<Object> news = new ArrayList<>(log.getJSONArray("news"));
            news.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("created"), ((JSONObject) a).getLongValue("created")));
            for (Object o : news) {
                LocalDate day = Instant.ofEpochSecond(((JSONObject) o).getLongValue("created")).atZone(clock.getZone()).toLocalDate();
                (day.equals(today) ? t : day.equals(today.minusDays(1)) ? y : past).add(o);
            }
            result.put("today", t);
            result.put("yesterday", y);
            result.put("past", past);
        }
        return result;
    }

    /** The weather of a city by weatherid; none sent gives the first city's. */
    private Object weather(String weatherid) throws IOException {
        JSONArray all = ((JSONObject) data("weather.json")).getJSONArray("weather");
        return weatherid.isEmpty() ? all.get(0) : find(all, "weatherid", weatherid);
    }

    private Object member(String module, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        JSONObject result = new JSONObject();
        String mobile = p.get("mobile");
        if ((module.equals("captcha") || module.equals("resendsms") || module.equals("validsms") || module.equals("newpw"))
                && (mobile == null || mobile.isEmpty())) {
            throw new CmsError("请输入手机号");
        }
        switch (module) {
            case "captcha":
                // The first SMS to a mobile goes without a picture check; later ones need one.
                String url = "";
                if (smsSent.getOrDefault(mobile, 0) > 0) {
                    captchas.put(mobile, String.format("%04d", random.nextInt(10000)));
                    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/captcha.png?mobile=" + mobile;
                }
                result.put("url", url);
                return result;
            case "resendsms":
                if (smsSent.getOrDefault(mobile, 0) > 0) {
                    String captcha = captchas.remove(mobile);
                    if (captcha == null || !captcha.equals(p.get("captcha"))) {
                        throw new CmsError("图形验证码错误");
                    }
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                smsSent.merge(mobile, 1, Integer::sum);
                result.put("mobile", mobile);
                return result;
            case "validsms":
                if (p.get("code") == null || !p.get("code").equals(smsCodes.get(mobile))) {
                    throw new CmsError("验证码错误");
                }
                return withoutPassword(find(data("members.json"), "mobile", mobile));
            case "newpw":
                String password = p.get("password");
                if (p.get("code") == null || !p.get("code").equals(smsCodes.get(mobile))) {
                    throw new CmsError("验证码错误");
                }
                if (password == null || password.isEmpty()
                        || !md5(md5(p.get("code")) + md5(mobile) + md5(password) + md5("cloud")).equals(p.get("check"))) {
                    throw new CmsError("校验失败");
                }
                JSONObject owner = find(data("members.json"), "mobile", mobile);
                passwords.put(owner.getString("memberid"), password);
                smsCodes.remove(mobile);
                return withoutPassword(owner);
            case "cloudlogin":
                for (Object o : (JSONArray) data("members.json")) {
                    JSONObject m = (JSONObject) o;
                    if ((m.getString("mobile").equals(p.get("account")) || m.getString("username").equals(p.get("account")))
                            && passwords.getOrDefault(m.getString("memberid"), m.getString("password")).equals(p.get("password"))) {
                        return withoutPassword(m);
                    }
                }
                throw new CmsError("账号或密码错误");
            case "getmember":
                return withoutPassword(find(data("members.json"), "memberid", p.get("memberid")));
            case "collection":
                String collector = owner(p);
                List<String> mine = collections.computeIfAbsent(collector, k -> new CopyOnWriteArrayList<>());
                for (Object o : JSON.parseArray(p.getOrDefault("collections", "[]"))) {
                    JSONObject c = (JSONObject) o;
                    find(data("contents.json"), "contentid", c.getString("contentid"));
                    if (!mine.contains(c.getString("contentid"))) {
                        mine.add(c.getString("contentid"));
                    }
                }
                result.put("count", mine.size());
                return result;
            case "cancelcollection":
                if (!collections.getOrDefault(owner(p), List.of()).remove(p.get("contentid"))) {
                    throw new CmsError("没有收藏");
                }
                return result;
            case "collected":
                result.put("collected", collections.getOrDefault(owner(p), List.of()).contains(p.get("contentid")));
                return result;
            case "mycollection":
                List<Object> items = new ArrayList<>();
                for (String id : collections.getOrDefault(owner(p), new ArrayList<>())) {
                    // "type" names the stand-in's detail path (article, video...), not the app's numeric item type.
                    JSONObject item = new JSONObject(byId(id));
                    item.remove("type");
                    items.add(item);
                }
                return page(items, p, "lists");
            case "editthumb":
                find(data("members.json"), "memberid", p.get("memberid"));
                result.put("thumb", store(files.get("thumb"), "thumb.jpg"));
                return result;
            default:
                throw new CmsError("未知接口：member " + module);
        }
    }

    /** The accounts a member follows, in the fields of the app's account entity. */
    private static JSONObject page(List<Object> items, Map<String, String> p, String key) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int pagesize = Integer.parseInt(p.getOrDefault("pagesize", "20"));
        int from = Math.min((page - 1) * pagesize, items.size());
        int to = Math.min(from + pagesize, items.size());
        JSONObject list = new JSONObject();
        list.put(key, new ArrayList<>(items.subList(from, to)));
        list.put("total", items.size());
        list.put("nextpage", to < items.size());
        return list;
    }

    private void loadIds(String name, Map<String, List<String>> into) throws IOException {
        JSONObject all = (JSONObject) data(name);
        for (String key : all.keySet()) {
            into.put(key, new CopyOnWriteArrayList<>(all.getJSONArray(key).toJavaList(String.class)));
        }
    }

    private static JSONObject withoutPassword(JSONObject m) {
        JSONObject member = new JSONObject(m);
        member.remove("password");
        return member;
    }

    private static byte[] captchaImage(String text) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 20));
        g.drawString(text, 12, 22);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Collections belong to the member, or to the device when none is signed in. */
    private static String owner(Map<String, String> p) {
        String member = p.get("memberid");
        return member == null || member.isEmpty() ? "device:" + p.get("device_id") : member;
    }

    private String store(byte[] file, String name) throws IOException {
        if (file == null) {
            throw new CmsError("没有上传文件");
        }
        String stored = System.nanoTime() + "_" + (name == null ? "file" : name.replaceAll("[^\\w.]", "_"));
        Files.write(new File(uploadDir, stored).toPath(), file);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/uploads/" + stored;
    }

    private JSONObject find(Object array, String key, String value) {
        for (Object o : (JSONArray) array) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        throw new CmsError("内容不存在");
    }

    private Object data(String name) throws IOException {
        return JSON.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private String sign(Map<String, String> params, String time) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        String secret = ((JSONObject) uncheckedData("site.json")).getString("secret");
        return md5(sb + time + secret);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object uncheckedData(String name) {
        try {
            return data(name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ok(String module, Object value) {
        JSONObject data = new JSONObject();
        if (module != null) {
            data.put(module, value);
        }
        JSONObject answer = new JSONObject();
        answer.put("state", true);
        answer.put("data", data);
        return JSON.toJSONBytes(answer);
    }

    private static byte[] fail(String message) {
        JSONObject answer = new JSONObject();
        answer.put("state", false);
        answer.put("message", message);
        return JSON.toJSONBytes(answer);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Fields go to params, file parts (those with a filename) to files, by part name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static class CmsError extends RuntimeException {
        CmsError(String message) {
            super(message);
        }
    }
}
