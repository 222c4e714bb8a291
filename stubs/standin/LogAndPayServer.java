// Stand-in for the analytics log store and the pay server (the https addresses the code names), run
// on this machine: it records each track it is sent and answers pay orders. Point the app at it with
// the system property xg.server (see com.evsanex.sdk.utils.Request).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogAndPayServer {
    /** One GET /logstores/{logstore}/track: the log store's name and the query parameters. */
    public static class Track {
        public final String logstore;
        public final Map<String, String> params;

        Track(String logstore, Map<String, String> params) {
            this.logstore = logstore;
            this.params = params;
        }

        @Override
        public String toString() {
            return logstore + " " + params;
        }
    }

    public final List<Track> tracks = Collections.synchronizedList(new ArrayList<Track>());
    /** The form of each POST /alipay/pay that was answered with an order. */
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;

    /** Starts on 127.0.0.1 at the given port, or any free port for 0. */
    public LogAndPayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/logstores/", this::track);
        server.createContext("/alipay/pay", this::pay);
        server.start();
    }

    /** The value for xg.server, e.g. http://127.0.0.1:8123 */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void track(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 4 || !"track".equals(parts[3])) {
            answer(exchange, 404, "");
            return;
        }
        Track track = new Track(parts[2], parse(exchange.getRequestURI().getRawQuery()));
        tracks.add(track);
        System.out.println("log store track: " + track);
        answer(exchange, 200, "");
    }

    private void pay(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"POST".equals(exchange.getRequestMethod()) || form.get("amt") == null) {
            answer(exchange, 400, "{\"error\":\"amt is required\"}");
            return;
        }
        orders.add(form);
        StringBuilder order = new StringBuilder();
        for (String key : new String[]{"app_id", "amt", "subject", "channel", "game_name", "user_id"}) {
            order.append(order.length() == 0 ? "" : "&").append(key).append('=').append(form.get(key));
        }
        answer(exchange, 200, new JSONObject(Collections.singletonMap("Data", order.toString())).toString());
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
