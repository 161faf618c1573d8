/*
 * Stand-in for the app's company backend, which cannot be had here: the server behind
 * com.ralnetra.zhendu.modle.Api (the base URL of App.HOST) and behind the URLs the code hard-codes
 * (m.app-host.example, m.app-server.example, m.facecollect.example, m.course-site.example, ... on
 * ports 80 and 443 (https), and api.devicecloud.example:8092; stubs/host/hosts points those names at
 * 127.0.0.1).
 * A small program on this machine only: plain JDK com.sun.net.httpserver + Gson, its data loaded
 * from seed.json beside this file and kept in memory while it runs (the rules: Backend.java).
 *
 * Start: mvn -q -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendServer
 * (or mvn exec:exec@backend). Tests call BackendServer.start() / reset() / session(mobile), and
 * pay(mobile, courses) for a paid state, which the seed gives no user, and drop(path) for a dead
 * network.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** The hard-coded URLs use port 80 (m.*.example) and 8092 (api.devicecloud.example). */
    static final int[] FIXED_PORTS = {80, 8092};
    /** A few hard-coded URLs are https (loginlog, listenlog, addaudiolog, the "me" pages). */
    static final int TLS_PORT = 443;
    private static final char[] TLS_PASSWORD = "backend".toCharArray();
    private static final String TLS_STORE = "backend-stand-in-tls.p12";

    private static Backend backend;
    /** Set when the main port is already served by another instance (another class loader or JVM). */
    private static String remote;
    /** The paths whose requests drop(path) leaves unanswered. */
    private static final Set<String> DROPPED = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println(remote != null ? "backend stand-in: port " + mainPort() + " is already served by another instance"
                : "backend stand-in listening on 127.0.0.1:" + mainPort() + ", 80, 8092, 443 (https)");
        Thread.currentThread().join();
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (backend != null || remote != null) {
            return;
        }
        int port = mainPort();
        Backend b = new Backend();
        try {
            listen(port, b);
        } catch (BindException e) {
            // another instance already answers on this port: talk to it for reset()/session()
            remote = "http://127.0.0.1:" + port;
            trust(new File(System.getProperty("java.io.tmpdir"), TLS_STORE));
            return;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on " + port, e);
        }
        for (int p : FIXED_PORTS) {
            if (p == port) {
                continue;
            }
            try {
                listen(p, b);
            } catch (IOException e) {
                System.err.println("backend: port " + p + " not served here: " + e);
            }
        }
        try {
            listenTls(TLS_PORT, b);
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            System.err.println("backend: port " + TLS_PORT + " not served here: " + e);
        }
        backend = b;
    }

    /** Reloads the seed data (sessions stay valid). */
    public static synchronized void reset() {
        start();
        DROPPED.clear();
        if (remote != null) {
            control("/__backend/reset");
        } else {
            backend.reset();
        }
    }

    /** A fresh session of a seeded user, as login would issue it: {uid, token}. */
    public static synchronized String[] session(String mobile) {
        start();
        if (remote != null) {
            try {
                return control("/__backend/session?mobile=" + URLEncoder.encode(mobile, "UTF-8")).split(",", 2);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend.session(mobile);
    }

    /**
     * Tests only: makes a seeded user a paying member (a year left, skip 1) who bought the given
     * courses, until the next reset(). Only a stand-in that this JVM started takes it; the app, the
     * launcher and the HTTP port have no way to it.
     */
    public static synchronized void pay(String mobile, int... courses) {
        start();
        if (remote != null) {
            throw new IllegalStateException("backend: the paid state is set only on a stand-in started in this JVM, not on " + remote);
        }
        backend.pay(mobile, courses);
    }

    /**
     * Tests only: requests for `path` get no answer, their connection closed as on a dead network,
     * until the next reset(). Only a stand-in that this JVM started takes it.
     */
    public static synchronized void drop(String path) {
        start();
        if (remote != null) {
            throw new IllegalStateException("backend: requests are dropped only by a stand-in started in this JVM, not by " + remote);
        }
        DROPPED.add(path);
    }

    /** The log lines of one kind the app has posted (listen_log, audio_log, login_log), as JSON. */
    public static synchronized String logs(String kind) {
        start();
        return remote != null ? control("/__backend/logs?kind=" + kind) : backend.logs(kind);
    }

    /** The port the app's base URL (system property backend.host) names; 8080 without it. */
    static int mainPort() {
        URI uri = URI.create(System.getProperty("backend.host", "http://127.0.0.1:8080/"));
        return uri.getPort() > 0 ? uri.getPort() : 80;
    }

    private static void listen(int port, Backend b) throws IOException {
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50), port, b);
    }

    /**
     * The https port, with a self-signed certificate for every name in the hosts file. The key store
     * is made once with the JDK's keytool in the temp folder; this JVM trusts it unless a trust
     * store is already set (another JVM talking to this server passes
     * -Djavax.net.ssl.trustStore=<that file> -Djavax.net.ssl.trustStorePassword=backend).
     */
    private static void listenTls(int port, Backend b) throws IOException, GeneralSecurityException, InterruptedException {
        File store = tlsStore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, TLS_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, TLS_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        serve(server, port, b);
        trust(store);
    }

    /** Answers every path with the backend, on daemon threads named "backend-<port>". */
    private static void serve(HttpServer server, int port, Backend b) {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", exchange -> handle(exchange, b));
        server.start();
    }

    private static void trust(File store) {
        if (System.getProperty("javax.net.ssl.trustStore") == null && store.isFile()) {
            System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(TLS_PASSWORD));
        }
    }

    static File tlsStore() throws IOException, InterruptedException {
        File store = new File(System.getProperty("java.io.tmpdir"), TLS_STORE);
        if (store.isFile()) {
            return store;
        }
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/host/hosts"));
        for (String line : Files.readAllLines(hosts.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length > 1 && !f[0].startsWith("#") && !f[1].equals("localhost")) {
                san.append(",dns:").append(f[1]);
            }
        }
        File tmp = File.createTempFile("backend-tls", ".p12");
        tmp.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048",
                "-alias", "backend", "-dname", "CN=backend stand-in", "-ext", san.toString(),
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", tmp.getPath(),
                "-storepass", new String(TLS_PASSWORD), "-keypass", new String(TLS_PASSWORD))
                .redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        if (!store.isFile()) {
            Files.move(tmp.toPath(), store.toPath(), StandardCopyOption.ATOMIC_MOVE);
        }
        return store;
    }

    private static String control(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(remote + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend: no answer from " + remote, e);
        }
    }

    private static void handle(HttpExchange exchange, Backend b) throws IOException {
        if (DROPPED.contains(exchange.getRequestURI().getPath())) {
            exchange.close();
            return;
        }
        Reply reply;
        try {
            Req req = parse(exchange);
            if (req.path.equals("/__backend/reset")) {
                b.reset();
                reply = Reply.text("ok");
            } else if (req.path.equals("/__backend/session")) {
                String[] s = b.session(req.param("mobile"));
                reply = Reply.text(s[0] + "," + s[1]);
            } else if (req.path.equals("/__backend/logs")) {
                reply = Reply.json(b.logs(req.param("kind")));
            } else {
                reply = b.route(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        // the app's OkHttp client keeps a disk cache: every answer is live data
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath();
        // Retrofit's paths start with /index.php, the hard-coded URLs leave it out
        if (path.toLowerCase().startsWith("/index.php")) {
            path = path.substring("/index.php".length());
        }
        req.path = decode(path).toLowerCase();
        req.uid = exchange.getRequestHeaders().getFirst("uid");
        req.token = exchange.getRequestHeaders().getFirst("token");
        putParams(req.query, uri.getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = readAll(in);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            putParams(req.form, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void putParams(Map<String, String> into, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: path lower-cased without /index.php, query and form fields, uid/token headers. */
    static class Req {
        String path;
        String uid;
        String token;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();

        /** A form field, else a query parameter; "" when neither is there. */
        String param(String name) {
            String v = form.get(name);
            if (v == null) {
                v = query.get(name);
            }
            return v == null ? "" : v;
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
