/*
 * Stand-in for what the app reaches over HTTP and can't be had here: the app's backend (the Api calls and
 * the chart calls, base URL http://127.0.0.1:18090/), its SMS gateway (codes printed, see lastCode), the
 * ad service (ad/getAdTwo: no ad unless started with one), the launch web URL (app/webUrl: none unless
 * started with one), the game share pages the covers are scraped
 * from (reached through this server as an HTTP proxy, Host tools.huluxia.com), the post pages, the privacy
 * pages and the placeholder images all of them point at. State and data: BackendData.
 * Run on its own: java stubserver.BackendServer [port] [--ad URL] [--web URL]
 * (or -Dstubserver.ad=URL -Dstubserver.web=URL)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Runs one local HTTP server on daemon pool threads that answers every path, and start must be
 * called first: it stops any earlier server and replaces the data, the ad and web URLs and the
 * stored uploads, so nothing carries over from one run to the next. For each request, handle
 * merges the query string and any form or JSON body into one flat string map; whole JSON numbers
 * become integer text and nested values are written back as JSON. route then picks a reply by
 * path. Image paths get a generated solid-colour PNG whose colour comes from the path's hash, so
 * one path always gets the same colour. Uploads keep the first multipart part in memory under the
 * numbers 1, 2, 3 and so on. Share and post pages are HTML built from BackendData. Every other
 * path goes to BackendData.call under a lock on the data object; if that gives nothing, a GET gets
 * a policy page and anything else gets 404. A runtime exception becomes a 500 reply carrying the
 * exception text, and an empty reply is sent with no body.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 18090;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int[] COLOURS = {0x4A90D9, 0xE07A5F, 0x81B29A, 0xF2CC8F, 0x9B5DE5, 0x3D405B, 0x00A896, 0xF15BB5};

    private static HttpServer server;
    private static ExecutorService pool;
    private static BackendData data;
    private static String adUrl;
    private static String webUrl;
    private static final Map<Integer, byte[]> files = new HashMap<>();

    private BackendServer() {
    }

    /** Starts on port with fresh state; an ad and a web URL only if the system properties stubserver.ad / .web name them. */
    public static void start(int port) {
        start(port, System.getProperty("stubserver.ad"), System.getProperty("stubserver.web"));
    }

    /**
     * Starts on port with fresh state; a non-empty ad is the URL of the one creative ad/getAdTwo answers,
     * a non-empty web the launch web URL app/webUrl answers.
     */
    public static synchronized void start(int port, String ad, String web) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", BackendServer::handle);
        adUrl = ad == null || ad.isEmpty() ? null : ad;
        webUrl = web == null || web.isEmpty() ? null : web;
        data = new BackendData(baseUrl());
        synchronized (files) {
            files.clear();
        }
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** http://127.0.0.1:port of the running server (no trailing slash). */
    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last SMS code sent to phone (any type), or null. */
    public static String lastCode(String phone) {
        BackendData d = data;
        if (d == null) return null;
        synchronized (d) {
            return d.lastCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        int port = DEFAULT_PORT;
        String ad = System.getProperty("stubserver.ad"), web = System.getProperty("stubserver.web");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--ad") && i + 1 < args.length) ad = args[++i];
            else if (args[i].equals("--web") && i + 1 < args.length) web = args[++i];
            else port = Integer.parseInt(args[i]);
        }
        start(port, ad, web);
        System.out.println("Backend stand-in on " + baseUrl() + "/" + (adUrl == null ? " (no ad)" : " (ad: " + adUrl + ")")
                + (webUrl == null ? " (no web URL)" : " (web URL: " + webUrl + ")"));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // A proxied request has an absolute URI; only its path and query matter here.
            URI uri = ex.getRequestURI();
            String route = uri.getRawPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            parseForm(uri.getRawQuery(), p);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(text, p);
            else if (text.startsWith("{") && !type.startsWith("multipart/")) parseJson(text, p);
            route(ex, method, route, p, body, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String method, String route, Map<String, String> p, byte[] body, String type)
            throws IOException {
        BackendData d = data;
        if (route.startsWith("share/page/")) {
            int id = BackendData.num(p, "app_id", 0);
            if (id < 1 || id > d.games.size()) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Object title = d.games.get(id - 1).get("apptitle");
            html(ex, title + "", "<div class=\"swiper-container\"><div class=\"swiper-wrapper\"><div class=\"swiper-slide\">"
                    + "<img src=\"" + d.base + "/img/cover/" + id + ".png\"></div></div></div><p>" + d.games.get(id - 1).get("appdesc") + "</p>");
        } else if (route.startsWith("img/")) {
            boolean cover = route.startsWith("img/cover/");
            send(ex, 200, "image/png", png(cover ? 480 : 120, cover ? 270 : 120, COLOURS[Math.floorMod(route.hashCode(), COLOURS.length)]));
        } else if (route.startsWith("files/")) {
            byte[] file;
            synchronized (files) {
                file = files.get(BackendData.toInt(route.replaceAll("\\D", ""), 0));
            }
            if (file == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "image/png", file);
        } else if (route.equals("file/upload")) {
            String url;
            synchronized (files) {
                files.put(files.size() + 1, firstPart(body, type));
                url = d.base + "/files/" + files.size() + ".png";
            }
            send(ex, 200, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
        } else if (route.startsWith("news/page/")) {
            Map<String, Object> post;
            synchronized (d) {
                post = d.findPost(BackendData.toInt(route.substring(10), 0));
            }
            if (post == null) send(ex, 404, "text/plain", new byte[0]);
            else html(ex, post.get("title") + "", "<h1>" + post.get("title") + "</h1><img src=\"" + post.get("litpic")
                    + "\"><p>" + ((Map<?, ?>) post.get("user")).get("nickname") + "</p>");
        } else if (route.equals("ad/getAdTwo")) {
            json(ex, BackendData.m("return_code", 0, "direct_creatives_info",
                    adUrl == null ? new Object[0] : new Object[]{BackendData.m("url", adUrl)}));
        } else if (route.equals("app/webUrl")) {
            if (method.equals("POST")) send(ex, 200, "text/plain; charset=utf-8", (webUrl == null ? "" : webUrl).getBytes(StandardCharsets.UTF_8));
            else json(ex, BackendData.m("url", webUrl));
        } else {
            Object answer;
            synchronized (d) {
                answer = d.call(route, p);
            }
            if (answer != null) json(ex, answer);
            else if (method.equals("GET") && !route.isEmpty()) privacy(ex, route);
            else send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** Any other page, e.g. "privacy" or "agreement": the policy text inside a ql-editor div. */
    private static void privacy(HttpExchange ex, String route) throws IOException {
        boolean agreement = route.contains("agree");
        String name = agreement ? "用户协议" : "隐私政策";
        html(ex, name, "<div class=\"ql-container\"><div class=\"ql-editor\"><h2>" + name + "</h2>"
                + (agreement ? "<p>使用本应用即表示您同意本协议。</p>" : "<p>我们只收集服务所需的手机号、头像与昵称。</p>")
                + "</div></div>");
    }

    private static void parseForm(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseJson(String text, Map<String, String> p) {
        Map<?, ?> map = GSON.fromJson(text, Map.class);
        map.forEach((k, v) -> {
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) p.put((String) k, String.valueOf(((Double) v).longValue()));
            else if (v instanceof String || v instanceof Boolean || v instanceof Number) p.put((String) k, String.valueOf(v));
            else if (v != null) p.put((String) k, GSON.toJson(v));
        });
    }

    /** The bytes of a multipart body's first part (the whole body when it isn't multipart). */
    private static byte[] firstPart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return body;
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "");
        int start = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), Math.max(0, start)) + 4;
        int end = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), head);
        return start < 0 || head < 4 || end < 0 ? body : Arrays.copyOfRange(body, head, end);
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid rgb square as an 8-bit RGB PNG. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(o, "IHDR", ihdr.toByteArray());
        chunk(o, "IDAT", pixels.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        o.writeInt(body.length);
        o.write(name);
        o.write(body);
        o.writeInt((int) crc.getValue());
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, Object answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }
}
