// Stand-in for the app's backend server (not available): HTTPS (HTTP on port 80) on 127.0.0.1; data and routes are in Store.
package dpxg.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class DpxgServer implements HttpHandler {
    private static Store store;
    private static boolean started;

    public static synchronized Store store() {
        if (store == null) store = new Store();
        return store;
    }

    /** Drops all state and reloads the seed. */
    public static synchronized Store reset() {
        return store = new Store();
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        store();
        // started from a daemon thread, the servers' dispatchers are daemons and never hold the JVM
        Thread t = new Thread() {
            public void run() {
                for (int p : new int[]{8001, 80, 443, 8080, 18080}) {
                    try {
                        InetSocketAddress a = new InetSocketAddress(java.net.InetAddress.getByName("api.shop.example"), p);
                        HttpServer s = p == 80 ? HttpServer.create(a, 0) : HttpsServer.create(a, 0);
                        if (s instanceof HttpsServer) ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(tls()));
                        s.createContext("/", new DpxgServer());
                        s.start();
                    } catch (Exception e) {
                        System.out.println("[dpxg-server] port " + p + ": " + e);
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The server's key and certificate (stubs/server/dpxg.p12); the JVM trusts it through stubs/server/trust.p12. */
    static SSLContext tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("dpxg.keystore", "stubs/server/dpxg.p12"))) {
            ks.load(in, "dpxgtest".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "dpxgtest".toCharArray());
        SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.sleep(Long.MAX_VALUE);
    }

    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> names = new HashMap<>();
        public String bearer;
        public JSONObject u;
        public int status = 200;

        public String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        public double d(String k) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public long l(String k) {
            try {
                return Long.parseLong(s(k).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    static class NoUser extends RuntimeException {
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        String u = x.getRequestURI().toString(), path = u.replaceAll("\\?.*", "").replaceAll("/+", "/");
        Req r = new Req();
        Object res;
        Store s = store();
        try {
            parse(x, r, u.contains("?") ? u.substring(u.indexOf('?') + 1) : null);
            synchronized (s) {
                res = s.route(path, r);
            }
        } catch (NoUser e) {
            r.status = 401;
            res = Store.err(401, "请先登录");
        } catch (Exception e) {
            e.printStackTrace();
            r.status = 500;
            res = Store.err(500, "服务器错误");
        }
        System.out.println("[dpxg-server] " + r.status + " " + path + " " + r.p);
        byte[] b;
        String ct = "application/json;charset=utf-8";
        if (res instanceof byte[]) {
            b = (byte[]) res;
            ct = URLConnection.guessContentTypeFromName(path);
            if (ct == null) ct = "image/png";
        } else if (res instanceof String) {
            b = ((String) res).getBytes(UTF_8);
            ct = "text/html;charset=utf-8";
        } else {
            b = JSON.toJSONString(res, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", ct);
        x.sendResponseHeaders(r.status, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    static void parse(HttpExchange x, Req r, String query) throws IOException {
        form(query, r.p);
        byte[] b = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(b, UTF_8);
        if (ct.contains("multipart")) {
            String bd = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(b, ISO_8859_1).split(Pattern.quote(bd))) {
                int h = part.indexOf("\r\n\r\n");
                String name = h < 0 ? null : grab(part.substring(0, h), "name");
                if (name == null) continue;
                String fn = grab(part.substring(0, h), "filename");
                byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
                if (fn == null) {
                    r.p.put(name, new String(v, UTF_8));
                } else {
                    r.files.put(name, v);
                    r.names.put(name, fn);
                }
            }
        } else if (body.trim().startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet())
                r.p.put(e.getKey(), String.valueOf(e.getValue()));
        } else {
            form(body, r.p);
        }
        String a = x.getRequestHeaders().getFirst("Authorization");
        if (a != null && a.startsWith("Bearer ")) r.bearer = a.substring(7);
    }

    static String grab(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static void form(String q, Map<String, String> p) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty())
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }
}
