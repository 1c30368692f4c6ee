// Stand-in for the app's backend: a small in-memory HTTP server on 127.0.0.1, seeded from stubs/server/seed.
package com.zallemex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend, in memory: {@code new BackendServer().start()}, then {@link #url()} into DomainConfig.
 * Answers are {@code {"code","msg","data"}} (20000: nothing found). Each seed/NAME.json is collection NAME;
 * areas ({@link #AREAS}) register handlers; handlers run one at a time.
 */
public class BackendServer {

    public static final int CODE_OK = 0;
    public static final int CODE_EMPTY = 20000;
    public static final String MSG_EMPTY = "橘子君发现什么都没有!";
    public static final int CODE_BAD_REQUEST = 10001;
    public static final int CODE_NOT_LOGGED_IN = 10002;
    public static final int CODE_NOT_FOUND = 10004;
    public static final int DEFAULT_PAGE_SIZE = 10;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The areas' endpoint files; an area helper adds its class here. */
    private static final Endpoints[] AREAS = {
            new StartEndpoints(),
            new FeedEndpoints(),
            new ArticleEndpoints(),
            new AccountEndpoints(),
            new MoreEndpoints(),
            new LiveEndpoints(),
            new ForumServer(),
    };

    /** One area's endpoints. */
    public interface Endpoints {
        void register(BackendServer server);
    }

    /** One endpoint: returns the envelope's data, or throws ApiException. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An answer with a non-zero code. */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One multipart part. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;

        /** The part as text; a JSON string (Retrofit's Gson converter quotes String parts) is unquoted. */
        public String text() {
            String s = new String(data, UTF8);
            if (contentType != null && contentType.contains("json") && s.startsWith("\"")) {
                try {
                    return new JsonParser().parse(s).getAsString();
                } catch (RuntimeException e) {
                    return s;
                }
            }
            return s;
        }
    }

    /** One request, parsed. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<String, String>();
        public final Map<String, String> form = new LinkedHashMap<String, String>();
        public final Map<String, Part> parts = new LinkedHashMap<String, Part>();
        public final Map<String, String> headers = new LinkedHashMap<String, String>();
        public byte[] body = new byte[0];

        public Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A form field, a text part or a query parameter, in that order; null when absent. */
        public String param(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            Part part = parts.get(name);
            if (part != null && part.filename == null) {
                return part.text();
            }
            return query.get(name);
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null ? def : v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long longParam(String name, long def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The uid the app sent, or "0" for none. */
        public String uidOrZero() {
            return uid() == null ? "0" : uid();
        }

        /** A required parameter; code 10001 when missing. */
        public String require(String name) {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                throw new ApiException(CODE_BAD_REQUEST, "缺少参数" + name);
            }
            return v;
        }

        /** The first part that carries a file name (the upload), or null. */
        public Part filePart() {
            for (Part p : parts.values()) {
                if (p.filename != null) {
                    return p;
                }
            }
            return null;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** The uid the app sent (parameter or header "uid"), or null for none / "0". */
        public String uid() {
            String uid = param("uid");
            if (uid == null) {
                uid = header("uid");
            }
            if (uid == null || uid.isEmpty() || "0".equals(uid)) {
                return null;
            }
            return uid;
        }
    }

    /** A request as the server saw it, for tests. */
    public static class Seen {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Seen(Request r) {
            method = r.method;
            path = r.path;
            params = new LinkedHashMap<String, String>(r.query);
            params.putAll(r.form);
            for (Part p : r.parts.values()) {
                params.put(p.name, p.filename != null ? p.filename : p.text());
            }
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static class Upload {
        String contentType;
        byte[] data;
    }

    public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final Map<String, JsonElement> seed = new LinkedHashMap<String, JsonElement>();
    private final Map<String, JsonElement> store = new LinkedHashMap<String, JsonElement>();
    private final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
    private final List<Seen> seen = Collections.synchronizedList(new ArrayList<Seen>());
    private final List<Object[]> failures = new ArrayList<Object[]>();
    private final Object lock = new Object();
    private final File seedDir;
    private HttpServer http;
    private ExecutorService executor;
    private long clock = System.currentTimeMillis() / 1000;

    public BackendServer() {
        this(findSeedDir());
    }

    public BackendServer(File seedDir) {
        this.seedDir = seedDir;
        loadSeed();
        reset();
        for (Endpoints area : AREAS) {
            area.register(this);
        }
    }

    // ------------------------------------------------------------------ lifecycle

    public BackendServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** "http://127.0.0.1:PORT" (no trailing slash). */
    public String url() {
        if (http == null) {
            throw new IllegalStateException("not started");
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void shutdown() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** For tests: the next times requests for path are answered with this error code and msg. */
    public void failNext(String path, int code, String msg, int times) {
        synchronized (failures) {
            for (int i = 0; i < times; i++) {
                failures.add(new Object[]{normalize(path), new ApiException(code, msg)});
            }
        }
    }

    /** The next request for path answers with this error code and msg. */
    public void failNext(String path, int code, String msg) {
        failNext(path, code, msg, 1);
    }

    private ApiException takeFailure(String path) {
        synchronized (failures) {
            for (int i = 0; i < failures.size(); i++) {
                if (failures.get(i)[0].equals(path)) {
                    return (ApiException) failures.remove(i)[1];
                }
            }
        }
        return null;
    }

    /** Puts every collection back to the seed and forgets uploads and seen requests. */
    public void reset() {
        synchronized (failures) {
            failures.clear();
        }
        synchronized (lock) {
            store.clear();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                store.put(e.getKey(), e.getValue().deepCopy());
            }
            uploads.clear();
            seen.clear();
        }
    }

    /** Requests received so far, files too (method, path, parameters). */
    public List<Seen> requests() {
        synchronized (seen) {
            return new ArrayList<Seen>(seen);
        }
    }

    /** Requests received for a path (leading slash optional). */
    public List<Seen> requests(String path) {
        String p = normalize(path);
        List<Seen> out = new ArrayList<Seen>();
        for (Seen s : requests()) {
            if (s.path.equals(p)) {
                out.add(s);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ routes

    /** Registers a handler; method "GET", "POST" or "*" (any). A later registration replaces an earlier one. */
    public void route(String method, String path, Handler handler) {
        routes.put(method.toUpperCase(Locale.ROOT) + " " + normalize(path), handler);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            Request request = parse(exchange);
            seen.add(new Seen(request));
            if (request.path.startsWith("/static/")) {
                out = staticFile(request.path);
                contentType = request.path.endsWith(".png") || request.path.endsWith(".gif") || request.path.endsWith(".jpg")
                        ? "image/png" : "application/octet-stream";
            } else if (request.path.startsWith("/uploads/")) {
                Upload upload;
                synchronized (lock) {
                    upload = uploads.get(request.path);
                }
                if (upload == null) {
                    status = 404;
                    out = "not found".getBytes(UTF8);
                    contentType = "text/plain";
                } else {
                    out = upload.data;
                    contentType = upload.contentType == null ? "application/octet-stream" : upload.contentType;
                }
            } else {
                ApiException injected = takeFailure(request.path);
                Handler handler = routes.get(request.method + " " + request.path);
                if (handler == null) {
                    handler = routes.get("* " + request.path);
                }
                if (injected != null) {
                    out = envelope(injected.code, injected.getMessage(), null);
                } else if (handler == null) {
                    status = 404;
                    out = envelope(404, "no such endpoint: " + request.method + " " + request.path, null);
                } else {
                    Object data;
                    try {
                        synchronized (lock) {
                            data = handler.handle(request);
                        }
                        out = envelope(CODE_OK, "ok", data);
                    } catch (ApiException e) {
                        out = envelope(e.code, e.getMessage(), null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, "server error: " + e, null);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        if (out.length > 0) {
            os.write(out);
        }
        os.close();
    }

    private byte[] staticPicture;

    /** Seed files under ${base}/static/: every picture is one orange square, other files placeholder bytes. */
    private synchronized byte[] staticFile(String path) throws IOException {
        if (!(path.endsWith(".png") || path.endsWith(".gif") || path.endsWith(".jpg"))) {
            return ("placeholder " + path).getBytes(UTF8);
        }
        if (staticPicture == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, 0xFC8F3B);
                }
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bos);
            staticPicture = bos.toByteArray();
        }
        return staticPicture;
    }

    private byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        JsonElement d = data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
        o.add("data", d);
        String text = gson.toJson(o);
        if (http != null) {
            // Seed files write this server's own address as ${base}.
            text = text.replace("${base}", url());
        }
        return text.getBytes(UTF8);
    }

    private Request parse(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Request r = new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), normalize(uri.getRawPath() == null ? "/" : decode(uri.getRawPath())));
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
        }
        parseUrlEncoded(uri.getRawQuery(), r.query);
        r.body = readAll(exchange.getRequestBody());
        String type = r.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(r.body, UTF8), r.form);
        } else if (type != null && type.startsWith("multipart/")) {
            for (Part part : multipart(type, r.body)) {
                r.parts.put(part.name, part);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** The named parts of a multipart body, in the order sent (several may share a name). */
    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> into = new ArrayList<Part>();
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return into;
        }
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headerEnd - start, UTF8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String hn = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String hv = line.substring(colon + 1).trim();
                if (hn.equals("content-disposition")) {
                    part.name = attribute(hv, "name");
                    part.filename = attribute(hv, "filename");
                } else if (hn.equals("content-type")) {
                    part.contentType = hv;
                }
            }
            int dataStart = headerEnd + 4;
            part.data = new byte[Math.max(0, end - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            if (part.name != null) {
                into.add(part);
            }
            pos = next;
        }
        return into;
    }

    /** name="x" in a Content-Disposition value; Retrofit writes e.g. form-data; name="file"; filename="a.jpg". */
    private static String attribute(String header, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:^|[;\\s])" + attr + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ store

    private static File findSeedDir() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File seed = new File(d, "stubs/server/seed");
            if (seed.isDirectory()) {
                return seed;
            }
        }
        return new File(dir, "stubs/server/seed");
    }

    private void loadSeed() {
        File[] files = seedDir.listFiles();
        if (files == null) {
            throw new IllegalStateException("no seed data in " + seedDir.getAbsolutePath());
        }
        for (File f : files) {
            if (!f.getName().endsWith(".json")) {
                continue;
            }
            try {
                String text = new String(Files.readAllBytes(f.toPath()), UTF8);
                String name = f.getName().substring(0, f.getName().length() - 5);
                seed.put(name, new JsonParser().parse(text));
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("bad seed file " + f, e);
            }
        }
    }

    /** The live collection NAME (a JSON array); an unknown name starts empty. */
    public JsonArray list(String name) {
        JsonElement e = store.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            store.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The live object NAME (a JSON object); an unknown name starts empty. */
    public JsonObject object(String name) {
        JsonElement e = store.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            store.put(name, e);
        }
        return e.getAsJsonObject();
    }

    /** The record of collection NAME whose field "id" equals id (number or string), or null. */
    public JsonObject find(String name, Object id) {
        return find(name, "id", id);
    }

    /** The first record of collection NAME whose field equals value, or null. */
    public JsonObject find(String name, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && same(e.getAsJsonObject().get(field), value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** All records of collection NAME whose field equals value. */
    public JsonArray filter(String name, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && same(e.getAsJsonObject().get(field), value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Like find, but answers code 20000 (nothing found) when there is no such record. */
    public JsonObject require(String name, Object id) {
        JsonObject o = find(name, id);
        if (o == null) {
            throw new ApiException(CODE_EMPTY, MSG_EMPTY);
        }
        return o;
    }

    /** True when a JSON value equals a Java value (compared as text, so 3, 3.0 and "3" match). */
    public static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return false;
        }
        String a = e.getAsString();
        String b = String.valueOf(value);
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** One more than the largest int id in collection NAME. */
    public int nextId(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            if (e.isJsonObject()) {
                max = Math.max(max, intOf(e.getAsJsonObject(), "id", 0));
            }
        }
        return max + 1;
    }

    /** Removes the records of collection NAME that match the field/value pairs; the count removed. */
    public int remove(String name, Object... fieldsAndValues) {
        JsonArray a = list(name);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonElement e = a.get(i);
            if (e.isJsonObject() && matches(e.getAsJsonObject(), fieldsAndValues)) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    /** Whether collection NAME holds a record matching the field/value pairs. */
    public boolean has(String name, Object... fieldsAndValues) {
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && matches(e.getAsJsonObject(), fieldsAndValues)) {
                return true;
            }
        }
        return false;
    }

    /** True when every field of the pairs equals its value; a null value matches nothing. */
    private static boolean matches(JsonObject o, Object[] fieldsAndValues) {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            if (fieldsAndValues[i + 1] == null || !same(o.get((String) fieldsAndValues[i]), fieldsAndValues[i + 1])) {
                return false;
            }
        }
        return true;
    }

    /** A record made of the field/value pairs. */
    public static JsonObject record(Object... fieldsAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            o.add((String) fieldsAndValues[i], new Gson().toJsonTree(fieldsAndValues[i + 1]));
        }
        return o;
    }

    /** Adds a record made of the field/value pairs to collection NAME and returns it. */
    public JsonObject add(String name, Object... fieldsAndValues) {
        JsonObject o = record(fieldsAndValues);
        list(name).add(o);
        return o;
    }

    /** Like add, but code 10001 with message already when a record matches the pairs. */
    public JsonObject addOnce(String name, String already, Object... fieldsAndValues) {
        if (has(name, fieldsAndValues)) {
            throw new ApiException(CODE_BAD_REQUEST, already);
        }
        return add(name, fieldsAndValues);
    }

    /** Like remove, but code 10001 with message missing when no record matches the pairs. */
    public void removeExisting(String name, String missing, Object... fieldsAndValues) {
        if (remove(name, fieldsAndValues) == 0) {
            throw new ApiException(CODE_BAD_REQUEST, missing);
        }
    }

    public static int intOf(JsonObject o, String field, int def) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return (int) e.getAsDouble();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    public static String strOf(JsonObject o, String field, String def) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return def;
        }
        return e.getAsString();
    }

    public static boolean boolOf(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        return !("0".equals(p.getAsString()) || "".equals(p.getAsString()) || "false".equals(p.getAsString()));
    }

    /** A deep copy of a record, with the listed fields dropped (e.g. server-only fields). */
    public static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String d : drop) {
            c.remove(d);
        }
        return c;
    }

    /** Adds n to an int field and returns the new value. */
    public static int increment(JsonObject o, String field, int n) {
        int v = intOf(o, field, 0) + n;
        o.addProperty(field, v);
        return v;
    }

    /** Server time in seconds; it moves on by one second per call, so each new record is later. */
    public long now() {
        long real = System.currentTimeMillis() / 1000;
        clock = Math.max(clock + 1, real);
        return clock;
    }

    /** "yyyy-MM-dd HH:mm:ss" of the server time. */
    public String nowText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now() * 1000));
    }

    // ------------------------------------------------------------------ users

    /** The user record the request's uid names (collection "users"), or null. */
    public JsonObject currentUser(Request request) {
        String uid = request.uid();
        return uid == null ? null : find("users", uid);
    }

    /** The id of a user record, or null for no user. */
    public static String uidOf(JsonObject user) {
        return user == null ? null : strOf(user, "id", null);
    }

    /** The id of the request's user; code 10002 when there is none. */
    public String requireUid(Request request) {
        return strOf(requireUser(request), "id", "");
    }

    /** The request's user; code 10002 "请先登录" when there is none. */
    public JsonObject requireUser(Request request) {
        JsonObject u = currentUser(request);
        if (u == null) {
            throw new ApiException(CODE_NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    /** A user as the app sees it: the record without its password. */
    public static JsonObject publicUser(JsonObject user) {
        if (user == null) {
            return null;
        }
        return copy(user, "pass", "mid");
    }

    /** The short user block carried in comments and wishes: id, name, avatar. */
    public static JsonObject userBrief(JsonObject user) {
        JsonObject b = new JsonObject();
        b.addProperty("id", strOf(user, "id", "0"));
        b.addProperty("name", strOf(user, "name", "橘子网友"));
        b.addProperty("avatar", strOf(user, "avatar", ""));
        return b;
    }

    // ------------------------------------------------------------------ paging

    /** The page size a request asks for (parameter "size"), else {@link #DEFAULT_PAGE_SIZE}. */
    public static int pageSize(Request request) {
        int size = request.intParam("size", DEFAULT_PAGE_SIZE);
        return size <= 0 ? DEFAULT_PAGE_SIZE : size;
    }

    /** Page "page" (1-based) of size "size" as {@code {"list":[...],"ts":...}}; code 20000 when empty. */
    public JsonObject page(JsonArray all, Request request) {
        return page(all, request.intParam("page", 1), pageSize(request), request.longParam("ts", 0));
    }

    /** A whole list, unpaged, as {@code {"list":[...],"ts":now}}. */
    public JsonObject listData(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("ts", now());
        return o;
    }

    public JsonObject page(JsonArray all, int page, int size, long ts) {
        JsonObject o = new JsonObject();
        o.add("list", slice(all, page, size));
        o.addProperty("ts", ts > 0 ? ts : now());
        return o;
    }

    /** One page of a list; code 20000 when it is empty. */
    public static JsonArray slice(JsonArray all, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        JsonArray out = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i).deepCopy());
        }
        if (out.size() == 0) {
            throw new ApiException(CODE_EMPTY, MSG_EMPTY);
        }
        return out;
    }

    /** An error answer. */
    public static ApiException fail(int code, String msg) {
        return new ApiException(code, msg);
    }

    /** The "nothing found" answer. */
    public static ApiException empty() {
        return new ApiException(CODE_EMPTY, MSG_EMPTY);
    }

    // ------------------------------------------------------------------ uploads

    /** Keeps an uploaded part and returns the URL this server serves it at. */
    public String storeUpload(Part part) {
        if (part == null || part.data == null) {
            throw new ApiException(CODE_BAD_REQUEST, "没有上传文件");
        }
        String name = part.filename == null || part.filename.isEmpty() ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + (uploads.size() + 1) + "/" + name;
        Upload u = new Upload();
        u.contentType = part.contentType;
        u.data = part.data;
        uploads.put(path, u);
        return url() + path;
    }

    /** The bytes stored at an upload URL (or path), or null. */
    public byte[] uploaded(String urlOrPath) {
        String path = urlOrPath;
        int i = path.indexOf("/uploads/");
        if (i >= 0) {
            path = path.substring(i);
        }
        synchronized (lock) {
            Upload u = uploads.get(path);
            return u == null ? null : u.data;
        }
    }

    /** Runs code against the store while no request is being handled (for tests that read or seed it). */
    public <T> T withStore(StoreAction<T> action) {
        synchronized (lock) {
            return action.run(this);
        }
    }

    public interface StoreAction<T> {
        T run(BackendServer server);
    }
}
