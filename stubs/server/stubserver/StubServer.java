// Stands in for the app's backend (http://test-api.example/javaapi/): an in-process HTTP server seeded from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {
    static final String BASE = "http://test-api.example/javaapi/";
    static final String BUCKET = "port-files";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Route { List<?> run(Call c); }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Call {
        final Map<String, String> in = new LinkedHashMap<>();
        Map<String, Object> user;
        String token, msg = "操作成功", fileName;
        byte[] file;

        String s(String k) { String v = in.get(k); return v == null ? "" : v.trim(); }

        String need(String k, String err) { if (s(k).isEmpty()) throw fail(err); return s(k); }
    }

    private final HttpServer http;
    private final Map<String, List<Map<String, Object>>> db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final String stsKey = b64("AKID" + uid()), stsSecret = b64(uid()), stsToken = b64(uid());

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer() throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            db = GSON.fromJson(r, new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        }
        common();
        Orders.register(this);
        Queries.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** A stored collection by its data.json name (users, version, waybills, risks, queries, feedback, goodsSources...), live. */
    public synchronized List<Map<String, Object>> stored(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    void on(String path, Route r) { routes.put(path, r); }

    private void common() {
        on("app/user/login", c -> {
            c.user = find("users", "username", c.need("username", "请输入用户名"));
            if (c.user == null || !c.need("password", "请输入密码").equals(str(c.user, "password"))) throw fail("用户名或密码错误");
            c.token = uid();
            tokens.put(c.token, c.user);
            c.msg = "登录成功";
            return one(userView(c));
        });
        on("app/user/info", c -> one(userView(c)));
        on("common/version_info", c -> stored("version"));
        on("common/cos_sts", c -> {
            long now = System.currentTimeMillis() / 1000;
            return one(map("access_key_id", stsKey, "access_key_secret", stsSecret, "security_token", stsToken,
                    "start_time", b64("" + now), "expired_time", b64("" + (now + 1800)), "endpoint", b64("ap-local")));
        });
        on("app/common/upload_info", c -> {
            if (!stored("uploadInfoDown").isEmpty()) throw fail("获取上传信息失败");
            String ext = c.s("file_extension"), domain = BASE + "cos/" + BUCKET;
            String key = uid() + ext(ext);
            return one(map("access_key_id", stsKey, "bucket", b64(BUCKET), "object_name", b64(key),
                    "domain", b64(domain), "path", b64(domain + "/" + key)));
        });
        on("app/common/upload", c -> {
            if (c.file == null) throw fail("请选择上传文件");
            String name = uid() + (c.fileName.contains(".") ? ext(c.fileName) : "");
            blobs.put("files/" + name, c.file);
            return one(map("path", BASE + "files/" + name));
        });
        on("app/common/feedback", c -> {
            c.need("content", "请输入反馈内容");
            stored("feedback").add(record(c));
            c.msg = "提交成功，感谢您的反馈";
            return new ArrayList<>();
        });
        on("goods/create_goods_source", c -> {
            Map<String, Object> g = record(c);
            g.put("id", nextId(stored("goodsSources")));
            stored("goodsSources").add(g);
            c.msg = "货源发布成功";
            return new ArrayList<>();
        });
        for (String[] r : new String[][]{{"app/common/list_by_parent_id", "cities"}, {"common/goods_category", "goodsCategories"},
                {"common/vehicle_category", "vehicleCategories"}, {"common/vehicle_length", "vehicleLengths"},
                {"common/vehicle_plate", "plates"}, {"app/common/risk_level_list", "riskLevels"}}) {
            on(r[0], c -> stored(r[1]));
        }
    }

    private Map<String, Object> userView(Call c) {
        Map<String, Object> v = pick(c.user, "username", "realname", "phone");
        v.put("accessToken", c.token);
        return v;
    }

    private Map<String, Object> record(Call c) {
        Map<String, Object> r = new LinkedHashMap<>(c.in);
        r.put("username", str(c.user, "username"));
        r.put("create_time", now());
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath().replaceFirst("^/javaapi/", "");
            byte[] in = readAll(ex.getRequestBody());
            String m = ex.getRequestMethod();
            if (p.startsWith("cos/") && m.equals("PUT")) {
                synchronized (this) { blobs.put(p, in); }
                send(ex, 200, "text/plain", new byte[0]);
            } else if (m.equals("GET")) {
                byte[] b;
                synchronized (this) { b = blobs.get(p); }
                send(ex, b == null ? 404 : 200, type(p), b == null ? new byte[0] : b);
            } else {
                String body = GSON.toJson(call(p, in, ex.getRequestHeaders().getFirst("X-Ad"), ex.getRequestHeaders().getFirst("Content-Type")));
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Map<String, Object> call(String path, byte[] in, String auth, String contentType) {
        Call c = new Call();
        try {
            Route r = routes.get(path);
            if (r == null) throw new Fail(404, "接口不存在");
            if (contentType != null && contentType.startsWith("multipart/")) multipart(in, contentType, c);
            else fields(new String(in, StandardCharsets.UTF_8).trim(), c.in);
            if (!path.equals("app/user/login") && !path.equals("common/version_info")) {
                c.token = auth == null ? "" : auth.replaceFirst("^Token\\s*", "");
                c.user = tokens.get(c.token);
                if (c.user == null) throw new Fail(399, "登录失效，请重新登录");
            }
            List<?> data = r.run(c);
            return map("code", 200, "msg", c.msg, "data", data);
        } catch (Fail f) {
            return map("code", f.code, "msg", f.getMessage(), "data", new ArrayList<>());
        } catch (RuntimeException e) {
            return map("code", 500, "msg", "服务器错误：" + e, "data", new ArrayList<>());
        }
    }

    /** The flat JSON object the app sends: a string field as its text, an array field as its JSON. */
    private static void fields(String json, Map<String, String> out) {
        if (json.isEmpty()) return;
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
            out.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
    }

    private static void multipart(byte[] b, String contentType, Call c) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0);
        if (at < 0) return;
        for (at += delim.length - 2; at + 1 < b.length && !(b[at] == '-' && b[at + 1] == '-'); at += delim.length) {
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int end = head < 0 ? -1 : indexOf(b, delim, head + 4);
            if (end < 0) return;
            String h = new String(b, at, head - at, StandardCharsets.UTF_8);
            byte[] part = Arrays.copyOfRange(b, head + 4, end);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(h), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            if (file.find()) {
                c.file = part;
                c.fileName = file.group(1);
            } else if (name.find()) {
                c.in.put(name.group(1), new String(part, StandardCharsets.UTF_8));
            }
            at = end;
        }
    }

    private static int indexOf(byte[] b, byte[] s, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - s.length; i++) {
            for (int j = 0; j < s.length; j++) if (b[i + j] != s[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static String type(String p) {
        String e = p.substring(p.lastIndexOf('.') + 1).toLowerCase();
        return e.equals("png") ? "image/png" : e.matches("jpe?g") ? "image/jpeg" : e.equals("mp4") ? "video/mp4" : "application/octet-stream";
    }

    // Helpers shared by the route groups.

    Map<String, Object> find(String coll, String key, String value) {
        for (Map<String, Object> m : stored(coll)) if (str(m, key).equals(value)) return m;
        return null;
    }

    static Fail fail(String msg) { return new Fail(400, msg); }

    static String str(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    static Map<String, Object> pick(Map<String, ?> m, String... keys) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : keys) v.put(k, str(m, k));
        return v;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> one(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) { return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o; }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) { return (Map<String, Object>) o; }

    static boolean matches(Map<String, Object> m, String kw, String... keys) {
        return kw.isEmpty() || Arrays.stream(keys).anyMatch(k -> str(m, k).contains(kw));
    }

    /** The page asked for with currentPage (or page) and size (or pageSize); page 1 and size 10 when absent. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, Call c) {
        int page = Math.max(1, num(c.s("currentPage").isEmpty() ? c.s("page") : c.s("currentPage"), 1));
        int size = Math.max(1, num(c.s("size").isEmpty() ? c.s("pageSize") : c.s("size"), 10));
        return all.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList());
    }

    static int num(String s, int dflt) {
        try {
            return new BigDecimal(s).intValue();
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String nextId(List<Map<String, Object>> l) {
        return "" + (l.stream().mapToInt(m -> num(str(m, "id"), 0)).max().orElse(0) + 1);
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String uid() { return UUID.randomUUID().toString().replace("-", ""); }

    static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    /** ".jpg" from "jpg", ".jpg", "a.jpg" or "image/jpg"; "" when nothing is left. */
    private static String ext(String s) {
        String e = s.substring(Math.max(s.lastIndexOf('.'), s.lastIndexOf('/')) + 1).replaceAll("[^A-Za-z0-9]", "");
        return e.isEmpty() ? "" : "." + e;
    }
}
