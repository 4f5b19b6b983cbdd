// A small stand-in of the app's backend server (http://service.example, http://ms.example) for tests and the
// start command. It keeps the data of seed.json in memory and answers every request from it.
// Start command: java -cp <test classes>:<gson jar> com.evmeren.enterprice.server.StandInServer <port>
// In tests: StandInServer.start(0), then point http.proxyHost/http.proxyPort at 127.0.0.1:getPort().
package com.evmeren.enterprice.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    static final String SEED_RESOURCE = "seed.json";
    static final String SEED_PATH = "stubs/server/com/evmeren/enterprice/server/seed.json";
    static final String TOKEN_INVALID_MSG = "账号在其他设备登录";

    private final HttpServer http;
    final JsonObject db;
    final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final byte[] apk;
    private final Random random = new Random();
    final Stats stats;

    private StandInServer(int port, JsonObject seed) throws IOException {
        this.db = seed;
        Times.resolve(db);
        for (String k : new String[]{"feedbacks", "exceptions", "uploads"}) {
            db.add(k, new JsonArray());
        }
        this.stats = new Stats(this);
        this.apk = makeApk();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port) with the data of seed.json. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, loadSeed());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer s = start(port);
        System.out.println("StandInServer listening on 127.0.0.1:" + s.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The data the server holds now (live; read it inside synchronized(server) if the app is running). */
    public synchronized JsonObject data() {
        return db;
    }

    /** The last SMS code sent to the mobile by /sendCode, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Reports e-mailed by the export requests: {to, subject, rows, attachment}. */
    public synchronized List<JsonObject> mails() {
        return new ArrayList<>(mails);
    }

    /** Logs the user in as /dologin would and returns the token (for a saved-token start). */
    public synchronized String issueToken(String mobile) {
        JsonObject u = find("users", "mobile", mobile);
        return u == null ? null : newToken(u);
    }

    public synchronized void setServiceStopped(boolean stopped, String message) {
        JsonObject s = db.getAsJsonObject("service");
        s.addProperty("stopped", stopped);
        if (message != null) {
            s.addProperty("message", message);
        }
    }

    // ---------------------------------------------------------------- transport

    static JsonObject loadSeed() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream(SEED_RESOURCE);
        String text;
        if (in != null) {
            try {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } else {
            File f = new File(System.getProperty("standin.seed", SEED_PATH));
            if (!f.exists()) {
                f = new File(System.getProperty("user.dir"), SEED_PATH);
            }
            text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static final class Request {
        String host;
        String path;
        String token;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String p(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = read(ex);
            Object answer;
            synchronized (this) {
                answer = route(r);
            }
            if (answer instanceof byte[]) {
                String type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                send(ex, 200, type, (byte[]) answer);
            } else if (answer instanceof Integer) {
                send(ex, (Integer) answer, "text/plain;charset=UTF-8",
                        ((Integer) answer == 503 ? db.getAsJsonObject("service").get("message").getAsString()
                                : "not found").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8",
                        new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.path = ex.getRequestURI().getPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.token = ex.getRequestHeaders().getFirst("token");
        if (ex.getRequestURI().getRawQuery() != null) {
            form(ex.getRequestURI().getRawQuery(), r.params);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Request r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = all.split("--" + Pattern.quote(m.group(1)));
        for (String part : parts) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name.group(1), bytes);
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- envelope

    /** A reply to a read: no message (only an action that changes something names what it did). */
    static JsonObject ok(JsonElement data) {
        return ok(data, "");
    }

    static JsonObject ok(JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.addProperty("success", true);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("hasMorePage", 0);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("success", false);
        o.add("data", JsonNull.INSTANCE);
        o.addProperty("hasMorePage", 0);
        return o;
    }

    /** Cuts page pageNo (from 1) of the rows; page info goes in the envelope. */
    static JsonArray page(JsonObject envelope, List<JsonObject> rows, int pageNo, int pageSize) {
        if (pageNo < 1) {
            pageNo = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        int total = rows.size();
        int pageCount = (total + pageSize - 1) / pageSize;
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(total, pageNo * pageSize); i++) {
            out.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("pageCount", pageCount);
        page.addProperty("total", total);
        envelope.add("page", page);
        envelope.addProperty("hasMorePage", pageNo < pageCount ? 1 : 0);
        return out;
    }

    static JsonObject paged(List<JsonObject> rows, int pageNo, int pageSize) {
        JsonObject env = ok(null);
        env.add("data", page(env, rows, pageNo, pageSize));
        return env;
    }

    // ---------------------------------------------------------------- routing

    private Object route(Request r) {
        String path = r.path;
        if (path.equals("/api/exception/addException")) {
            JsonObject e = new JsonObject();
            r.params.forEach(e::addProperty);
            e.addProperty("time", Times.now());
            db.getAsJsonArray("exceptions").add(e);
            return ok(null, "操作成功");
        }
        if (path.equals("/download/enterprice.apk")) {
            return apk;
        }
        if (path.startsWith("/files/")) {
            byte[] f = files.get(path);
            return f != null ? f : png(path.hashCode());
        }
        if (path.equals("/api/enterprise/serviceState")) {
            JsonObject s = db.getAsJsonObject("service");
            JsonObject bean = new JsonObject();
            bean.addProperty("isServerStop", s.get("stopped").getAsBoolean() ? 1 : 0);
            bean.addProperty("message", s.get("stopped").getAsBoolean() ? s.get("message").getAsString() : "");
            return ok(bean);
        }
        if (path.startsWith("/api/") && db.getAsJsonObject("service").get("stopped").getAsBoolean()) {
            return 503;
        }
        switch (path) {
            case "/dologin":
                return login(r);
            case "/sendCode":
                return sendCode(r);
            case "/updateForgetPassword":
                return updateForgetPassword(r);
            case "/api/msversion/android": {
                JsonObject d = new JsonObject();
                d.add("android", db.getAsJsonObject("version").deepCopy());
                return ok(d);
            }
            default:
                break;
        }
        if (!Routes.PATHS.contains(path)) {
            return 404; // an unknown path, with or without a token
        }
        JsonObject user = r.token == null ? null : userById(tokens.getOrDefault(r.token, -1));
        if (user == null) {
            return fail(-2001, TOKEN_INVALID_MSG);
        }
        Object answer = Routes.answer(this, r, user);
        return answer == null ? 404 : answer;
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(Request r) {
        JsonObject u = find("users", "mobile", r.p("principal"));
        if (u == null) {
            return fail(-1, "账号不存在");
        }
        if (!u.get("password").getAsString().equals(r.p("password"))) {
            return fail(-1, "密码错误");
        }
        String token = newToken(u);
        return ok(userInfo(u, token), "登录成功");
    }

    String newToken(JsonObject u) {
        int id = u.get("id").getAsInt();
        tokens.values().removeIf(v -> v == id); // one device at a time: older tokens are signed out
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        return token;
    }

    private JsonObject sendCode(Request r) {
        String mobile = r.p("mobile");
        if (find("users", "mobile", mobile) == null) {
            return fail(-1, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return ok(null, "验证码已发送");
    }

    private JsonObject updateForgetPassword(Request r) {
        String mobile = r.p("mobile");
        JsonObject u = find("users", "mobile", mobile);
        if (u == null) {
            return fail(-1, "该手机号未注册");
        }
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.p("code"))) {
            return fail(-1, "验证码错误");
        }
        if (!r.p("newPassword").matches("[A-Za-z0-9]{6,20}")) {
            return fail(-1, "密码需为6-20位字母或数字");
        }
        smsCodes.remove(mobile);
        u.addProperty("password", r.p("newPassword"));
        u.addProperty("passwordLegal", true);
        return ok(null, "密码修改成功");
    }

    /** LoginResult.data (UserPersonInfo). */
    JsonObject userInfo(JsonObject u, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("id", u.get("id").getAsInt());
        info.addProperty("token", token);
        boolean legal = u.get("passwordLegal").getAsBoolean();
        info.addProperty("passwordLegal", legal);
        info.addProperty("msg", legal ? "" : "您的密码过于简单，请修改密码");
        JsonObject user = new JsonObject();
        user.addProperty("id", u.get("id").getAsInt());
        user.addProperty("nickname", str(u, "nickname"));
        user.addProperty("mobile", str(u, "mobile"));
        user.addProperty("headPic", str(u, "headPic"));
        user.addProperty("gender", u.get("gender").getAsInt());
        user.addProperty("orgId", u.get("orgId").getAsInt());
        user.add("org", orgJson(org(u.get("orgId").getAsInt())));
        JsonArray roles = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("roleIds")) {
            roles.add(roleJson(find("roles", "id", id.getAsInt())));
        }
        user.add("roles", roles);
        JsonObject additional = new JsonObject();
        additional.addProperty("customerSource", str(u, "customerSource"));
        additional.addProperty("shareRange", str(u, "shareRange"));
        user.add("additional", additional);
        JsonObject easemob = new JsonObject();
        easemob.addProperty("username", str(u, "easemobUser"));
        easemob.addProperty("password", str(u, "easemobPassword"));
        user.add("easemobUsers", easemob);
        user.addProperty("isExchangeShop", u.get("isExchangeShop").getAsInt());
        info.add("user", user);
        info.add("role", roleJson(role(u)));
        return info;
    }

    JsonObject roleJson(JsonObject role) {
        JsonObject o = new JsonObject();
        o.addProperty("id", role.get("id").getAsInt());
        o.addProperty("name", str(role, "name"));
        o.addProperty("type", str(role, "type"));
        o.addProperty("orgId", role.get("orgId").getAsInt());
        o.add("org", orgJson(org(role.get("orgId").getAsInt())));
        JsonObject additional = new JsonObject();
        additional.addProperty("belongto", str(role, "belongto"));
        o.add("additional", additional);
        return o;
    }

    static JsonObject orgJson(JsonObject org) {
        JsonObject o = new JsonObject();
        o.addProperty("id", org.get("id").getAsInt());
        o.addProperty("name", str(org, "name"));
        o.addProperty("type", str(org, "type"));
        o.addProperty("areaId", org.get("areaId").getAsInt());
        o.addProperty("areaName", str(org, "areaName"));
        return o;
    }

    void sendMail(String to, String subject, int rows) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("subject", subject);
        mail.addProperty("rows", rows);
        mail.addProperty("attachment", subject + ".xls");
        mail.addProperty("time", Times.now());
        mails.add(mail);
    }

    String storeFile(String path, byte[] bytes) {
        files.put(path, bytes);
        return "http://service.example" + path;
    }

    // ---------------------------------------------------------------- data helpers

    JsonObject find(String table, String key, Object value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject userById(int id) {
        return find("users", "id", id);
    }

    JsonObject org(int id) {
        return find("orgs", "id", id);
    }

    JsonObject role(JsonObject user) {
        return find("roles", "id", user.get("roleId").getAsInt());
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double dbl(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static int nextId(JsonArray table, String key) {
        int max = 0;
        for (JsonElement e : table) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static byte[] makeApk() {
        // A zip file with a manifest entry: enough bytes for the app to download and hand to the installer.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bos)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.evmeren.enterprice\" android:versionCode=\"35\"/>"
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    /** A small one-colour PNG, the picture served for image URLs of the data. */
    static byte[] png(int seed) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, seed & 0xffffff);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", bos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }

    static Gson pretty() {
        return new GsonBuilder().setPrettyPrinting().create();
    }
}
