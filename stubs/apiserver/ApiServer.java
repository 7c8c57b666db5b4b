// Stand-in for the app's server (not available): an HTTP server on 127.0.0.1 answering the app's
// API under /api (ApiProvider's paths) from in-memory state, plus the test-only calls tests need.
package apiserver;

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
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Start with {@link #start(int)}; the app reaches it when the system property BaseApiURL is
 * {@link #baseUrl()} before the app starts. Paths under /api: the endpoints of ApiProvider (see
 * ApiState), /api/files/NAME (uploaded files), /api/static/NAME.png (solid placeholder pictures
 * used by the data file) and /api/pages/NAME (small HTML pages the banners open).
 */
public final class ApiServer {
    private static final int MAX_BODY = 32 * 1024 * 1024;
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path fileDir;
    private final String base;
    private final ApiState state;
    private final Map<String, Call> lastCalls = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final Map<String, Object> pages;

    /** What the stand-in last received on one path (for tests). */
    public static final class Call {
        public final String method;
        public final String path;
        /** Query, form or JSON body values (JSON arrays as List, numbers as Long/Double). */
        public final Map<String, Object> params;
        /** Request headers, names in lower case. */
        public final Map<String, String> headers;

        Call(String method, String path, Map<String, Object> params, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
            this.headers = Collections.unmodifiableMap(new HashMap<>(headers));
        }
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
        fileDir = Files.createTempDirectory("apiserver-files");
        Map<String, Object> data = loadData(base);
        Object p = data.get("pages");
        pages = p instanceof Map ? castMap(p) : new HashMap<String, Object>();
        state = new ApiState(base, data);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
    }

    /** Starts a new stand-in with empty state on the port (0: any free port). */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("ApiServer could not start on port " + port, e);
        }
    }

    /** The value for the BaseApiURL system property: http://127.0.0.1:PORT/api */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        File[] files = fileDir.toFile().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        fileDir.toFile().delete();
    }

    // ---- test-only calls ----

    /** The 6-digit code last issued by /sms for the mobile and not yet used, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return state.lastSmsCode(mobile);
    }

    /**
     * Signs the mobile in without SMS (registering it if new) and returns the Authorization value
     * the app would have stored, "bearer TOKEN".
     */
    public synchronized String issueToken(String mobile) {
        return "bearer " + state.issueToken(mobile);
    }

    /** Marks an unpaid order paid and applies the purchase; false if unknown or already paid. */
    public synchronized boolean markPaid(String orderId) {
        return state.markPaid(orderId);
    }

    /** Id of the order last made by the mobile (Alipay or balance), or null. */
    public synchronized String lastOrderId(String mobile) {
        return state.lastOrderId(mobile);
    }

    /** Sets the wallet balance in fen, registering the mobile if new. */
    public synchronized void setBalance(String mobile, long fen) {
        state.ensureUser(mobile).balance = fen;
    }

    /** Sets the device resets left, registering the mobile if new (a new user has one). */
    public synchronized void setResetCount(String mobile, int count) {
        state.ensureUser(mobile).resetCount = count;
    }

    /** The wallet balance in fen (0 for an unknown mobile). */
    public synchronized long balance(String mobile) {
        ApiState.User u = state.user(mobile);
        return u == null ? 0 : u.balance;
    }

    /** Adds a redeem code worth the given VIP days, usable once. */
    public synchronized void addRedeemCode(String code, int days) {
        state.addRedeemCode(code, days);
    }

    /** Reviews the mobile's connection card: accepted (state 2) or refused (state 1). */
    public synchronized boolean reviewVcard(String mobile, boolean accepted) {
        return state.reviewVCard(mobile, accepted);
    }

    /** Feedback texts of the mobile, or of everyone when mobile is null. */
    public synchronized List<String> feedback(String mobile) {
        return state.feedback(mobile);
    }

    /** Withdrawal requests of the mobile (amount, createTime, status, ...). */
    public synchronized List<Map<String, Object>> withdrawals(String mobile) {
        return state.withdrawals(mobile);
    }

    /**
     * The user as JSON text in the shape the app's user-info screen reads (id, username, phone,
     * head, isVip, vipExpiredTime, parseVideoRemain, resetCount, balance), or null.
     */
    public synchronized String userInfo(String mobile) {
        ApiState.User u = state.user(mobile);
        return u == null ? null : Json.write(state.userJson(u));
    }

    public synchronized boolean isVip(String mobile) {
        ApiState.User u = state.user(mobile);
        return u != null && ApiState.isVip(u);
    }

    /** The last request on a path such as "/app/buyLicense" (without /api), or null. */
    public synchronized Call lastCall(String path) {
        return lastCalls.get(path);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (!path.equals("/api") && !path.startsWith("/api/")) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            path = decode(path.substring(4));
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/static/")) {
                servePng(ex, path.substring(8));
                return;
            }
            if (path.startsWith("/pages/")) {
                servePage(ex, path.substring(7));
                return;
            }
            ApiState.Req req = new ApiState.Req();
            req.method = ex.getRequestMethod();
            req.path = path;
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            ApiState.Res res;
            try {
                readParams(ex, req);
                synchronized (this) {
                    lastCalls.put(path, new Call(req.method, path, req.params, req.headers));
                    res = state.handle(req);
                }
            } catch (IllegalArgumentException e) {
                res = ApiState.fail("请求格式不正确");
            }
            int status = res.code == 404 ? 404 : 200;
            send(ex, status, "application/json; charset=utf-8", res.body().getBytes(StandardCharsets.UTF_8), res.authorization);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String authorization) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (authorization != null) {
            ex.getResponseHeaders().set("Authorization", authorization);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** GET: query; POST: multipart parts, a JSON object body, or a form. */
    private void readParams(HttpExchange ex, ApiState.Req req) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = req.headers.get("content-type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(type, body, req);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            Object v = Json.parse(text);
            req.params.putAll(castMap(v));
        } else {
            parseForm(text, req.params);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) {
                throw new IllegalArgumentException("body too large");
            }
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, Object> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text parts become parameters; file parts are saved and their names listed in req.files. */
    private void parseMultipart(String type, byte[] body, ApiState.Req req) throws IOException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) {
            throw new IllegalArgumentException("no boundary");
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (filename != null) {
                String ext = "";
                int dot = filename.lastIndexOf('.');
                if (dot >= 0 && SAFE_NAME.matcher(filename.substring(dot)).matches()) {
                    ext = filename.substring(dot).toLowerCase(Locale.ROOT);
                }
                String saved = UUID.randomUUID().toString().replace("-", "") + ext;
                Files.write(fileDir.resolve(saved), java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end)));
                req.files.add(saved);
                if (name != null) {
                    req.params.put(name, filename);
                }
            } else if (name != null) {
                req.params.put(name, new String(body, dataStart, Math.max(0, end - dataStart), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Only files uploaded to this process are served. They live in a temporary folder, and stop
     * deletes them with it.
     */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = fileDir.resolve(name);
        if (!SAFE_NAME.matcher(name).matches() || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f), null);
    }

    private void servePng(HttpExchange ex, String name) throws IOException {
        if (!name.endsWith(".png") || !SAFE_NAME.matcher(name).matches()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        byte[] png;
        synchronized (pngs) {
            png = pngs.get(name);
            if (png == null) {
                // Every picture under /static is a solid 160 by 160 block, not a stored image. Its
                // colour comes from the name's hash, and each channel is kept between 0x40 and
                // 0xbf. The same name always yields the same bytes, which are cached in pngs.
                int h = name.hashCode();
                // a mid-bright colour from the name, so different pictures look different
                int rgb = ((0x40 + ((h >> 16) & 0x7f)) << 16) | ((0x40 + ((h >> 8) & 0x7f)) << 8) | (0x40 + (h & 0x7f));
                png = solidPng(160, 160, rgb);
                pngs.put(name, png);
            }
        }
        send(ex, 200, "image/png", png, null);
    }

    private void servePage(HttpExchange ex, String name) throws IOException {
        Object page = pages.get(name);
        if (page == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", String.valueOf(page).getBytes(StandardCharsets.UTF_8), null);
    }

    /** A PNG of one colour (8-bit RGB, no interlace). */
    static byte[] solidPng(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---- data file ----

    /**
     * Reads data.json: the system property ApiServer.data (a file), the class path resource
     * apiserver/data.json, stubs/apiserver/data.json under the working directory, or the same path
     * found by walking up from where these classes were loaded. "{base}" in its texts becomes the
     * server's base URL.
     */
    private static Map<String, Object> loadData(String base) throws IOException {
        String text = null;
        String prop = System.getProperty("ApiServer.data");
        if (prop != null && Files.isRegularFile(Paths.get(prop))) {
            text = new String(Files.readAllBytes(Paths.get(prop)), StandardCharsets.UTF_8);
        }
        if (text == null) {
            try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
                if (in != null) {
                    text = new String(readAll(in), StandardCharsets.UTF_8);
                }
            }
        }
        if (text == null) {
            List<Path> tries = new ArrayList<>();
            tries.add(Paths.get("stubs", "apiserver", "data.json"));
            try {
                Path p = Paths.get(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (; p != null; p = p.getParent()) {
                    tries.add(p.resolve("stubs").resolve("apiserver").resolve("data.json"));
                }
            } catch (URISyntaxException | RuntimeException ignored) {
                // no code source: only the working directory is tried
            }
            for (Path p : tries) {
                if (Files.isRegularFile(p)) {
                    text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                    break;
                }
            }
        }
        if (text == null) {
            throw new IOException("apiserver/data.json not found (set -DApiServer.data=PATH)");
        }
        return castMap(withBase(Json.parse(text), base));
    }

    private static Object withBase(Object v, String base) {
        if (v instanceof String) {
            return ((String) v).replace("{base}", base);
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) {
                l.add(withBase(o, base));
            }
            return l;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                m.put(String.valueOf(e.getKey()), withBase(e.getValue(), base));
            }
            return m;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object v) {
        if (!(v instanceof Map)) {
            throw new IllegalArgumentException("JSON object expected");
        }
        return (Map<String, Object>) v;
    }
}
