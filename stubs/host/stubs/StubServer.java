/*
 * Stand-in for the two servers the app talks to, which can't be had here: the news API
 * (Retrofit/ApiInterface on https://news.example/) and the promo server (SplashScreenActivity's
 * two URLs on https://promo-server.example/). One HTTPS server on 127.0.0.1:443 answers every path
 * from stubs/data/news.json and stubs/data/promo.json, and keeps each user's bookmarks and each
 * news's share count while it runs. stubs/hosts points both names at it; its certificate is the
 * self-signed one that build.sh makes, which the JVM trusts (javax.net.ssl.trustStore).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final int PAGE_SIZE = 5;
    private static StubServer running;

    private final JsonObject news;
    private final JsonObject promo;
    private final Map<Integer, JsonObject> newsById = new LinkedHashMap<>();
    private final Map<Integer, Integer> shares = new HashMap<>();
    private final Map<Integer, Set<Integer>> bookmarks = new HashMap<>();

    /**
     * Starts the server once in this JVM; later calls leave it running as it is.
     */
    public static synchronized void start() throws Exception {
        if (running == null) {
            running = new StubServer(System.getProperty("stubs.dir", "stubs"));
        }
    }

    /**
     * The promo server's live data, by package name; a test may change it to see the app's
     * answer to other ads settings or to a package the server doesn't know.
     */
    public static JsonObject promo() {
        return running.promo;
    }

    private StubServer(String dir) throws Exception {
        news = read(dir + "/data/news.json");
        promo = read(dir + "/data/promo.json");
        for (JsonElement element : news.getAsJsonArray("news")) {
            JsonObject item = element.getAsJsonObject();
            int id = item.get("id").getAsInt();
            newsById.put(id, item);
            shares.put(id, item.get("share_count").getAsInt());
        }
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            return; // another class loader of this JVM started it already
        }
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    private static JsonObject read(String file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JsonElement answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), params);
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = (answer == null ? message(404, "Not found") : answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /**
     * The answer to one request, or null for a path or item that does not exist (a 404).
     */
    synchronized JsonElement answer(String path, Map<String, String> p) {
        if (path.startsWith("/App/Trending_Apps/json/") && path.endsWith(".json")) {
            JsonObject app = promo.getAsJsonObject(path.substring(24, path.length() - 5));
            return app == null ? null : pick(app, "apps");
        }
        switch (path) {
            case "/MoreApp/ManageAds/Services/ManageAds.php":
                JsonObject app = promo.getAsJsonObject(p.get("appid"));
                return app == null ? null : app.get("ads");
            case "/api/ads-setting":
                JsonElement setting = news.getAsJsonObject("settings").get(p.get("package_name"));
                return setting == null ? null : ok("setting", setting);
            case "/api/v3/categories":
                return ok("categories", news.get("categories"));
            case "/api/v3/news":
                return ok("news", page(number(p, "category_id"), 0, number(p, "page")));
            case "/api/v3/related-news":
                return ok("news", page(number(p, "category_id"), number(p, "news_id"), number(p, "page")));
            case "/api/v3/news-detail":
                JsonObject item = newsById.get(number(p, "news_id"));
                return item == null ? null : ok("news_details", withShares(item));
            case "/api/v3/rasi-fal-list":
                JsonArray signs = new JsonArray();
                for (JsonElement sign : news.getAsJsonArray("rasi_fal")) {
                    signs.add(pick(sign.getAsJsonObject(), "id", "title", "image"));
                }
                return ok("data", signs);
            case "/api/v3/rasi-fal-desc":
                for (JsonElement sign : news.getAsJsonArray("rasi_fal")) {
                    if (sign.getAsJsonObject().get("id").getAsInt() == number(p, "rasi_id")) {
                        return ok("rasi_fal_desc", pick(sign.getAsJsonObject(), "image", "daily", "weekly", "monthly", "yearly"));
                    }
                }
                return null;
            case "/api/v3/save-news":
                return message(200, saveNews(number(p, "user_id"), number(p, "news_id"), p.get("type")));
            case "/api/v3/save-news-list":
                JsonArray saved = new JsonArray();
                for (int id : bookmarks.getOrDefault(number(p, "user_id"), new LinkedHashSet<>())) {
                    saved.add(withShares(newsById.get(id)));
                }
                return ok("data", saved);
            case "/api/v3/share-count":
                return message(200, share(number(p, "news_id"), p.get("type")));
            default:
                return null;
        }
    }

    /**
     * One page of the news of a category (all news for category 0), leaving out the news
     * exceptId. Pages count from 1; a lower page number asks for the first.
     */
    private JsonObject page(int categoryId, int exceptId, int page) {
        JsonArray all = new JsonArray();
        for (JsonObject item : newsById.values()) {
            int id = item.get("id").getAsInt();
            if ((categoryId == 0 || item.get("category_id").getAsInt() == categoryId) && id != exceptId) {
                all.add(withShares(item));
            }
        }
        int current = Math.max(page, 1);
        JsonArray data = new JsonArray();
        for (int i = (current - 1) * PAGE_SIZE; i < Math.min(all.size(), current * PAGE_SIZE); i++) {
            data.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_page", current);
        result.addProperty("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        result.add("data", data);
        return result;
    }

    private String saveNews(int userId, int newsId, String type) {
        if (!newsById.containsKey(newsId)) {
            return "News not found";
        }
        Set<Integer> saved = bookmarks.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        if ("add".equals(type)) {
            return saved.add(newsId) ? "Success: news saved" : "Already saved";
        }
        if ("delete".equals(type)) {
            return saved.remove(newsId) ? "Success: news removed" : "Not saved";
        }
        return "Unknown type";
    }

    private String share(int newsId, String type) {
        Integer count = shares.get(newsId);
        if (count == null) {
            return "News not found";
        }
        if ("add".equals(type)) {
            shares.put(newsId, count + 1);
            return "Success";
        }
        if ("delete".equals(type) && count > 0) {
            shares.put(newsId, count - 1);
            return "Success";
        }
        return "delete".equals(type) ? "No share to remove" : "Unknown type";
    }

    private JsonObject withShares(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("share_count", String.valueOf(shares.get(item.get("id").getAsInt())));
        return copy;
    }

    private static int number(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject result = new JsonObject();
        for (String key : keys) {
            result.add(key, from.get(key));
        }
        return result;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.add(key, value);
        return result;
    }

    private static JsonObject message(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }
}
