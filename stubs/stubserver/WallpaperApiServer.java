// Stand-in for the app's wallpaper API server, which can't be had: a small local server with its own data and media.
package stubserver;

import app.core.AppConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves the wallpaper API under /WallpaperApp/api/ and its media under
 * /WallpaperApp/assets/images/data-image/ on 127.0.0.1 and a free port.
 * Data set: wallpaper categories 41-44 (44 has no wallpapers), static wallpapers 1-25 in
 * categories 41-43 (every fifth one featured on home), live wallpapers 101-105, music
 * categories 11 (tracks 301-303) and 12 (tracks 304-307).
 */
public class WallpaperApiServer {
    public static final String API_PATH = "/WallpaperApp/api/";
    public static final String MEDIA_PATH = "/WallpaperApp/assets/images/data-image/";
    public static final String AD_INTERVAL_KEY = "android_mixd_adInterval";

    /** The ad-interval setting the config endpoint hands out. */
    public volatile String adInterval = "<style>p{font-size:20px;}</style><p>3</p>";
    /** Path and query of every API request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final ExecutorService executor;
    private final long randomSeed = System.nanoTime();
    private final Map<String, List<Item>> tables = new HashMap<>();
    private final Set<String> mediaFiles = new HashSet<>();

    /** One record: its JSON as the app reads it, the id it is filed under, and its counters. */
    private static class Item {
        final int id;
        final String parent;
        final boolean featured;
        final JsonObject json = new JsonObject();
        int views, downloads, likes;

        Item(int id, String parent, boolean featured) {
            this.id = id;
            this.parent = parent;
            this.featured = featured;
            views = id * 37 % 100;
            downloads = id * 53 % 100;
            likes = id * 71 % 100;
        }
    }

    private WallpaperApiServer() throws IOException {
        String[] categoryNames = {"Nature", "Abstract", "Quotes", "Space"};
        for (int i = 0; i < categoryNames.length; i++) {
            add("category", 41 + i, "", false, "name", categoryNames[i], "image", media("category", "category_" + (41 + i) + ".png"));
        }
        for (int id = 1; id <= 25; id++) {
            String name = "static_" + id + ".png";
            add("static_wp", id, String.valueOf(41 + id % 3), id % 5 == 0,
                    "thumbnail", media("static-thumbnail", name), "image", media("static-wp", name), "video", "");
        }
        for (int id = 101; id <= 105; id++) {
            add("live_wp", id, String.valueOf(41 + id % 3), false, "thumbnail", media("live-thumbnail", "live_" + id + ".png"),
                    "image", "", "video", media("live-wp", "live_" + id + ".mp4"));
        }
        add("music_category", 11, "", false, "name", "Classic");
        add("music_category", 12, "", false, "name", "Pop");
        for (int id = 301; id <= 307; id++) {
            add("music", id, id <= 303 ? "11" : "12", false, "name", "Tone " + id, "music", media("music", "tone_" + id + ".wav"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WallpaperApiServer start() throws IOException {
        return new WallpaperApiServer();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Scheme, host and port, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points every URL field of AppConfig at this server, keeping their path layout. */
    public void applyToAppConfig() {
        String media = baseUrl() + MEDIA_PATH;
        AppConfig.BASE_URL = baseUrl() + API_PATH;
        AppConfig.STATIC_IMAGE_URL = media + "static-wp/";
        AppConfig.LIVE_IMAGE_URL = media + "live-wp/";
        AppConfig.LIVE_THUMBNAIL_URL = media + "live-thumbnail/";
        AppConfig.STATIC_THUMBNAIL_URL = media + "static-thumbnail/";
        AppConfig.STATIC_THUMBNAIL_BASE_URL = media + "static-thumbnail/";
        AppConfig.CATEGORY_IMAGE_URL = media + "category/";
        AppConfig.MUSIC_URL = media + "music/";
    }

    /** A counter of one item: table "static_wp", "live_wp" or "music"; action "view", "download" or "like". */
    public synchronized int count(String table, String id, String action) {
        Item item = find(tables.get(table), id);
        return action.equals("view") ? item.views : action.equals("download") ? item.downloads : item.likes;
    }

    private void add(String table, int id, String parent, boolean featured, String... pairs) {
        Item item = new Item(id, parent, featured);
        item.json.addProperty("id", String.valueOf(id));
        for (int i = 0; i < pairs.length; i += 2) {
            item.json.addProperty(pairs[i], pairs[i + 1]);
        }
        tables.computeIfAbsent(table, key -> new ArrayList<>()).add(item);
    }

    private String media(String folder, String name) {
        mediaFiles.add(folder + "/" + name);
        return name;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String file = path.startsWith(MEDIA_PATH) ? path.substring(MEDIA_PATH.length()) : "";
            if (path.startsWith(API_PATH)) {
                String query = exchange.getRequestURI().getRawQuery();
                requests.add(path.substring(API_PATH.length()) + (query == null ? "" : "?" + query));
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject reply = api(path.substring(API_PATH.length()), parseQuery(query), body);
                send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        (reply == null ? "{\"status\":\"0\",\"message\":\"Unknown endpoint\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8));
            } else if (mediaFiles.contains(file) && file.endsWith(".mp4")) {
                send(exchange, 200, "video/mp4", clip());
            } else if (mediaFiles.contains(file) && file.endsWith(".wav")) {
                send(exchange, 200, "audio/wav", wav(300 + (file.hashCode() & 0x1ff)));
            } else if (mediaFiles.contains(file)) {
                send(exchange, 200, "image/png", png(Color.HSBtoRGB((file.hashCode() & 0xff) / 255f, 0.6f, 0.9f)));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject api(String endpoint, Map<String, String> query, String body) {
        switch (endpoint) {
            case "wp_category":
                return list("category", tables.get("category"));
            case "music_category":
                return list("category", tables.get("music_category"));
            case "home_staticwp":
                List<Item> featured = new ArrayList<>();
                for (Item item : tables.get("static_wp")) {
                    if (item.featured) {
                        featured.add(0, item);
                    }
                }
                return list("data", featured);
            case "wp_static":
            case "wp_live":
            case "music":
                return page(endpoint.equals("music") ? "music" : endpoint.substring(3) + "_wp", query);
            case "action_static_wp":
            case "action_live_wp":
            case "action_music":
                return action(tables.get(endpoint.substring(7)), query);
            case "config":
                return config(body);
            default:
                return null;
        }
    }

    private JsonObject list(String key, List<Item> items) {
        if (items.isEmpty()) {
            return status("400", "No data found");
        }
        JsonObject response = new JsonObject();
        response.add(key, toArray(items));
        return ok(response);
    }

    /** One page of a table filtered by the parent id (empty or "0" = all), in the asked order. */
    private JsonObject page(String table, Map<String, String> query) {
        String id = query.getOrDefault("id", "");
        List<Item> found = new ArrayList<>();
        for (Item item : tables.get(table)) {
            if (id.isEmpty() || id.equals("0") || id.equals(item.parent)) {
                found.add(item);
            }
        }
        String order = query.getOrDefault("order", "");
        Comparator<Item> comparator = order.equals("views") ? Comparator.comparingInt(item -> item.views)
                : order.equals("downloads") ? Comparator.comparingInt(item -> item.downloads)
                : order.equals("likes") ? Comparator.comparingInt(item -> item.likes)
                : Comparator.comparingInt(item -> 0);
        comparator = comparator.thenComparingInt(item -> item.id);
        found.sort(query.getOrDefault("dir", "desc").equals("asc") ? comparator : comparator.reversed());
        if (order.equals("random")) {
            // Same shuffle for every page while the server runs, so pages don't repeat items.
            Collections.shuffle(found, new Random(randomSeed));
        }
        int page, perPage;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            perPage = Integer.parseInt(query.getOrDefault("pp", "20"));
        } catch (NumberFormatException e) {
            return status("0", "Invalid page");
        }
        if (page < 1 || perPage < 1) {
            return status("0", "Invalid page");
        }
        int from = (page - 1) * perPage;
        if (from >= found.size()) {
            return status("400", "No data found");
        }
        int to = Math.min(from + perPage, found.size());
        JsonObject data = new JsonObject();
        data.addProperty("next", to < found.size() ? "1" : "0");
        data.add(table, toArray(found.subList(from, to)));
        JsonObject response = new JsonObject();
        response.add("data", data);
        return ok(response);
    }

    private JsonObject action(List<Item> items, Map<String, String> query) {
        Item item = find(items, query.get("id"));
        if (item == null) {
            return status("0", "No item with id " + query.get("id"));
        }
        String action = query.getOrDefault("action", "");
        if (action.equals("view")) {
            item.views++;
        } else if (action.equals("download")) {
            item.downloads++;
        } else if (action.equals("like")) {
            item.likes++;
        } else {
            return status("0", "Unknown action " + action);
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("id", String.valueOf(item.id));
        counts.addProperty("views", String.valueOf(item.views));
        counts.addProperty("downloads", String.valueOf(item.downloads));
        counts.addProperty("likes", String.valueOf(item.likes));
        return ok(counts);
    }

    private JsonObject config(String body) {
        try {
            for (JsonElement param : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("params")) {
                if (AD_INTERVAL_KEY.equals(param.getAsJsonObject().get("key").getAsString())) {
                    JsonObject data = new JsonObject();
                    data.addProperty("key", AD_INTERVAL_KEY);
                    data.addProperty("value", adInterval);
                    JsonObject reply = status("200", "OK");
                    reply.add("data", data);
                    return reply;
                }
            }
        } catch (RuntimeException e) {
            return status("0", "Invalid request");
        }
        return status("0", "Unknown setting");
    }

    private static Item find(List<Item> items, String id) {
        for (Item item : items) {
            if (String.valueOf(item.id).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static JsonArray toArray(List<Item> items) {
        JsonArray array = new JsonArray();
        for (Item item : items) {
            array.add(item.json.deepCopy());
        }
        return array;
    }

    private static JsonObject ok(JsonObject response) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "200");
        reply.add("response", response);
        return reply;
    }

    private static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    /** A solid 64x96 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Half a second of a sine tone as an 8 kHz, 8-bit mono WAV. */
    private static byte[] wav(int hertz) {
        int rate = 8000, samples = rate / 2;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            buffer.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return buffer.array();
    }

    /** The one-second 64x64 clip kept beside this class (on the classpath or under stubs/stubserver). */
    private static byte[] clip() throws IOException {
        try (InputStream in = WallpaperApiServer.class.getResourceAsStream("clip.mp4")) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        return Files.readAllBytes(Paths.get("stubs", "stubserver", "clip.mp4"));
    }

    public static void main(String[] args) throws IOException {
        WallpaperApiServer server = start();
        System.out.println("Wallpaper API stub server: " + server.baseUrl() + API_PATH);
    }
}
