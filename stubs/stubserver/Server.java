/*
 * Stand-in for the app's quotes web API (api.sayings.example, api.app-backend.example,
 * api.feedback-service.example and the image hosts), which can't be had. It listens on this
 * machine's loopback, ports 80 (http) and 443 (https, certificate from build/keystore.sh), and
 * computes every answer from the data file stubs/stubserver/quotes.tsv; votes change the counters
 * in memory. Every POST is recorded for tests (posts()). Host names reach it via stubs/hosts.
 * Run on its own from the project root: java -cp <classes> stubserver.Server
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Server {
    /**
     * One POST as received: time (ms), Host without port, path, form fields decoded as ISO-8859-1,
     * and whether it came over TLS.
     */
    public record Post(long time, String host, String path, Map<String, String> form, boolean secure) {}

    private static final List<Post> POSTS = new CopyOnWriteArrayList<>();
    private static boolean started;
    /** While set, every request's connection is closed unanswered, as by a server that is down. */
    public static volatile boolean down;

    /** Every POST received so far, oldest first (a live, read-only view). */
    public static List<Post> posts() {
        return Collections.unmodifiableList(POSTS);
    }

    /** The sort/filter keys each list menu accepts. */
    private static final Map<String, List<String>> KEYS = Map.of("author", List.of("popular", "name"),
            "topic", List.of("popular", "name", "recent"), "nationality", List.of("popular", "name"),
            "profession", List.of("popular", "name"), "proverb", List.of("origin", "topic"));
    private static final List<String> SECTIONS = List.of("author", "topic", "nationality", "profession", "proverb", "origin");
    private static final Pattern IMAGE = Pattern.compile("/img/(authors/(s|xl)/author|flags/s/flag)_\\d+\\.png");

    private static final class Quote {
        int id, type, author, origin, proverb, likes, hates, favorites, shares;
        List<Integer> topics;
        String content, meaning;
    }

    private final Map<String, List<String[]>> items = new LinkedHashMap<>();
    private final List<Quote> quotes = new ArrayList<>();
    private String[] settings, notify;
    private final Random random = new Random();
    private byte[] png;

    Server(Path data) throws IOException {
        for (String s : SECTIONS) items.put(s, new ArrayList<>());
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            String[] r = Arrays.copyOfRange(f, 1, f.length);
            if (f[0].equals("quote")) {
                Quote q = new Quote();
                q.id = num(r[0]); q.type = num(r[1]); q.author = num(r[2]); q.origin = num(r[3]); q.proverb = num(r[4]);
                q.topics = Arrays.stream(r[5].split(",")).filter(t -> !t.isBlank()).map(Server::num).collect(Collectors.toList());
                q.likes = num(r[6]); q.hates = num(r[7]); q.favorites = num(r[8]); q.shares = num(r[9]);
                q.content = r[10]; q.meaning = r[11];
                quotes.add(q);
            } else if (f[0].equals("settings")) settings = r;
            else if (f[0].equals("notify")) notify = r;
            else items.get(f[0]).add(r);
        }
        quotes.sort(Comparator.comparingInt(q -> q.id));
    }

    /** Starts the server once per JVM; returns at once if it runs already (here or in another process). */
    public static synchronized void start() {
        if (started) return;
        started = true;
        HttpServer http = null;
        try {
            Server server = new Server(Path.of(System.getProperty("stubserver.data", "stubs/stubserver/quotes.tsv")));
            String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.p12");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS tables now, before Robolectric puts Conscrypt first among the
            // security providers (the JDK's tables fail to load through Conscrypt's EC parameters).
            ssl.createSSLEngine();
            InetAddress lo = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer s : List.of(http, https)) {
                s.createContext("/", server::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread takes the daemon flag of the thread that starts it, so the
                // server never keeps a finished JVM alive.
                Thread t = new Thread(s::start);
                t.setDaemon(true);
                t.start();
                t.join();
            }
        } catch (BindException e) {
            if (http != null) http.stop(0);
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on ports 80 and 443");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (this) {
            Map<String, String> form = new LinkedHashMap<>();
            if (ex.getRequestMethod().equals("POST")) {
                for (String kv : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    form.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.ISO_8859_1),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.ISO_8859_1));
                }
                String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                POSTS.add(new Post(System.currentTimeMillis(), host, path, Collections.unmodifiableMap(form),
                        ex instanceof HttpsExchange));
            }
            Object answer;
            try {
                if (ex.getRequestMethod().equals("GET") && IMAGE.matcher(path).matches()) {
                    answer = null;
                    type = "image/png";
                } else {
                    answer = answer(ex.getRequestMethod(), path.substring(1).split("/"), form);
                }
            } catch (RuntimeException e) {
                answer = obj("_success", 0, "_alert", "bad request");
                status = 400;
            }
            if (type.equals("image/png")) {
                out = png();
            } else {
                if (answer == null) {
                    answer = obj("_success", 0, "_alert", "not found");
                    status = 404;
                }
                out = json(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The JSON answer for a request, or null for 404. p = the path's segments. */
    private Object answer(String method, String[] p, Map<String, String> form) {
        if (p.length < 2 || !p[0].equals("v1")) return null;
        String what = p[1];
        if (method.equals("POST")) {
            if (p.length == 3 && what.equals("search")) return search(p[2], form.getOrDefault("q", ""));
            if (p.length != 2 || !List.of("feedback", "report", "submit", "suggestions").contains(what)) return null;
            if (what.equals("feedback")) vote(form.get("a"), form.get("b"));
            return obj("_success", 1, "_alert", "");
        }
        if (!method.equals("GET")) return null;
        if (p.length == 2 && KEYS.containsKey(what)) {
            List<String[]> all = sorted(what, "name");
            return obj("_success", 1, "_alert", String.valueOf(all.size()), "_data", categories(what, all));
        }
        if (what.equals("qod") && p.length == 3 && (p[2].equals("0") || p[2].equals("1"))) {
            if (quotes.isEmpty()) return obj("_success", 0, "_alert", "no quotes");
            int today = (int) Math.floorMod(LocalDate.now().toEpochDay(), (long) quotes.size());
            int pick = today;
            while (p[2].equals("1") && quotes.size() > 1 && pick == today) pick = random.nextInt(quotes.size());
            return obj("_success", 1, "_alert", "", "_data", List.of(quote(quotes.get(pick))));
        }
        if (what.equals("list") && p.length == 6 && KEYS.containsKey(p[2])) {
            if (!KEYS.get(p[2]).contains(p[3])) return obj("_success", 0, "_alert", "unknown list");
            String kind = p[2].equals("proverb") && p[3].equals("origin") ? "origin" : p[2];
            List<String[]> all = sorted(kind, p[3]);
            return obj("_success", 1, "_alert", String.valueOf(all.size()),
                    "_data", categories(kind, page(all, num(p[4]), num(p[5]))));
        }
        if (what.equals("quotes") && p.length == 7) {
            if (!SECTIONS.contains(p[2])) return obj("_success", 0, "_alert", "unknown type", "_data", List.of());
            List<Quote> all = quotesOf(p[2], num(p[3]));
            int sort = num(p[4]);
            all.sort(Comparator.<Quote>comparingInt(q -> sort == 1 ? q.likes : sort == 2 ? q.hates
                    : sort == 3 ? q.favorites : sort == 4 ? q.shares : 0).thenComparingInt(q -> q.id).reversed());
            return obj("_success", 1, "_alert", String.valueOf(all.size()),
                    "_data", page(all, num(p[5]), num(p[6])).stream().map(this::quote).collect(Collectors.toList()));
        }
        if (what.equals("authorinfo") && p.length == 3) {
            String[] a = find("author", num(p[2]));
            if (a == null) return obj("_success", 0, "_alert", "not found");
            return obj("_success", 1, "_alert", "", "_data", obj("authorId", num(a[0]), "authorName", a[1],
                    "authorGender", num(a[2]), "authorCountry", a[3], "authorNationality", title("nationality", a[4]),
                    "authorProfession", title("profession", a[5]), "authorDates", a[6], "authorAbout", a[7],
                    "authorMoreInfo", a[8], "authorImage", num(a[9]), "authorQuotesCount", quotesOf("author", num(a[0])).size()));
        }
        if (what.equals("appdata") && p.length == 5 && p[4].equals("google")) {
            Map<String, Object> r = obj("_success", 1, "_alert", "");
            if (settings != null) r.put("_settings", obj("settingsCode", num(settings[0]), "bannerAdPosition", num(settings[1]),
                    "bannerAdType", num(settings[2]), "interAdEnter", num(settings[3]), "interAdTimed", num(settings[4]),
                    "interAdType", num(settings[5]), "interAdCount", num(settings[6]), "forceUpdate", num(settings[7])));
            if (notify != null && num(notify[0]) != 0 && num(notify[0]) != num(p[3]))
                r.put("_notify", obj("notifyCode", num(notify[0]), "notifyTitle", notify[1], "notifyMessage", notify[2],
                        "notifyType", num(notify[3]), "notifyButton", notify[4], "notifyLink", notify[5], "notifyStoreLink", notify[6]));
            return r;
        }
        return null;
    }

    private Map<String, Object> search(String section, String q) {
        List<String[]> hits = new ArrayList<>();
        if (SECTIONS.contains(section))
            for (String[] r : sorted(section, "name"))
                if (r[1].toLowerCase().contains(q.toLowerCase()) && hits.size() < 20) hits.add(r);
        return obj("_success", 1, "_alert", "", "_content", hits.stream().map(r -> r[1]).collect(Collectors.toList()),
                "_id", hits.stream().map(r -> num(r[0])).collect(Collectors.toList()),
                "_count", hits.stream().map(r -> quotesOf(section, num(r[0])).size()).collect(Collectors.toList()));
    }

    private void vote(String a, String b) {
        try {
            int code = num(b);
            for (Quote q : quotes)
                if (q.id == num(a)) {
                    if (code == 0) q.hates++;
                    if (code == 1) q.likes++;
                    if (code == 2) q.favorites++;
                    if (code == 3) q.shares++;
                }
        } catch (RuntimeException ignored) {
        }
    }

    /** The items of a kind in the order of a list key. */
    private List<String[]> sorted(String kind, String key) {
        List<String[]> all = new ArrayList<>(items.get(kind));
        Comparator<String[]> byTitle = Comparator.comparing(r -> r[1], String.CASE_INSENSITIVE_ORDER);
        if (key.equals("popular")) all.sort(Comparator.<String[]>comparingInt(r -> -quotesOf(kind, num(r[0])).size()).thenComparing(byTitle));
        else if (key.equals("recent")) all.sort(Comparator.<String[]>comparingInt(r -> -num(r[0])));
        else all.sort(byTitle);
        return all;
    }

    private List<Map<String, Object>> categories(String kind, List<String[]> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] r : rows)
            list.add(obj("itemId", num(r[0]), "itemTitle", r[1], "itemInfo", kind.equals("author") ? title("profession", r[5]) : "",
                    "itemCount", quotesOf(kind, num(r[0])).size(),
                    "itemImage", kind.equals("author") ? num(r[9]) : kind.equals("nationality") ? num(r[2]) : 0));
        return list;
    }

    private List<Quote> quotesOf(String kind, int id) {
        List<Quote> list = new ArrayList<>();
        for (Quote q : quotes) {
            String[] a = q.type == 0 ? find("author", q.author) : null;
            if (kind.equals("author") ? q.type == 0 && q.author == id
                    : kind.equals("topic") ? q.topics.contains(id)
                    : kind.equals("nationality") ? a != null && num(a[4]) == id
                    : kind.equals("profession") ? a != null && num(a[5]) == id
                    : kind.equals("proverb") ? q.type == 1 && q.proverb == id
                    : kind.equals("origin") && q.type == 1 && q.origin == id) list.add(q);
        }
        return list;
    }

    private Map<String, Object> quote(Quote q) {
        String[] a = q.type == 0 ? find("author", q.author) : null;
        String[] o = q.type == 1 ? find("origin", q.origin) : null;
        return obj("quoteId", q.id, "quoteContent", q.content, "quoteLikes", q.likes, "quoteHates", q.hates,
                "quoteFavorite", q.favorites, "quoteType", q.type, "quoteMeaning", q.meaning,
                "quoteInfoId", a != null ? num(a[0]) : o != null ? num(o[0]) : 0,
                "quoteInfoName", a != null ? a[1] : o != null ? o[1] : "",
                "quoteInfoImage", a != null ? num(a[9]) : 0, "quoteInfoGender", a != null ? num(a[2]) : 0,
                "quoteInfoNationality", a != null ? title("nationality", a[4]) : "",
                "quoteInfoProfession", a != null ? title("profession", a[5]) : "");
    }

    private String[] find(String kind, int id) {
        for (String[] r : items.get(kind)) if (num(r[0]) == id) return r;
        return null;
    }

    private String title(String kind, String id) {
        String[] r = find(kind, num(id));
        return r == null ? "" : r[1];
    }

    private static <T> List<T> page(List<T> all, int page, int limit) {
        long from = Math.min(all.size(), (Math.max(page, 1) - 1L) * Math.max(limit, 0));
        return all.subList((int) from, (int) Math.min(all.size(), from + Math.max(limit, 0)));
    }

    private static int num(String s) {
        return Integer.parseInt(s.trim());
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Strings, numbers, lists and maps as JSON; non-ASCII as \\u escapes. */
    private static String json(Object o) {
        if (o instanceof Number) return o.toString();
        if (o instanceof List) return ((List<?>) o).stream().map(Server::json).collect(Collectors.joining(",", "[", "]"));
        if (o instanceof Map) return ((Map<?, ?>) o).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(o).toCharArray())
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        return b.append('"').toString();
    }

    /** One plain grey placeholder image. */
    private byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0xb0b0b0);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ImageIO.write(img, "png", buf);
            png = buf.toByteArray();
        }
        return png;
    }
}
