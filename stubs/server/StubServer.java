// Stands in for the video API server and the ad-config server, which can't be had here. From
// stubs/data.json it answers POST videos (filtered by category_id, ordered by order_column and
// order_by, paged by mitronstart and length), POST video/view (counts the views of each video_id
// and returns the count), GET media/... with the placeholder icon as every thumbnail, and any
// other POST as the ad-config server (the ids for package_name).
// start() serves on a free localhost port and points the app's settings api_url and
// ads_config_url at it.
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public static final Map<String, Integer> views = new HashMap<>();

    public static void start() throws IOException {
        JsonObject data = new Gson().fromJson(new FileReader("stubs/data.json"), JsonObject.class);
        byte[] thumbnail = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
            }
            String path = exchange.getRequestURI().getPath();
            JsonObject reply = new JsonObject();
            byte[] body = null;
            if (path.equals("/video/view")) {
                reply.addProperty("data", views.merge(form.get("video_id"), 1, Integer::sum));
            } else if (path.equals("/videos")) {
                reply.add("data", videos(data.getAsJsonArray("videos"), form, base));
            } else if (path.startsWith("/media/")) {
                body = thumbnail;
            } else {
                reply = data.getAsJsonObject("ads").getAsJsonObject(form.get("package_name"));
            }
            if (body == null) {
                body = String.valueOf(reply).getBytes(UTF_8);
            }
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("api_url", base + "/");
        System.setProperty("ads_config_url", base + "/adminer/api_admob.php");
    }

    static JsonArray videos(JsonArray all, Map<String, String> form, String base) {
        String category = form.getOrDefault("category_id", "");
        String column = form.getOrDefault("order_column", "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            if (category.isEmpty() || category.equals(video.get("category_id").getAsString())) {
                video.addProperty("videoUrl", base + video.get("videoUrl").getAsString());
                video.addProperty("image", base + video.get("image").getAsString());
                list.add(video);
            }
        }
        list.sort((a, b) -> {
            JsonPrimitive x = a.getAsJsonPrimitive(column), y = b.getAsJsonPrimitive(column);
            return x.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
        });
        if ("desc".equalsIgnoreCase(form.get("order_by"))) {
            Collections.reverse(list);
        }
        JsonArray page = new JsonArray();
        list.stream().skip(Integer.parseInt(form.getOrDefault("mitronstart", "0")))
                .limit(Integer.parseInt(form.getOrDefault("length", "" + list.size())))
                .forEach(page::add);
        return page;
    }
}
