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
import java.time.LocalDate;
import java.time.ZoneId;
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
    /** Content ids collected, by member id (or device id when signed out); from collections.json. */
    private final Map<String, List<String>> collections = new ConcurrentHashMap<>();
    /** Official-account ids followed, by member id; from subscriptions.json. */
    private final Map<String, List<String>> subscriptions = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public CmsServer(int port, String dataDir) throws IOException {
        this.dataDir = new File(dataDir);
        this.uploadDir = Files.createTempDirectory("cms-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        loadIds("collections.json", collections);
        loadIds("subscriptions.json", subscriptions);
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
            case "player":
                return ok(module, data(path + ".json"));
            case "menudata":
                return ok(module, menuList(module, p));
            case "article":
            case "video":
            case "gallery":
            case "audio":
            case "link":
            case "special":
                return ok(module, content(path, p.get("contentid")));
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
            case "ctmedia":
                if (!module.equals("mysubscribe")) {
                    throw new CmsError("未知接口：ctmedia " + module);
                }
                return ok(module, mySubscribe(p));
            case "shareAccount":
                return JSON.toJSONBytes(new JSONObject(Map.of("state", true, "data", find(data("accounts.json"), "accountid", p.get("accountid")))));
            default:
                throw new CmsError("未知接口：" + path);
        }
    }

    /** A page of one menu's contents, newest first. */
    private JSONObject menuList(String module, Map<String, String> p) throws IOException {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int pagesize = Integer.parseInt(p.getOrDefault("pagesize", "20"));
        List<JSONObject> items = new ArrayList<>();
        for (Object o : (JSONArray) data("contents.json")) {
            JSONObject item = (JSONObject) o;
            if (item.getString("menuid").equals(p.get("menuid"))) {
                items.add(item);
            }
        }
        items.sort((a, b) -> b.getString("published").compareTo(a.getString("published")));
        int from = Math.min((page - 1) * pagesize, items.size());
        int to = Math.min(from + pagesize, items.size());
        JSONObject list = new JSONObject();
        list.put("lists", items.subList(from, to));
        list.put("total", items.size());
        list.put("nextpage", to < items.size());
        if (!"common".equals(module)) {
            return list;
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    private Object content(String type, String contentid) throws IOException {
        JSONObject item = find(data("contents.json"), "contentid", contentid);
        if (!type.equals(item.getString("type"))) {
            throw new CmsError("内容不存在");
        }
        return item;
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
            LocalDate today = LocalDate.now(ZoneId.systemDefault());
            List<Object> t = new ArrayList<>(), y = new ArrayList<>(), past = new ArrayList<>();
            for (Object o : log.getJSONArray("news")) {
                LocalDate day = java.time.Instant.ofEpochSecond(((JSONObject) o).getLongValue("created")).atZone(ZoneId.systemDefault()).toLocalDate();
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
            case "mycollection":
                String collector = p.getOrDefault("memberid", p.get("device_id"));
                List<Object> items = new ArrayList<>();
                for (String id : collections.getOrDefault(collector == null ? "" : collector, new ArrayList<>())) {
                    // "type" names the stand-in's detail path (article, video...), not the app's numeric item type.
                    JSONObject item = new JSONObject(find(data("contents.json"), "contentid", id));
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
    private JSONObject mySubscribe(Map<String, String> p) throws IOException {
        String memberid = p.get("memberid");
        if (memberid == null || memberid.isEmpty()) {
            throw new CmsError("请先登录");
        }
        List<Object> items = new ArrayList<>();
        for (String id : subscriptions.getOrDefault(memberid, new ArrayList<>())) {
            JSONObject account = find(data("accounts.json"), "accountid", id);
            JSONObject item = new JSONObject();
            item.put("accountId", id);
            item.put("accountName", account.getString("name"));
            item.put("avatar", account.getString("thumb"));
            item.put("desc", account.getString("description"));
            item.put("issubscribed", 1);
            items.add(item);
        }
        return page(items, p, "data");
    }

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
