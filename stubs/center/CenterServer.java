// Stand-in for the game's center server (not rebuilt here): a small HTTP server on 127.0.0.1 at the port of
// the URL it is given. POST /playerAuth answers from the JSON it is sent; POST /notifyRolelog answers code 0
// and keeps what it was sent in rolelogs, for a caller to read.
package center;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CenterServer {
    /** The server list's version; a login that sends it gets no serverInfo. */
    public static final String VERSION = "3";
    public static final List<JSONObject> rolelogs = new CopyOnWriteArrayList<JSONObject>();
    private static HttpServer server;

    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath(), new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                } catch (JSONException e) {
                    answer = "{\"code\":400,\"message\":\"bad json\"}";
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    static String answer(String path, JSONObject request) throws JSONException {
        JSONObject response = new JSONObject();
        if ("/notifyRolelog".equals(path)) {
            rolelogs.add(request);
            return response.put("code", 0).toString();
        }
        if (!"/playerAuth".equals(path)) {
            return response.put("code", 404).put("message", "no such path: " + path).toString();
        }
        String account = request.optString("accountId");
        if (request.optString("token").isEmpty()) {
            return response.put("code", 1).put("message", "token为空，登录验证失败").toString();
        }
        JSONObject player = new JSONObject()
                .put("loginKey", "lk_" + account)
                .put("token", UUID.randomUUID().toString());
        JSONObject data = new JSONObject().put("player", player);
        if (!VERSION.equals(request.optString("serverVersion"))) {
            JSONArray servers = new JSONArray()
                    .put(new JSONObject().put("id", 1).put("name", "一区").put("ip", "127.0.0.1").put("port", 7001))
                    .put(new JSONObject().put("id", 2).put("name", "二区").put("ip", "127.0.0.1").put("port", 7002));
            data.put("serverInfo", new JSONObject().put("version", VERSION).put("servers", servers));
        }
        return response.put("code", 0).put("data", data).toString();
    }
}
