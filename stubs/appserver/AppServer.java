// Stand-in for the app's server: HTTPS/HTTP transport, the envelope, and the file, Qiniu-like and VOD hosts.
// VOD upload: POST https://vod.videoapp.example/upload (multipart field "file") -> {"videoId","url"};
// VOD play:   GET  https://vod.videoapp.example/play/<videoId> -> {"videoId","url"} (404 {"error"} when unknown).
// Qiniu-like: GET https://uc.qbox.me/v2/query (zone), POST https://upload.videoapp.example/ (multipart token/key/file).
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {
    static final String KEY = "PLACEHOLDERKEY@14";
    static final String QN_AK = "appserver-ak", QN_SK = "appserver-sk", QN_BUCKET = "appserver-image";
    static final String UPLOAD_HOST = "upload.videoapp.example";
    private static AppServer running;

    private volatile Store store = new Store();
    private volatile Api api = new Api(store);
    private HttpsServer https;
    private HttpServer http;

    /** Starts once; later calls return the running server. */
    public static synchronized AppServer start() {
        if (running != null) return running;
        AppServer s = new AppServer();
        try {
            char[] pw = System.getProperty("appserver.keystorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("appserver.keystore", "target/appserver-keystore.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            s.https = (HttpsServer) bind(true);
            s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.http = bind(false);
            for (HttpServer h : new HttpServer[]{s.https, s.http}) {
                h.createContext("/", s::handle);
                h.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "appserver");
                    t.setDaemon(true);
                    return t;
                }));
                h.start();
            }
        } catch (Exception e) {
            if (s.https != null) s.https.stop(0);
            throw new IllegalStateException("appserver failed to start", e);
        }
        System.out.println("[appserver] listening on 127.0.0.1:" + s.https.getAddress().getPort() + " (https) and :" + s.http.getAddress().getPort() + " (http)");
        running = s;
        return s;
    }

    private static HttpServer bind(boolean tls) throws Exception {
        InetSocketAddress at = new InetSocketAddress("127.0.0.1", tls ? Integer.getInteger("appserver.httpsPort", 443) : Integer.getInteger("appserver.httpPort", 80));
        return tls ? HttpsServer.create(at, 50) : HttpServer.create(at, 50);
    }

    /** Drops all state and seeds afresh; the held app version goes back to the app's own. */
    public static synchronized void reset() {
        AppServer s = start();
        s.store = new Store();
        s.api = new Api(s.store);
    }

    public static Store store() {
        return start().store;
    }

    /** The live code for (phone, source), or null. */
    public static String verifyCode(String phone, int source) {
        String[] c = store().codes.get(phone + "#" + source);
        return c == null ? null : c[0];
    }

    public static String lastVerifyCode(String phone) {
        return store().lastCode.get(phone);
    }

    /** An app whose version_code header is below versionCode is offered this version (-1000 when forced, else -2000). */
    public static void setAppVersion(long versionCode, String versionName, boolean force) {
        Api a = start().api;
        synchronized (a) {
            a.appVersion = versionCode;
            a.appVersionName = versionName;
            a.forceUpdate = force;
        }
    }

    public static String encrypt(String json) {
        Base64.Encoder b = Base64.getEncoder();
        return b.encodeToString((b.encodeToString(json.getBytes(StandardCharsets.UTF_8)) + KEY).getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(String s) {
        String outer = new String(Base64.getDecoder().decode(s.trim().replace(' ', '+')), StandardCharsets.UTF_8);
        int at = outer.indexOf('@');
        String inner = outer.substring(0, at - Integer.parseInt(outer.substring(at + 1).trim()));
        return new String(Base64.getDecoder().decode(inner), StandardCharsets.UTF_8);
    }

    static String qiniuToken(long deadline) {
        String policy = Base64.getUrlEncoder().encodeToString(("{\"scope\":\"" + QN_BUCKET + "\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        return QN_AK + ":" + qiniuSign(policy) + ":" + policy;
    }

    static String qiniuSign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QN_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        start();
    }

    // ---- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> names = new HashMap<>();
            Map<String, byte[]> fields = fields(ex, body, names);
            if (path.startsWith("/appserver/")) {
                api(ex, path.substring("/appserver".length()), fields, body);
            } else if (path.equals("/v2/query")) {
                if (!QN_AK.equals(new String(fields.getOrDefault("ak", new byte[0]), StandardCharsets.UTF_8))
                        || !QN_BUCKET.equals(new String(fields.getOrDefault("bucket", new byte[0]), StandardCharsets.UTF_8))) {
                    send(ex, 401, "application/json", "{\"error\":\"unknown ak or bucket\"}");
                    return;
                }
                String[] hosts = {UPLOAD_HOST};
                Map<String, Object> up = new HashMap<>();
                for (String k : new String[]{"acc", "src", "old_acc", "old_src"}) up.put(k, Api.m("main", hosts, "backup", new String[0]));
                send(ex, 200, "application/json", Api.GSON.toJson(Api.m("ttl", 86400, "up", up)));
            } else if (method.equals("POST") && path.equals("/upload")) {
                byte[] file = fields.get("file");
                if (file == null) {
                    send(ex, 400, "application/json", "{\"error\":\"no file\"}");
                    return;
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                String key = "vod/" + id + ext(names.get("file"));
                synchronized (api) {
                    store.files.put(key, file);
                    store.vod.put(id, key);
                }
                send(ex, 200, "application/json", Api.GSON.toJson(Api.m("videoId", id, "url", Store.FILES + key)));
            } else if (path.startsWith("/play/")) {
                String key;
                synchronized (api) {
                    key = store.vod.get(path.substring(6));
                }
                if (key == null) send(ex, 404, "application/json", "{\"error\":\"unknown videoId\"}");
                else send(ex, 200, "application/json", Api.GSON.toJson(Api.m("videoId", path.substring(6), "url", Store.FILES + key)));
            } else if (method.equals("POST") && path.equals("/") && fields.containsKey("token")) {
                qiniuUpload(ex, fields);
            } else {
                byte[] file;
                synchronized (api) {
                    file = store.files.get(URLDecoder.decode(path.substring(1), "UTF-8"));
                }
                String host = ex.getRequestHeaders().getFirst("Host");
                if (file != null) {
                    send(ex, 200, type(path), file);
                } else if (host != null && host.startsWith("wap.")) {
                    send(ex, 200, "text/html;charset=UTF-8", "<html><body><h3>" + path.replace("<", "&lt;") + "</h3></body></html>");
                } else {
                    send(ex, 404, "text/plain", "not found");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, byte[]> fields, byte[] body) throws IOException {
        String input = fields.containsKey("inputParams") ? new String(fields.get("inputParams"), StandardCharsets.UTF_8) : null;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (input == null && text.startsWith("{")) {
            JsonElement e = new JsonParser().parse(text).getAsJsonObject().get("inputParams");
            input = e == null ? null : e.getAsString();
        }
        String[] r;
        try {
            String json = input == null || input.isEmpty() ? "{}" : decrypt(input);
            Headers h = ex.getRequestHeaders();
            r = api.call(path, json, h.getFirst("user_id"), h.getFirst("user_session_token"), h.getFirst("version_code"));
        } catch (RuntimeException e) {
            System.out.println("[appserver] " + path + " failed: " + e);
            r = new String[]{"1", "参数错误", ""};
        }
        System.out.println("[appserver] " + path + " -> " + r[0]);
        send(ex, 200, "application/json;charset=UTF-8", Api.GSON.toJson(Api.m("resultCode", r[0], "message", r[1], "datas", r[2].isEmpty() ? "" : encrypt(r[2]))));
    }

    private void qiniuUpload(HttpExchange ex, Map<String, byte[]> fields) throws Exception {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        String[] t = new String(fields.get("token"), StandardCharsets.UTF_8).split(":");
        boolean ok = t.length == 3 && t[0].equals(QN_AK) && t[1].equals(qiniuSign(t[2]));
        if (ok) {
            JsonElement deadline = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject().get("deadline");
            ok = deadline != null && deadline.getAsLong() * 1000 > System.currentTimeMillis();
        }
        byte[] file = fields.get("file");
        if (!ok || file == null) {
            send(ex, 401, "application/json", "{\"error\":\"" + (ok ? "file is required" : "bad token") + "\"}");
            return;
        }
        // The hash here is "F" followed by the unpadded URL-safe Base64 of one SHA-1 over the
        // whole file, whatever its size. Qiniu's etag instead Base64-encodes a prefix byte
        // together with the digest, and for files over 4 MB it hashes the per-block SHA-1 digests,
        // so this value does not match the hash Qiniu would return for the same bytes.
        String hash = "F" + Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : hash;
        synchronized (api) {
            store.files.put(key, file);
        }
        send(ex, 200, "application/json", Api.GSON.toJson(Api.m("key", key, "hash", hash)));
    }

    /** Query, form-urlencoded and multipart fields; file names of multipart parts go to names. */
    private static Map<String, byte[]> fields(HttpExchange ex, byte[] body, Map<String, String> names) throws IOException {
        Map<String, byte[]> out = new HashMap<>();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, out);
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), out);
        if (ct != null && ct.startsWith("multipart/") && ct.contains("boundary=")) {
            String b = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
            byte[] sep = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length + 2;
                int next = indexOf(body, sep, start);
                if (next < 0 || start > body.length) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = attr(head, "name");
                if (name != null) {
                    byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, data, 0, data.length);
                    out.put(name, data);
                    if (attr(head, "filename") != null) names.put(name, attr(head, "filename"));
                }
                pos = next;
            }
        }
        return out;
    }

    private static void form(String s, Map<String, byte[]> out) throws IOException {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String ext(String fileName) {
        return fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
    }

    private static String type(String path) {
        String[][] types = {{".png", "image/png"}, {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".mp4", "video/mp4"},
                {".wav", "audio/wav"}, {".zip", "application/zip"}, {".apk", "application/vnd.android.package-archive"}};
        for (String[] t : types) {
            if (path.toLowerCase().endsWith(t[0])) return t[1];
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }
}
