// Stand-in for the app's own server and for the street-view lookup server, which cannot be had
// here. One small HTTP server on 127.0.0.1 with the data of stubs/server/data.json: accounts
// (kept in memory), the country list, the spot search with its filters and paging, and the
// panorama lookup "/?qt=qsdata&x=&y=" that the app reaches through Java's http proxy setting.
// Run it with: java ... server.StandInServer [port]  (18089 unless given).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    /** How far, in Mercator metres, a point may lie from a panorama and still get it. */
    static final double PANORAMA_RADIUS = 500;
    private static final Gson GSON = new Gson();
    private final JsonObject data;
    private final Map<String, String> users = new ConcurrentHashMap<>();

    StandInServer(JsonObject data) {
        this.data = data;
    }

    public static HttpServer start(int port) throws IOException {
        JsonObject data = GSON.fromJson(Files.readString(Paths.get("stubs/server/data.json")), JsonObject.class);
        StandInServer handler = new StandInServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        JsonObject body = exchange.getRequestMethod().equals("POST")
                ? GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                : new JsonObject();
        JsonElement answer;
        switch (uri.getPath()) {
            case "/user/register":
                answer = users.putIfAbsent(body.get("name").getAsString(), body.get("password").getAsString()) == null
                        ? ok(body.get("name")) : failure("该账号已注册");
                break;
            case "/user/login":
                answer = body.get("password").getAsString().equals(users.get(body.get("name").getAsString()))
                        ? ok(body.get("name")) : failure("账号或密码错误");
                break;
            case "/country/list":
                answer = ok(data.get("countries"));
                break;
            case "/spot/search":
                answer = ok(search(body));
                break;
            case "/":
                answer = "qsdata".equals(query.get("qt")) ? panorama(query) : null;
                break;
            default:
                answer = null;
        }
        byte[] bytes = answer == null || answer.isJsonNull() ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The spots that pass every filter the request sets, one page of them. */
    JsonObject search(JsonObject dto) {
        String keyword = dto.has("keyword") ? dto.get("keyword").getAsString().trim() : "";
        int pageIndex = dto.has("pageIndex") ? dto.get("pageIndex").getAsInt() : 0;
        int pageSize = dto.has("pageSize") ? dto.get("pageSize").getAsInt() : 20;
        JsonArray matches = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("spots")) {
            JsonObject spot = element.getAsJsonObject();
            if ((dto.has("tag") && !dto.get("tag").getAsString().equals(spot.get("tag").getAsString()))
                    || (dto.has("international") && dto.get("international").getAsBoolean() != spot.get("international").getAsBoolean())
                    || (dto.has("countryId") && dto.get("countryId").getAsLong() != spot.get("countryId").getAsLong())
                    || (dto.has("userUpload") && dto.get("userUpload").getAsBoolean() && !spot.get("userUpload").getAsBoolean())
                    || !spot.get("name").getAsString().contains(keyword)) {
                continue;
            }
            matches.add(spot);
        }
        JsonArray content = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(matches.size(), (pageIndex + 1) * pageSize); i++) {
            content.add(matches.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalElements", matches.size());
        return page;
    }

    /** The nearest panorama within PANORAMA_RADIUS of (x, y), or an empty answer if none. */
    JsonElement panorama(Map<String, String> query) {
        double x = Double.parseDouble(query.get("x"));
        double y = Double.parseDouble(query.get("y"));
        JsonObject nearest = null;
        double best = PANORAMA_RADIUS;
        for (JsonElement element : data.getAsJsonArray("panoramas")) {
            JsonObject pano = element.getAsJsonObject();
            double distance = Math.hypot(pano.get("x").getAsDouble() - x, pano.get("y").getAsDouble() - y);
            if (distance <= best) {
                best = distance;
                nearest = pano;
            }
        }
        if (nearest == null) return JsonNull.INSTANCE;
        JsonArray content = new JsonArray();
        JsonObject found = new JsonObject();
        found.add("ID", nearest.get("id"));
        content.add(found);
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject failure(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
