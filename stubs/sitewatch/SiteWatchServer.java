// Stand-in for the site watch API: an HTTP server on 127.0.0.1 that keeps which customers hold an
// active pass plan. Written from this app's callers alone.
package sitewatch;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SiteWatchServer {

    private final Set<Integer> activePlans = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public SiteWatchServer(int port, Collection<Integer> customersWithPlan) throws IOException {
        activePlans.addAll(customersWithPlan);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/passplan", this::passPlan);
        server.start();
    }

    public boolean hasActivePlan(int customerId) {
        return activePlans.contains(customerId);
    }

    public void stop() {
        server.stop(0);
    }

    /** DELETE /passplan {"Customer":{"Id":N}} cancels N's active plan. */
    private void passPlan(HttpExchange exchange) throws IOException {
        int customerId;
        try {
            customerId = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("Customer").get("Id").getAsInt();
        } catch (RuntimeException e) {
            answer(exchange, 400, "The body needs Customer.Id");
            return;
        }
        if (activePlans.remove(customerId)) {
            answer(exchange, 200, "Pass plan cancelled");
        } else {
            answer(exchange, 404, "Customer " + customerId + " has no active pass plan");
        }
    }

    private static void answer(HttpExchange exchange, int status, String message) throws IOException {
        byte[] bytes = ("{\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
