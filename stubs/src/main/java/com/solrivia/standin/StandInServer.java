// Stand-in for the SDK's backend ad services (mediation rotator, OpenRTB exchange, logs), used by
// tests and examples only. Not part of the SDK. Every reply is built from the request it answers.
package com.solrivia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {

    /** One request as received (body gunzipped when sent with Content-Encoding: gzip). */
    public static final class Recorded {
        public final String method;
        public final String host;
        public final String path;
        public final String body;

        Recorded(String method, String host, String path, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final String EXCHANGE = "https://ortb.exchange.example";
    private static final String JSON = "application/json; charset=utf-8";
    // 1x1 transparent PNG, served for /img/... so image decoders get a real image.
    private static final byte[] PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private static final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private static final AtomicInteger creatives = new AtomicInteger();
    private static HttpsServer server;
    private static ExecutorService executor;

    private StandInServer() {}

    public static synchronized void start() {
        if (server != null) return;
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = StandInServer.class.getResourceAsStream("/standin.jks")) {
                if (in == null) throw new IllegalStateException("standin.jks not on the class path");
                keyStore.load(in, "standin".toCharArray());
            }
            // Pin the JDK's own TLS provider: Robolectric may put Conscrypt first.
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore, "standin".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);

            // Listens where the hosts file maps the code's host names (127.0.0.1 in standin.hosts).
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("rotator.example"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", StandInServer::handle);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("StandInServer could not start on port 443", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public static List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    public static List<Recorded> requests(String pathPrefix) {
        return requests.stream().filter(r -> r.path.startsWith(pathPrefix)).collect(Collectors.toList());
    }

    public static void clear() {
        requests.clear();
    }

    private static void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            Recorded rec = new Recorded(method, host(ex), query == null ? path : path + "?" + query, readBody(ex));
            requests.add(rec);
            String remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
            try {
                if (path.equals("/sdk/v4/credentials")) {
                    send(ex, 200, JSON, credentials(query, remoteIp).toString());
                } else if (path.equals("/bid") && method.equals("POST")) {
                    JSONObject reply = bid(new JSONObject(rec.body));
                    if (reply == null) send(ex, 204, null, null);
                    else send(ex, 200, JSON, reply.toString());
                } else if (path.equals("/sdk/v4/ping")) {
                    send(ex, 200, JSON, new JSONObject().put("ip", remoteIp).toString());
                } else if (path.startsWith("/img/")) {
                    send(ex, 200, "image/png", PIXEL_PNG);
                } else {
                    send(ex, 200, JSON, "{}");
                }
            } catch (JSONException e) {
                send(ex, 400, JSON, new JSONObject().put("error", String.valueOf(e.getMessage())).toString());
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) { // headers already sent or connection gone
            }
        } finally {
            ex.close();
        }
    }

    private static JSONObject credentials(String rawQuery, String remoteIp) throws JSONException {
        Map<String, List<String>> q = parseQuery(rawQuery);
        String bundle = first(q, "bundle");
        JSONObject reply = new JSONObject().put("status", "ok").put("country_alpha3", "USA")
                .put("ip", remoteIp).put("test_mode", false).put("use_bid_floor_cache", 1);
        for (String format : q.getOrDefault("format", List.of())) {
            if (format.isEmpty()) continue;
            JSONArray providers = new JSONArray();
            if (!(format.equals("banner") && (bundle + first(q, "user_id")).contains("emptybanner"))) {
                providers.put(new JSONObject().put("id", 50).put("name", "Solrivia")
                        .put("credentials", new JSONObject().put("bidfloor", 0.5))
                        .put("cpv", 0.1).put("bidreq_tmax", 3.0).put("load_tmax", 5.0)
                        .put("publisherId", "pub-" + bundle)
                        .put("openrtb_ext", new JSONObject().put("plugin", first(q, "plugin"))));
            }
            JSONObject f = new JSONObject().put("use_inhouse", true).put("cache_size", 1).put("providers", providers);
            if (format.equals("reward")) {
                f.put("settings", new JSONObject().put("currency_name", "coins").put("currency_amount", "10"));
            }
            reply.put(format, f);
        }
        return reply;
    }

    /** Returns the bid response, or null for no bid (tagid containing "nobid"). */
    private static JSONObject bid(JSONObject request) throws JSONException {
        JSONObject imp = request.getJSONArray("imp").getJSONObject(0);
        String tagid = imp.optString("tagid", "");
        if (tagid.contains("nobid")) return null;

        int n = creatives.incrementAndGet();
        String bidId = UUID.randomUUID().toString();
        String landing = EXCHANGE + "/landing?bid=" + bidId;
        String impUrl = EXCHANGE + "/track/imp?bid=" + bidId + "&price=${AUCTION_PRICE}";
        JSONObject bid = new JSONObject().put("id", bidId).put("impid", imp.optString("id", "1"))
                .put("price", imp.has("bidfloor") ? imp.getDouble("bidfloor") + 0.5 : 1.5);

        JSONObject banner = imp.optJSONObject("banner");
        JSONObject video = imp.optJSONObject("video");
        if (imp.has("native")) {
            JSONArray assets = new JSONArray()
                    .put(new JSONObject().put("id", 1).put("title", new JSONObject().put("text", "Stand-in native " + n)))
                    .put(new JSONObject().put("id", 2).put("img", image(1, "/img/icon.png", 120)))
                    .put(new JSONObject().put("id", 3).put("img", image(3, "/img/main.png", 600)))
                    .put(data(4, 2, "Description for tag " + tagid))
                    .put(data(5, 12, "Install"))
                    .put(data(6, 1, "Stand-in sponsor"));
            JSONObject nativeAd = new JSONObject().put("ver", "1.2").put("assets", assets)
                    .put("link", new JSONObject().put("url", landing).put("clicktrackers",
                            new JSONArray().put(EXCHANGE + "/track/click?bid=" + bidId + "&price=${AUCTION_PRICE}")))
                    .put("eventtrackers", new JSONArray().put(
                            new JSONObject().put("event", 1).put("method", 1).put("url", impUrl)));
            bid.put("adm", new JSONObject().put("native", nativeAd).toString()).put("mtype", 4);
        } else if (video != null && banner == null) {
            int w = video.optInt("w", 640), h = video.optInt("h", 480);
            String vast = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<VAST version=\"2.0\"><Ad id=\"" + bidId + "\"><InLine>"
                    + "<AdSystem>StandIn</AdSystem><AdTitle>Stand-in video " + n + "</AdTitle>"
                    + "<Impression><![CDATA[" + impUrl + "]]></Impression>"
                    + "<Creatives><Creative><Linear><Duration>00:00:15</Duration>"
                    + "<VideoClicks><ClickThrough><![CDATA[" + landing + "]]></ClickThrough></VideoClicks>"
                    + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"" + w
                    + "\" height=\"" + h + "\"><![CDATA[" + EXCHANGE + "/video/" + w + "x" + h + ".mp4]]></MediaFile>"
                    + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
            bid.put("adm", vast).put("mtype", 2).put("w", w).put("h", h);
        } else {
            int w = 320, h = 50;
            if (banner != null) {
                JSONArray formats = banner.optJSONArray("format");
                JSONObject f0 = formats != null ? formats.optJSONObject(0) : null;
                w = banner.optInt("w", f0 != null ? f0.optInt("w", w) : w);
                h = banner.optInt("h", f0 != null ? f0.optInt("h", h) : h);
            }
            String html = "<div style=\"width:" + w + "px;height:" + h + "px\">"
                    + "<a href=\"" + landing + "\">Stand-in ad " + w + "x" + h + "</a>"
                    + "<img src=\"" + impUrl + "\" width=\"1\" height=\"1\"></div>";
            bid.put("adm", html).put("mtype", 1).put("w", w).put("h", h);
        }
        bid.put("burl", EXCHANGE + "/win?bid=" + bidId + "&price=${AUCTION_PRICE}").put("crid", "standin-" + n);
        Matcher exp = Pattern.compile("exp_(\\d+)").matcher(tagid);
        if (exp.find()) bid.put("exp", Integer.parseInt(exp.group(1)));
        return new JSONObject().put("id", request.optString("id")).put("cur", "USD").put("seatbid",
                new JSONArray().put(new JSONObject().put("seat", "standin").put("bid", new JSONArray().put(bid))));
    }

    private static JSONObject image(int type, String path, int size) throws JSONException {
        return new JSONObject().put("type", type).put("url", EXCHANGE + path).put("w", size).put("h", size);
    }

    private static JSONObject data(int id, int type, String value) throws JSONException {
        return new JSONObject().put("id", id).put("data", new JSONObject().put("type", type).put("value", value));
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null ? "" : h.replaceFirst(":\\d+$", "");
    }

    private static String readBody(HttpExchange ex) throws IOException {
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
        if (raw.length > 0 && enc != null && enc.toLowerCase().contains("gzip")) {
            try (InputStream gz = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                raw = gz.readAllBytes();
            }
        }
        return new String(raw, StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return out;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8);
            String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "";
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    private static String first(Map<String, List<String>> q, String key) {
        return q.getOrDefault(key, List.of("")).get(0);
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0]
                : body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = code == 204 || ex.getRequestMethod().equals("HEAD") || bytes.length == 0;
        ex.sendResponseHeaders(code, noBody ? -1 : bytes.length);
        if (!noBody) ex.getResponseBody().write(bytes);
    }
}
