/*
 * Stand-in for the content and account servers that the app talks to (they can't be had here).
 * HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (key made by keytool at build time), answering
 * for every host name in stubs/hosts. Files of stubs/data are served by path, whatever the host;
 * a ".gz" path is answered with the gzip of the matching ".xml", as raw bytes with no
 * Content-Encoding header (the app gunzips the body itself). In served XML, @TODAY@, @YESTERDAY@
 * and @TOMORROW@ become those dates (yyyy-MM-dd), so that the sample content is always current.
 * The service endpoints (.php) are answered by Services, on in-memory state; a Facebook profile
 * picture path (/<id>/picture) by the placeholder stubs/data/facebook/picture.png.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final Path DATA = Paths.get(System.getProperty("stubs.dir", "stubs"), "data");
    private static final String KEYSTORE = System.getProperty("stubs.keystore", "target/stub-keystore.p12");
    /** The loopback address that the hosts file (-Djdk.net.hosts.file) points at. */
    private static final String ADDRESS = System.getProperty("stubs.address", "127.0.0.1");

    private static HttpServer http;
    private static HttpsServer https;
    /** When false, every request is answered 503: the server is "down" while the network is up. */
    public static volatile boolean answering = true;
    /** Content served in place of a data file, by the file's path under stubs/data (e.g. a variant of the main data). */
    public static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /** Starts both listeners once per JVM. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 50);
        https = HttpsServer.create(new InetSocketAddress(ADDRESS, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (!answering) {
                send(exchange, 503, new byte[0]);
            } else if (path.endsWith(".php")) {
                String query = exchange.getRequestURI().getRawQuery();
                String reply = Services.handle(path, query == null ? "" : query,
                        new String(body, StandardCharsets.UTF_8));
                send(exchange, reply == null ? 404 : 200,
                        reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8));
            } else {
                // A Facebook profile picture (graph.facebook.com/<id>/picture), for any id.
                byte[] file = file(path.matches("/[^/]+/picture") ? "/facebook/picture.png" : path);
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0]);
        }
    }

    /** The bytes served for a path, or null when stubs/data has no such file. */
    static byte[] file(String path) throws IOException {
        boolean gzip = path.endsWith(".gz");
        Path file = DATA.resolve((gzip ? path.substring(0, path.length() - 3) + ".xml" : path).substring(1)).normalize();
        if (!file.startsWith(DATA)) {
            return null;
        }
        String override = OVERRIDES.get(DATA.relativize(file).toString());
        if (override == null && !Files.isRegularFile(file)) {
            return null;
        }
        byte[] data = override != null ? override.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file);
        if (file.toString().endsWith(".xml")) {
            data = dated(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        if (!gzip) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    static String dated(String text) {
        LocalDate today = LocalDate.now();
        return text.replace("@TODAY@", today.toString())
                .replace("@YESTERDAY@", today.minusDays(1).toString())
                .replace("@TOMORROW@", today.plusDays(1).toString());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
