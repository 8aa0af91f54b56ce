package stubs.feeds;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in feeds server on 127.0.0.1 for the feeds SDK, from the JSON files in data/.
 * API (/api-server/): channels, news/list, news/details, news/related, news/report; data
 * (/data/): events; ads (/ad/): inmobi, their beacons (/track/) counted; pictures (/img/) from data/img. Answers {"code":0,"message":"","requestId","recId","data"};
 * a missing appKey gives 401, an unknown channel 1001, an unknown infoId 1002.
 */
public class FeedsServer {

    public static final int PORT = 8322;
    public static final int CODE_NO_APP_KEY = 401;
    public static final int CODE_NO_CHANNEL = 1001;
    public static final int CODE_NO_NEWS = 1002;
    private static final String DATA_DIR = "stubs/servers/stubs/feeds/data/";

    private final HttpServer server;
    private final JSONObject channels;
    private final JSONObject news;
    private final JSONObject details;
    private final JSONObject ads;
    /** Position in a channel's list each device has read up to, for load more without a deliverId. */
    private final Set<String> infoIds = new HashSet<>();
    private final Map<String, Integer> cursors = new HashMap<>();
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();
    /** Ad tracking beacons received: path and query of each. */
    public final List<String> beacons = new ArrayList<>();
    public volatile int uploads;

    public FeedsServer(int port) throws IOException {
        channels = read("channels.json");
        news = read("news.json");
        details = read("details.json");
        ads = read("ads.json");
        for (String channelId : news.keySet()) {
            for (String list : new String[]{"infos", "banners", "tops"}) {
                JSONArray items = news.getJSONObject(channelId).getJSONArray(list);
                for (int i = 0; items != null && i < items.size(); i++) {
                    infoIds.add(items.getJSONObject(i).getString("infoId"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    private static JSONObject read(String name) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_DIR + name)), StandardCharsets.UTF_8));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int eventCount() {
        return events.size();
    }

    public static void main(String[] args) throws IOException {
        FeedsServer server = new FeedsServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        server.start();
        System.out.println("feeds server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = readBody(ex.getRequestBody());
        Map<String, String> p = parseQuery(ex.getRequestURI().getRawQuery());
        if (body.length() > 0 && !body.startsWith("{")) {
            p.putAll(parseQuery(body));
        }
        JSONObject json = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        String appKey = p.containsKey("appKey") ? p.get("appKey") : json.getString("appKey");
        JSONObject answer;
        if (path.startsWith("/img/")) {
            sendImage(ex, Paths.get(DATA_DIR + "img", path.substring(5)).normalize());
            return;
        } else if (path.startsWith("/track/")) {
            beacons.add(path + "?" + ex.getRequestURI().getRawQuery());
            send(ex, 200, ok(beacons.size()));
            return;
        } else if (path.equals("/ad/inmobi")) {
            send(ex, 200, inmobi(json));
            return;
        } else if (appKey == null || appKey.isEmpty()) {
            answer = error(CODE_NO_APP_KEY, "缺少appKey");
        } else if (path.equals("/api-server/channels")) {
            answer = ok(channels);
        } else if (path.equals("/api-server/news/list")) {
            answer = newsList(p);
        } else if (path.equals("/api-server/news/details")) {
            JSONObject d = details.getJSONObject(p.get("infoId"));
            answer = d == null ? error(CODE_NO_NEWS, "新闻不存在") : ok(d);
        } else if (path.equals("/api-server/news/related")) {
            answer = related(p.get("infoId"), p.get("infoType"));
        } else if (path.equals("/api-server/news/report")) {
            answer = report(p);
        } else if (path.equals("/data/events")) {
            answer = events(json);
        } else {
            send(ex, 404, error(404, "not found " + path));
            return;
        }
        send(ex, 200, answer);
    }

    private JSONObject newsList(Map<String, String> p) {
        String channelId = p.get("channelId");
        JSONObject channel = news.getJSONObject(channelId);
        if (channel == null) {
            return error(CODE_NO_CHANNEL, "频道不存在");
        }
        JSONArray all = channel.getJSONArray("infos");
        int count = Integer.parseInt(p.getOrDefault("count", "10"));
        long deliverId = Long.parseLong(p.getOrDefault("deliverId", "0"));
        boolean loadMore = "0".equals(p.get("refreshMode"));
        String cursorKey = p.get("deviceId") + "|" + channelId;
        int from = 0;
        if (loadMore && deliverId > 0) {
            while (from < all.size() && all.getJSONObject(from).getLongValue("deliverId") >= deliverId) {
                from++;
            }
        } else if (loadMore) {
            from = cursors.getOrDefault(cursorKey, 0);
        }
        int to = Math.min(all.size(), from + count);
        cursors.put(cursorKey, to);
        String recId = UUID.randomUUID().toString();
        JSONObject data = new JSONObject();
        data.put("infos", stamp(all.subList(from, to), channelId, recId));
        data.put("banners", stamp(channel.getJSONArray("banners"), channelId, recId));
        data.put("tops", stamp(channel.getJSONArray("tops"), channelId, recId));
        data.put("bannerType", 0);
        JSONObject answer = ok(data);
        answer.put("recId", recId);
        return answer;
    }

    private static JSONArray stamp(List<Object> items, String channelId, String recId) {
        JSONArray result = new JSONArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = (JSONObject) ((JSONObject) items.get(i)).clone();
            item.put("channelId", channelId);
            item.put("recId", recId);
            item.put("algInfo", "stub");
            result.add(item);
        }
        return result;
    }

    private JSONObject related(String infoId, String infoType) {
        for (String channelId : news.keySet()) {
            JSONArray all = news.getJSONObject(channelId).getJSONArray("infos");
            for (int i = 0; i < all.size(); i++) {
                if (all.getJSONObject(i).getString("infoId").equals(infoId)) {
                    List<Object> list = new ArrayList<>();
                    for (int j = 0; j < all.size() && list.size() < 4; j++) {
                        JSONObject item = all.getJSONObject(j);
                        if (j != i && !"ad".equals(item.getString("infoType"))
                                && (infoType == null || infoType.equals(item.getString("infoType")))) {
                            list.add(item);
                        }
                    }
                    JSONObject data = new JSONObject();
                    data.put("infos", stamp(list, channelId, UUID.randomUUID().toString()));
                    return ok(data);
                }
            }
        }
        return error(CODE_NO_NEWS, "新闻不存在");
    }

    private JSONObject report(Map<String, String> p) {
        if (!infoIds.contains(p.get("infoId"))) {
            return error(CODE_NO_NEWS, "新闻不存在");
        }
        reports.add(new JSONObject(new HashMap<String, Object>(p)));
        JSONObject data = new JSONObject();
        data.put("reportId", reports.size());
        return ok(data);
    }

    private JSONObject events(JSONObject body) {
        JSONArray list = body.getJSONArray("events");
        JSONArray ids = new JSONArray();
        for (int i = 0; list != null && i < list.size(); i++) {
            events.add(list.getJSONObject(i));
            ids.add(list.getJSONObject(i).getString("infoId"));
        }
        uploads++;
        return ok(ids);
    }

    private JSONObject inmobi(JSONObject body) {
        JSONObject imp = body.getJSONObject("imp");
        int count = imp == null ? 1 : Math.max(1, imp.getIntValue("ads"));
        JSONArray all = ads.getJSONArray("ads");
        JSONObject answer = new JSONObject();
        answer.put("requestId", UUID.randomUUID().toString());
        answer.put("ads", new JSONArray(all.subList(0, Math.min(count, all.size()))));
        return answer;
    }

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", "");
        answer.put("requestId", UUID.randomUUID().toString());
        answer.put("recId", "");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject error(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("requestId", UUID.randomUUID().toString());
        return answer;
    }

    private static void send(HttpExchange ex, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendImage(HttpExchange ex, java.nio.file.Path file) throws IOException {
        if (!file.startsWith(Paths.get(DATA_DIR + "img")) || !Files.isRegularFile(file)) {
            send(ex, 404, error(404, "no picture " + file.getFileName()));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
