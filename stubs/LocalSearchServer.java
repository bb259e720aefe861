// Local stand-in for the image search host (token page, i.js, ac/, pages, images), used by runs and tests.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stateless, deterministic HTTP server on the loopback address (design/network.md §A8).
 * Every answer is computed from the request; absolute URLs use "http://" + the request's Host header.
 * Run: java -Djava.awt.headless=true stubs/LocalSearchServer.java --port 0 [--port-file F] [--max-seconds N]
 */
public class LocalSearchServer {

    static final int PAGE_SIZE = 50;
    static final String[] SUFFIXES = {" drawing", " outline", " photo", " sketch", " clipart", " coloring page", " silhouette"};
    static final ArrayDeque<String> REQUESTS = new ArrayDeque<>();
    static int port;

    public static void main(String[] args) throws Exception {
        int wanted = 0;
        long maxSeconds = 3600;
        String portFile = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": wanted = Integer.parseInt(args[i + 1]); break;
                case "--port-file": portFile = args[i + 1]; break;
                case "--max-seconds": maxSeconds = Long.parseLong(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wanted), 64);
        server.createContext("/", LocalSearchServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; }));
        server.start();
        port = server.getAddress().getPort();
        System.out.println("LISTENING " + port);
        System.out.flush();
        if (portFile != null) writeAtomically(Path.of(portFile), String.valueOf(port));
        Thread.sleep(maxSeconds * 1000L);   // stop by itself
        server.stop(0);
        System.exit(0);
    }

    static void writeAtomically(Path target, String text) throws IOException {
        Path abs = target.toAbsolutePath();
        Path tmp = abs.resolveSibling(abs.getFileName() + ".tmp");
        Files.writeString(tmp, text, StandardCharsets.UTF_8);
        try {
            Files.move(tmp, abs, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (AtomicMoveNotSupportedException e) {
            Files.move(tmp, abs, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- dispatch ----

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String line = ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery);
            System.out.println(line);
            synchronized (REQUESTS) {
                REQUESTS.addLast(line);
                while (REQUESTS.size() > 200) REQUESTS.removeFirst();
            }
            Map<String, String> q;
            try {
                q = parseForm(rawQuery);
            } catch (IllegalArgumentException e) {
                send(ex, 400, "text/plain; charset=utf-8", "bad query".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host);
            if (path.equals("/") && q.containsKey("q")) tokenPage(ex, q.get("q"));
            else if (path.equals("/i.js")) images(ex, q, base);
            else if (path.equals("/ac/") || path.equals("/ac")) suggestions(ex, q.getOrDefault("q", ""));
            else if (path.startsWith("/img/")) image(ex, path.substring(5), q);
            else if (path.equals("/health")) text(ex, 200, "ok");
            else if (path.equals("/__requests")) {
                synchronized (REQUESTS) { text(ex, 200, String.join("\n", REQUESTS) + "\n"); }
            } else page(ex, path, q, base);   // "/page/<any>" and every other path
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ---- routes ----

    /** "/?q=Q": first script has no token, second carries ;vqd="V";rqd="R"; (split on , and ; by the app). */
    static void tokenPage(HttpExchange ex, String q) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(q) + " - images</title>\n"
                + "<script type=\"text/javascript\">var cfg={a:1,b:2};</script>\n"
                + "<script type=\"text/javascript\">page.ready(function(){});vqd=\"" + vqd(q) + "\";rqd=\"" + rqd(q) + "\";</script>\n"
                + "</head><body><p>Results for " + html(q) + "</p></body></html>\n";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** "/i.js": one page of results; 403 unless vqd matches q. */
    static void images(HttpExchange ex, Map<String, String> params, String base) throws IOException {
        String q = params.get("q");
        if (q == null || !vqd(q).equals(params.get("vqd"))) {
            text(ex, 403, "bad vqd");
            return;
        }
        int s = Math.max(0, intParam(params, "s", 0));
        int p = Math.max(1, intParam(params, "p", 1));
        long total = 30 + mod(hash("total:" + norm(q)), 120);
        StringBuilder sb = new StringBuilder("{\"query\":").append(json(q)).append(",\"results\":[");
        for (long i = s; i < Math.min(total, (long) s + PAGE_SIZE); i++) {
            long h = hash("result:" + norm(q) + "#" + i);
            String hex = hex(h);
            int w = 400 + mod(h, 1200), hgt = 300 + mod(h >>> 20, 900);
            String ext = ((h >>> 40) & 1) == 0 ? "jpg" : "png";
            String image = (i + 1) % 17 == 0 ? base + "/img/missing-" + hex + ".png"
                    : base + "/img/" + hex + "." + ext + "?w=" + w + "&h=" + hgt;
            String thumb = (i + 1) % 11 == 0 ? "" : base + "/img/" + hex + ".jpg?w=" + w / 4 + "&h=" + hgt / 4;
            if (i > s) sb.append(',');
            sb.append("{\"title\":").append(json(q + " " + (i + 1)))
                    .append(",\"image\":").append(json(image))
                    .append(",\"thumbnail\":").append(json(thumb))
                    .append(",\"url\":").append(json(base + "/page/" + hex))
                    .append(",\"width\":").append(w).append(",\"height\":").append(hgt)
                    .append(",\"source\":\"Local\"}");
        }
        sb.append(']');
        if ((long) s + PAGE_SIZE < total) {   // never carries vqd: the app appends "&vqd=" itself
            sb.append(",\"next\":").append(json("i.js?q=" + URLEncoder.encode(q, StandardCharsets.UTF_8)
                    + "&o=json&p=" + (p + 1) + "&s=" + (s + PAGE_SIZE) + "&l=wt-wt"));
        }
        sb.append(",\"vqd\":{\"vqd\":").append(json(vqd(q))).append("}}");
        send(ex, 200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** "/ac/": up to 8 phrases, the normalised q first, then q + generic suffixes. */
    static void suggestions(HttpExchange ex, String q) throws IOException {
        String n = norm(q);
        StringBuilder sb = new StringBuilder("[");
        if (!n.isEmpty()) {
            sb.append("{\"phrase\":").append(json(n)).append('}');
            for (String suffix : SUFFIXES) sb.append(",{\"phrase\":").append(json(n + suffix)).append('}');
        }
        send(ex, 200, "application/json; charset=utf-8", sb.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Any other path: images in three shapes (parent link, grandparent link, no link), an svg, a src-less img, text links. */
    static void page(HttpExchange ex, String path, Map<String, String> params, String base) throws IOException {
        long seed = hash("page:" + path);
        int imgs = Math.min(500, Math.max(0, intParam(params, "imgs", 3 + mod(seed, 6))));
        int links = Math.min(500, Math.max(0, intParam(params, "links", 2 + mod(seed >>> 8, 5))));
        String p = html(path);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Page ")
                .append(p).append("</title></head><body>\n<h1>Page ").append(p).append("</h1>\n");
        for (int k = 0; k < imgs; k++) {
            String hex = hex(hash("pageimg:" + path + "#" + k));
            long hh = hash(hex);
            int w = 320 + mod(hh, 960), h = 240 + mod(hh >>> 16, 720);
            switch (k % 3) {
                case 0: sb.append("<a href=\"/page/").append(hex).append("\"><img src=\"/img/").append(hex)
                        .append(".png?w=").append(w).append("&amp;h=").append(h).append("\"></a>\n"); break;
                case 1: sb.append("<a href=\"").append(html(base)).append("/page/").append(hex).append("\"><span><img src=\"/img/")
                        .append(hex).append(".jpg?w=").append(w).append("&amp;h=").append(h).append("\"></span></a>\n"); break;
                default: sb.append("<div><img src=\"/img/").append(hex).append(".jpg?w=").append(w)
                        .append("&amp;h=").append(h).append("\"></div>\n");
            }
        }
        sb.append("<img src=\"/img/logo.svg\">\n<img alt=\"x\">\n<ul>\n");
        String dir = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        for (int k = 1; k <= links; k++) {
            sb.append("<li><a href=\"").append(html(dir)).append("/l").append(k).append("\">Link ").append(k)
                    .append(" of ").append(p).append("</a></li>\n");
        }
        sb.append("</ul></body></html>\n");
        send(ex, 200, "text/html; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** "/img/<name>.(png|jpg|jpeg|svg)": a drawn raster image, or a tiny svg; "missing*" and other names are 404. */
    static void image(HttpExchange ex, String file, Map<String, String> params) throws IOException {
        int dot = file.lastIndexOf('.');
        String name = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "" : file.substring(dot + 1).toLowerCase();
        if (name.isEmpty() || name.startsWith("missing") || file.contains("/")) {
            text(ex, 404, "not found");
            return;
        }
        long seed = hash("img:" + name);
        Color c1 = new Color((int) (seed & 0xFFFFFF)), c2 = new Color((int) ((seed >>> 24) & 0xFFFFFF));
        if (ext.equals("svg")) {
            String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"32\" height=\"32\"><rect width=\"32\" height=\"32\" fill=\"#"
                    + String.format("%06x", c1.getRGB() & 0xFFFFFF) + "\"/></svg>\n";
            send(ex, 200, "image/svg+xml", svg.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!ext.equals("png") && !ext.equals("jpg") && !ext.equals("jpeg")) {
            text(ex, 404, "not found");
            return;
        }
        int w = clamp(intParam(params, "w", 640)), h = clamp(intParam(params, "h", 480));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, c1, w, h, c2));
        g.fillRect(0, 0, w, h);
        int stroke = Math.max(2, Math.min(w, h) / 40);
        g.setPaint(new Color(255 - c1.getRed(), 255 - c1.getGreen(), 255 - c1.getBlue()));
        g.setStroke(new BasicStroke(stroke));
        g.drawRect(stroke / 2, stroke / 2, w - stroke, h - stroke);   // frame
        g.drawLine(0, 0, w, h);                                         // diagonal
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean png = ext.equals("png");
        ImageIO.write(img, png ? "png" : "jpg", out);
        send(ex, 200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    // ---- tokens and hashing ----

    static String norm(String q) {
        return q.trim().replaceAll("\\s+", " ").toLowerCase();
    }

    static String vqd(String q) {
        return "4-" + Long.toUnsignedString(hash("vqd:" + norm(q)));
    }

    static String rqd(String q) {
        return Long.toUnsignedString(hash("rqd:" + norm(q)));
    }

    /** First 8 bytes of SHA-256 as an unsigned 64-bit number (use mod() and Long.toUnsignedString on it). */
    static long hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            long v = 0;
            for (int i = 0; i < 8; i++) v = (v << 8) | (d[i] & 0xFF);
            return v;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int mod(long h, int m) {
        return (int) Long.remainderUnsigned(h, m);
    }

    static String hex(long h) {
        return String.format("%012x", h & 0xFFFFFFFFFFFFL);
    }

    // ---- helpers ----

    /** Decodes a raw query as application/x-www-form-urlencoded UTF-8; the first value of a name wins. */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.putIfAbsent(k, v);
        }
        return map;
    }

    static int intParam(Map<String, String> params, String name, int def) {
        try {
            return Integer.parseInt(params.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int clamp(int v) {
        return Math.max(16, Math.min(2048, v));
    }

    static String json(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);   // 0 would mean chunked
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        }
    }
}
