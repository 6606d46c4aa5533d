/*
 * Stand-in for the command server's REST side, which can't be had: a small working replacement
 * on the JDK's HTTP server, bound to a loopback port chosen at start. It answers every path the
 * app calls (Constants.Connect's paths, the generic testconect / CommonPerson / datExchange
 * endpoints by methodName, the literal paths) in the envelope {code, desc, result, obj}. Its data
 * is seeded from seed.json beside this file; what the app posts is kept and read back while it
 * runs. The handlers are grouped by area in AccountApi, ContactApi, WorkApi and MeetingApi.
 */
package commandserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.syrino.ecs.common.config.Constants;

public class CommandServer {

    /** Told of every action the server records (a message, an invitation, a group change...). */
    public interface Listener {
        /** @param action the endpoint or methodName; @param record what was kept (actor in "src") */
        void recorded(String action, JsonObject record);
    }

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** One request: path, posted fields (JSON object, form or multipart text), JSON array, files. */
    static class Req {
        String path;
        String host;
        JsonObject body = new JsonObject();
        JsonArray array;
        Map<String, List<Part>> files = new HashMap<>();
        JsonObject user;
        Map<String, String> outHeaders = new LinkedHashMap<>();

        String s(String k) {
            return CommandServer.s(body, k);
        }

        int i(String k) {
            return CommandServer.i(body, k);
        }
    }

    static class Part {
        String filename;
        byte[] bytes;
    }

    /** A non-JSON answer (a file). */
    static class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final Gson GSON = new Gson();

    final JsonObject data;
    final String context;
    final Map<String, Api> routes = new HashMap<>();
    final Map<String, Api> methods = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    private HttpServer http;
    private Listener listener;
    private int ids = 100000;

    /** Seeds from seed.json on the class path (beside this class). */
    public CommandServer() throws IOException {
        this(CommandServer.class.getResourceAsStream("seed.json"));
    }

    public CommandServer(InputStream seed) throws IOException {
        try (Reader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        context = s(data, "context");
        for (Map.Entry<String, JsonElement> e : obj(data, "files").entrySet()) {
            files.put(e.getKey(), bytes(e.getValue()));
        }
        files.put(Constants.Connect.downLoadOfflineMap.substring(1), bytes(data.get("offlineMap")));
        Api generic = r -> {
            Api m = methods.get(r.s("methodName"));
            return m == null ? fail(1, "不支持的方法:" + r.s("methodName")) : m.call(r);
        };
        routes.put(Constants.Connect.testconect, generic);
        routes.put(Constants.Connect.CommonPerson, generic);
        routes.put(Constants.Connect.datExchange, generic);
        AccountApi.register(this);
        ContactApi.register(this);
        WorkApi.register(this);
        MeetingApi.register(this);
    }

    public synchronized CommandServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public void stop() {
        HttpServer h;
        synchronized (this) {
            h = http;
            http = null;
        }
        // stopped outside the lock: its dispatcher may be waiting for it with a request in hand
        if (h != null) {
            h.stop(0);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The context path the REST endpoints sit under (the app's http_domain setting). */
    public String context() {
        return context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A person as the signalling side knows one (name, domainCode, isOnline...), or null. */
    public synchronized JsonObject person(String loginName) {
        JsonObject u = user(loginName);
        return u == null ? null : ContactApi.userRow(this, u);
    }

    /** The face library: alarm types ("alarmTypes") and recognition groups with their persons ("groups"). */
    public synchronized JsonObject faceLibrary() {
        return obj(data, "faceLibrary").deepCopy();
    }

    /** Runs the server until killed: {@code CommandServer [seed.json]}. */
    public static void main(String[] args) throws IOException {
        CommandServer server = args.length > 0
                ? new CommandServer(Files.newInputStream(Paths.get(args[0]))) : new CommandServer();
        server.start();
        System.out.println("command server on http://127.0.0.1:" + server.port() + server.context);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            Req r = parse(ex);
            Object answer;
            synchronized (this) {
                Api api = routes.get(r.path);
                if (api != null) {
                    answer = api.call(r);
                } else if (r.path.startsWith("/files/") && files.containsKey(r.path.substring(7))) {
                    answer = new Raw(files.get(r.path.substring(7)), null);
                } else {
                    answer = null;
                }
            }
            for (Map.Entry<String, String> h : r.outHeaders.entrySet()) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
            if (answer == null) {
                status = 404;
                out = GSON.toJson(fail(404, "not found: " + ex.getRequestURI().getPath())).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof Raw) {
                out = ((Raw) answer).bytes;
                type = ((Raw) answer).type != null ? ((Raw) answer).type : contentType(r.path);
            } else {
                String base = "http://" + r.host + ":" + port();
                out = GSON.toJson(answer).replace("{server}", base).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(fail(1, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = ex.getRequestURI().getPath();
        if (!context.isEmpty() && path.startsWith(context + "/")) {
            path = path.substring(context.length());
        }
        r.path = path;
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "127.0.0.1" : host.replaceAll(":\\d+$", "");
        String token = ex.getRequestHeaders().getFirst("token_id");
        if (token != null && tokens.containsKey(token)) {
            r.user = user(tokens.get(token));
        }
        form(r.body, ex.getRequestURI().getRawQuery());
        byte[] in = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            multipart(r, in, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            form(r.body, new String(in, StandardCharsets.UTF_8));
        } else if (in.length > 0) {
            JsonElement json = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            if (json.isJsonArray()) {
                r.array = json.getAsJsonArray();
            } else if (json.isJsonObject()) {
                r.body = json.getAsJsonObject();
            }
        }
        return r;
    }

    private static void form(JsonObject into, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req r, byte[] in, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(in, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(in, sep, start);
            if (next < 0 || start >= in.length) {
                break;
            }
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(in, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                Part p = new Part();
                p.filename = filename;
                p.bytes = content;
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
            } else if (name != null) {
                r.body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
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

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html;charset=UTF-8";
        if (p.endsWith(".txt")) return "text/plain;charset=UTF-8";
        if (p.endsWith(".zip")) return "application/zip";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    /** Seed file content: a string is text, {"base64": ...} bytes, {"zip": {entry: text}} a zip. */
    private static byte[] bytes(JsonElement v) throws IOException {
        if (v.isJsonPrimitive()) {
            return v.getAsString().getBytes(StandardCharsets.UTF_8);
        }
        JsonObject o = v.getAsJsonObject();
        if (o.has("base64")) {
            return Base64.getDecoder().decode(s(o, "base64"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> e : obj(o, "zip").entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(bytes(e.getValue()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    // ---- envelope ----

    static JsonObject env(int code, String desc, Object result, Object obj) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        o.add("obj", obj instanceof JsonElement ? (JsonElement) obj : GSON.toJsonTree(obj));
        return o;
    }

    static JsonObject ok(Object result) {
        return env(0, "操作成功", result, null);
    }

    /** Success with its own message and no data. */
    static JsonObject done(String desc) {
        return env(0, desc, null, null);
    }

    static JsonObject fail(int code, String desc) {
        return env(code, desc, null, null);
    }

    // ---- data ----

    JsonArray arr(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : arr(list)) {
            if (value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject user(String loginName) {
        return find("users", "loginName", loginName);
    }

    JsonObject userById(String id) {
        return find("users", "id", id);
    }

    JsonObject ent(String entCode) {
        return find("enterprises", "entCode", entCode);
    }

    int nextId() {
        return ++ids;
    }

    /** Stores an uploaded file; returns its path relative to the file server ("/files"). */
    String store(String name, byte[] bytes) {
        String path = "upload/" + nextId() + "/" + name;
        files.put(path, bytes);
        return "/" + path;
    }

    void record(String action, JsonObject record) {
        if (listener != null) {
            listener.recorded(action, record);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    static JsonArray list(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static boolean contains(JsonArray a, String value) {
        return a.contains(new JsonPrimitive(value));
    }

    /** A copy of o without the named keys. */
    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) {
            c.remove(k);
        }
        return c;
    }
}
