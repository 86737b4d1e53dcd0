package com.zenradex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, used by the tests and the start runner. It serves every host that
 * the app names (stubs/server/hosts maps them to 127.0.0.1) on port 443, with the test key from
 * the system property test.tls.keystore; the app sends nothing in cleartext. An in-memory store of tables, seeded from
 * stubs/server/data.json at each start, answers the actions in {@link Actions}; writes change it.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?");

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Actions actions = new Actions(this);
    private final byte[] placeholder;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpsServer https;
    private volatile int overrideStatus;
    private volatile String overrideBody;

    private StubServer() throws Exception {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("stub.data", "stubs/server/data.json")))) {
            Map<String, JsonElement> seed = GSON.fromJson(in, new TypeToken<Map<String, JsonElement>>() {}.getType());
            seed.forEach((name, rows) -> {
                if (!rows.isJsonArray()) return;
                List<Map<String, Object>> list = GSON.fromJson(rows, new TypeToken<List<Map<String, Object>>>() {}.getType());
                list.forEach(row -> row.replaceAll((k, v) -> resolveDate(v)));
                tables.put(name, list);
            });
        }
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, 0x4a90c2);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        placeholder = png.toByteArray();
    }

    /** A fresh store from data.json, served on 127.0.0.1:443 (HTTPS). */
    public static StubServer start() throws Exception {
        StubServer s = new StubServer();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(Objects.requireNonNull(System.getProperty("test.tls.keystore"), "test.tls.keystore"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine(); // sets up the JDK's TLS classes now, before Robolectric puts Conscrypt first
        s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.https.createContext("/", s::handle);
        s.https.setExecutor(s.pool);
        s.https.start();
        return s;
    }

    public void stop() {
        https.stop(0);
        pool.shutdownNow();
    }

    /**
     * Makes every later request answer this status and body instead of the store's answer, as a
     * failing server would (a 500, or an HTML page with 200), so a test can reach a screen's error
     * path; status 0 goes back to the store.
     */
    public void answer(int status, String body) {
        overrideBody = body;
        overrideStatus = status;
    }

    /** The 4-digit code that newsignup recorded for this sign-up id (null if none). */
    public synchronized String otp(String userId) {
        Map<String, Object> row = get("signups", userId);
        return row == null ? null : (String) row.get("otp");
    }

    /** The live rows of a store table, for a test to check what a screen wrote. */
    public synchronized List<Map<String, Object>> table(String name) {
        return rows(name);
    }

    /** Today as yyyy-MM-dd, the form every date in the store takes. */
    public static String today() {
        return LocalDate.now().toString();
    }

    // ---- the store -------------------------------------------------------------------------

    private static Object resolveDate(Object v) {
        Matcher m = v instanceof String ? RELATIVE_DATE.matcher((String) v) : null;
        if (m == null || !m.matches()) return v;
        return LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString();
    }

    List<Map<String, Object>> rows(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    Stream<Map<String, Object>> where(String table, String key, Object value) {
        return rows(table).stream().filter(r -> String.valueOf(value).equals(String.valueOf(r.get(key))));
    }

    Map<String, Object> get(String table, Object id) {
        return where(table, "id", id).findFirst().orElse(null);
    }

    /** Adds a row (a copy of fields) under the next free id and returns it. */
    Map<String, Object> insert(String table, Map<String, ?> fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        int next = rows(table).stream().mapToInt(r -> Integer.parseInt(String.valueOf(r.get("id")))).max().orElse(0) + 1;
        row.put("id", String.valueOf(next));
        fields.forEach((k, v) -> { if (!k.equals("id")) row.put(k, v); });
        rows(table).add(row);
        return row;
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        try (ex) {
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath();
            // Each answer closes its connection, so every request starts on a fresh one and no test
            // rests on how the client reuses connections between queues and tests.
            ex.getResponseHeaders().set("Connection", "close");
            if (overrideStatus != 0) {
                byte[] page = overrideBody.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(overrideStatus, page.length == 0 ? -1 : page.length);
                ex.getResponseBody().write(page);
                return;
            }
            Object out;
            synchronized (this) {
                out = path.startsWith("/images/") ? uploads.getOrDefault(path, placeholder)
                        : actions.run(ex.getRequestHeaders().getFirst("Host"), path, p);
            }
            byte[] body = out instanceof byte[] ? (byte[]) out
                    : (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? (path.endsWith(".jpg") ? "image/jpeg" : "image/png")
                    : out instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds the pairs of a query string or form body; the first value of a name wins. */
    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static <T> List<T> list(Stream<T> s) {
        return s.collect(Collectors.toList());
    }
}
