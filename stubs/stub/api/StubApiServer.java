/*
 * Stands in for the app's API server: answers every path of the app's API in the {code, message, data} envelope,
 * computed from seed.json and from what each user (device_id) did, and serves the solid PNGs and pages it names.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Pattern IMG = Pattern.compile("img/([0-9A-F]{6})/([1-9]\\d{0,2})x([1-9]\\d{0,2})\\.png");
    static final Map<Integer, String> LOCKS = Map.of(4000, "本章需看视频解锁", 4100, "本章为会员专享", 0, "完成解锁任务后即可阅读");
    static final Map<String, String> PAGES = Map.of("game.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>小游戏</title></head><body>"
            + "<h2>小游戏</h2><p id=\"state\">看视频领奖励，继续游戏</p>"
            + "<button onclick=\"window.injectedObject.setJsContent('show_reward_video','')\">看视频领奖励</button>"
            + "<script>function continue_game(){document.getElementById('state').innerText='奖励已到账，游戏继续';}</script></body></html>",
            "web.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>活动</title></head><body><h2>漫画活动</h2>"
            + "<p>每日更新，精彩不停。</p></body></html>");

    final JsonObject seed;
    final JsonObject config;
    final Map<String, JsonObject> books = new LinkedHashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    final int target;
    final HttpServer server;
    volatile Refusal refusal;

    static class User {
        final String id;
        final List<String> follows = new ArrayList<>(), likes = new ArrayList<>(), reports = new ArrayList<>();
        final Set<String> read = new HashSet<>(), unlocked = new HashSet<>();
        final Map<String, String> records = new HashMap<>();
        final Map<String, Map<String, String>> sent = new HashMap<>();
        int deblocking;

        User(String id) {
            this.id = id;
        }
    }

    /** An answer other than success: its code and message go into the envelope. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    StubApiServer(int port) throws Exception {
        try (Reader r = new InputStreamReader(StubApiServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("books")) {
            books.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        config = seed.getAsJsonObject("config");
        config.add("index_category_config", GSON.toJsonTree(seed.getAsJsonObject("categories").keySet()));
        target = seed.get("deblocking_target").getAsInt();
        // Made on a daemon thread, so its dispatcher thread is a daemon too: the server keeps no JVM alive.
        FutureTask<HttpServer> create = new FutureTask<>(() -> {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.setExecutor(Executors.newCachedThreadPool(job -> {
                Thread worker = new Thread(job, "stub-api-worker");
                worker.setDaemon(true);
                return worker;
            }));
            s.createContext("/", this::handle);
            s.start();
            return s;
        });
        Thread t = new Thread(create, "stub-api");
        t.setDaemon(true);
        t.start();
        server = create.get();
        Runtime.getRuntime().addShutdownHook(new Thread(this::stop));
    }

    public static StubApiServer start(int port) {
        try {
            return new StubApiServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8930).getBaseUrl());
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What the device reported (user/report), newest first, as kind:value. */
    public synchronized List<String> getReports(String device) {
        return users.containsKey(device) ? new ArrayList<>(users.get(device).reports) : List.of();
    }

    /** The parameters of the device's last request to this path. */
    public synchronized Map<String, String> getSent(String device, String path) {
        return users.containsKey(device) ? users.get(device).sent.getOrDefault(path, Map.of()) : Map.of();
    }

    /** While on, every API path answers the error envelope 5003. */
    public void setMaintenance(boolean maintenance) {
        refuse(maintenance ? 5003 : 1, "服务器维护中");
    }

    /** Every API path answers this code and message (-2: no data) until a code of 1 ends it. */
    public void refuse(int code, String message) {
        refusal = code == 1 ? null : new Refusal(code, message);
    }

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8";
        Matcher img = IMG.matcher(path);
        byte[] body;
        if (img.matches()) {
            body = images.computeIfAbsent(path, k -> png(Integer.parseInt(img.group(1), 16), Integer.parseInt(img.group(2)), Integer.parseInt(img.group(3))));
            type = "image/png";
        } else if (PAGES.containsKey(path)) {
            body = PAGES.get(path).getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = answer(path, params(x)).getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = x.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + new String(x.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
        return p;
    }

    static byte[] png(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    synchronized String answer(String path, Map<String, String> p) {
        Map<String, Object> envelope;
        try {
            envelope = m("code", 1, "message", "success", "data", api(path, p));
        } catch (Refusal r) {
            envelope = m("code", r.code, "message", r.getMessage(), "data", null);
        }
        return GSON.toJson(envelope).replace("{base}", getBaseUrl());
    }

    Object api(String path, Map<String, String> p) {
        if (refusal != null) {
            throw refusal;
        }
        String device = p.getOrDefault("device_id", "");
        User u = users.computeIfAbsent(device, d -> new User(String.valueOf(10001 + users.size())));
        u.sent.put(path, p);
        JsonObject header = seed.getAsJsonObject("header");
        return switch (path) {
            case "app/config" -> config;
            case "user/login", "user/info" -> m("user_id", u.id, "avatar", img(hashColor(device), 96, 96), "is_vip", "0", "is_youxun", "0");
            case "user/report" -> {
                u.reports.add(0, p.get("kind") + ":" + p.get("value"));
                yield null;
            }
            case "cartoon/follow" -> toggle(u.follows, s(book(p.get("id")), "id"));
            case "cartoon/like" -> toggle(u.likes, s(book(p.get("id")), "id"));
            case "ad/unlock" -> unlock(u, p);
            case "cartoon/index" -> index(p);
            case "cartoon/header" -> m("message", s(header, "message"), "banners", items(ids(header.get("books"))), "type", tabs(header.get("tabs")));
            case "cartoon/scene" -> m("list", items(ids(seed.getAsJsonObject("scene").get(p.getOrDefault("scene", "")))));
            case "cartoon/titles" -> m("list", items(page(ids(seed.get("titles")), p)));
            case "cartoon/category" -> info(byCategory(p.get("category"), p.get("data_type")), p);
            case "cartoon/typed" -> info(byCategory(p.get("type"), p.get("data_type")), p);
            case "cartoon/list" -> {
                Map<String, Object> info = info(rowBooks(row(p.get("data_type"))), p);
                if (((List<?>) info.get("list")).isEmpty()) {
                    throw new Refusal(-2, "没有更多了");
                }
                info.put("ad_item_config", seed.get("list_ad"));
                yield info;
            }
            case "cartoon/details" -> details(u, book(p.get("id")));
            case "cartoon/chapter" -> chapter(u, book(p.get("id")), p.get("chapter_id"));
            case "cartoon/follows" -> m("list", items(page(u.follows.stream().map(books::get).toList(), p)));
            case "cartoon/deblocking", "ad/progress" -> m("numCode", u.deblocking >= target ? "1" : "0", "current", "" + u.deblocking, "target", "" + target);
            default -> throw new Refusal(404, "接口不存在");
        };
    }

    static Object toggle(List<String> ids, String id) {
        if (!ids.remove(id)) {
            ids.add(0, id);
        }
        return null;
    }

    /** Type "1" adds one to the deblocking progress, type "2" unlocks the chapter (not a VIP-only one). */
    Object unlock(User u, Map<String, String> p) {
        if ("1".equals(p.get("type"))) {
            u.deblocking = Math.min(target, u.deblocking + 1);
            return null;
        }
        if (!"2".equals(p.get("type"))) {
            throw new Refusal(4004, "未知的解锁类型");
        }
        JsonObject b = book(p.get("id"));
        int n = chapterNo(b, p.get("chapter_id"));
        if (has(b, "vip", n)) {
            throw new Refusal(4100, LOCKS.get(4100));
        }
        u.unlocked.add(chapterId(b, n));
        return null;
    }

    Map<String, Object> index(Map<String, String> p) {
        List<Object> rows = new ArrayList<>(), banners = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("rows")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.add("list", GSON.toJsonTree(items(page(rowBooks(row), p))));
            row.remove("books");
            rows.add(row);
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(m("img_url", img(s(b, "color"), 750, 300), "jump_url", s(b, "jump_url"), "type", s(b, "type"), "width", "750", "height", "300"));
        }
        return m("banners", m("item_category", "4", "banners", banners), "ad_item_config", seed.get("index_ad"), "book_list", rows);
    }

    Map<String, Object> details(User u, JsonObject b) {
        String id = s(b, "id");
        List<Object> chapters = new ArrayList<>(), categories = new ArrayList<>(), comments = new ArrayList<>();
        int count = b.getAsJsonArray("chapters").size(), likes = 0;
        for (int n = 1; n <= count; n++) {
            String cid = chapterId(b, n);
            chapters.add(m("id", cid, "chapter_name", chapterName(b, n), "chaptercover", img(shade(s(b, "color"), n), 240, 135), "addtime", date(b, n),
                    "free", lock(u, b, n) == 1 ? "1" : "0", "is_read", u.read.contains(cid) ? "1" : "0"));
        }
        for (String c : strings(b.get("category"))) {
            categories.add(m("title", c, "color", categoryColor(c)));
        }
        for (JsonElement e : b.getAsJsonArray("comments")) {
            List<String> c = strings(e);
            comments.add(m("name", c.get(0), "avatar", img(hashColor(c.get(0)), 96, 96), "time", c.get(1), "content", c.get(2)));
        }
        for (User other : users.values()) {
            likes += other.likes.contains(id) ? 1 : 0;
        }
        return m("id", id, "cover", img(s(b, "color"), 300, 400), "title", s(b, "title"), "type", strings(b.get("category")).get(0), "status", s(b, "status"),
                "intro", s(b, "intro"), "addtime", s(b, "addtime"), "last_volume", chapterName(b, count), "up_num", "" + (b.get("up_num").getAsInt() + likes),
                "view_num", s(b, "view_num"), "follow", u.follows.contains(id) ? "1" : "0", "user_up", u.likes.contains(id) ? "1" : "0",
                "free_num", s(b, "free_num"), "record_id", u.records.getOrDefault(id, ""), "chapters", chapters, "category", categories, "comment", comments);
    }

    Map<String, Object> chapter(User u, JsonObject b, String chapterId) {
        int n = chapterNo(b, chapterId), code = lock(u, b, n), count = b.getAsJsonArray("chapters").size();
        if (code != 1) {
            throw new Refusal(code, LOCKS.get(code));
        }
        u.records.put(s(b, "id"), chapterId);
        u.read.add(chapterId);
        List<Object> pages = new ArrayList<>();
        for (int k = 0; k < 3; k++) {
            if (k == 2 && has(b, "ad", n)) {
                pages.add(m("ad_config", config.get("ad_express")));
            }
            pages.add(m("img_path", img(shade(s(b, "color"), n * 3 + k), 720, 960), "width", "720", "height", "960", "jump_url", ""));
        }
        return m("list", pages, "next_chapter_id", n < count ? chapterId(b, n + 1) : "", "next_chapter_title", n < count ? chapterName(b, n + 1) : "");
    }

    /** 1 when chapter n opens for the user, else the refusal: 4100 VIP only, 0 deblocking needed, 4000 locked. */
    int lock(User u, JsonObject b, int n) {
        if (has(b, "vip", n)) {
            return 4100;
        }
        if (has(b, "deblock", n)) {
            return u.deblocking >= target ? 1 : 0;
        }
        return n <= b.get("free_num").getAsInt() || u.unlocked.contains(chapterId(b, n)) ? 1 : 4000;
    }

    JsonObject book(String id) {
        JsonObject b = books.get(id);
        if (b == null) {
            throw new Refusal(4004, "漫画不存在");
        }
        return b;
    }

    int chapterNo(JsonObject b, String chapterId) {
        for (int n = 1; n <= b.getAsJsonArray("chapters").size(); n++) {
            if (chapterId(b, n).equals(chapterId)) {
                return n;
            }
        }
        throw new Refusal(4004, "章节不存在");
    }

    JsonObject row(String type) {
        for (JsonElement e : seed.getAsJsonArray("rows")) {
            if (s(e.getAsJsonObject(), "type").equals(type)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(4004, "列表不存在");
    }

    /** A row's books: its own list, or for a row with category tabs the newest of its first tab. */
    List<JsonObject> rowBooks(JsonObject row) {
        return row.has("categorys") ? byCategory(strings(row.get("categorys")).get(0), "1") : ids(row.get("books"));
    }

    /** The books of a category (all for none), data_type "2" most viewed first, else newest first. */
    List<JsonObject> byCategory(String category, String dataType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : books.values()) {
            if (category == null || category.isEmpty() || b.getAsJsonArray("category").contains(new JsonPrimitive(category))) {
                list.add(b);
            }
        }
        Comparator<JsonObject> order = "2".equals(dataType) ? Comparator.comparingLong(b -> -b.get("view_num").getAsLong())
                : Comparator.comparing((JsonObject b) -> s(b, "addtime")).reversed();
        list.sort(order);
        return list;
    }

    Map<String, Object> info(List<JsonObject> list, Map<String, String> p) {
        return m("count", "" + list.size(), "list", items(page(list, p)));
    }

    /** Page (1-based) of page_size items; no page_size means all, a page past the end is empty. */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = num(p.get("page_size"), list.size()), from = (num(p.get("page"), 1) - 1) * size;
        return from < 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static int num(String text, int defValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    List<Object> items(List<JsonObject> list) {
        List<Object> items = new ArrayList<>();
        for (JsonObject b : list) {
            items.add(m("id", s(b, "id"), "title", s(b, "title"), "cover", img(s(b, "color"), 300, 400), "intro", s(b, "intro"), "tags", s(b, "tags"),
                    "category", String.join(",", strings(b.get("category"))), "jump_url", ""));
        }
        return items;
    }

    List<Object> tabs(JsonElement titles) {
        List<Object> tabs = new ArrayList<>();
        for (String t : strings(titles)) {
            tabs.add(m("title", t, "icon", img(categoryColor(t), 96, 96)));
        }
        return tabs;
    }

    List<JsonObject> ids(JsonElement ids) {
        if (ids == null) {
            throw new Refusal(4004, "列表不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : strings(ids)) {
            list.add(books.get(id));
        }
        return list;
    }

    String categoryColor(String category) {
        JsonElement c = seed.getAsJsonObject("categories").get(category);
        return c == null ? "#999999" : c.getAsString();
    }

    static String chapterId(JsonObject b, int n) {
        return s(b, "id") + String.format("%02d", n);
    }

    static String chapterName(JsonObject b, int n) {
        return "第" + n + "话 " + b.getAsJsonArray("chapters").get(n - 1).getAsString();
    }

    static String date(JsonObject b, int n) {
        return LocalDate.parse(s(b, "addtime")).plusDays(7L * (n - 1)).toString();
    }

    static boolean has(JsonObject b, String key, int n) {
        return b.has(key) && b.getAsJsonArray(key).contains(new JsonPrimitive(n));
    }

    static String img(String color, int width, int height) {
        return "{base}img/" + color.substring(1).toUpperCase() + "/" + width + "x" + height + ".png";
    }

    /** The colour lightened in four steps by k, so the pages of a book differ. */
    static String shade(String color, int k) {
        int rgb = Integer.parseInt(color.substring(1), 16), out = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int c = rgb >> shift & 0xFF;
            out |= (c + (255 - c) * (k % 4) / 6) << shift;
        }
        return String.format("#%06X", out);
    }

    static String hashColor(String text) {
        return String.format("#%06X", text.hashCode() * 0x9E3779B1 & 0xFFFFFF);
    }

    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            list.add(e.getAsString());
        }
        return list;
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    static Map<String, Object> m(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
