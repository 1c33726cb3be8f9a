/*
 * Stand-in for the ad service at mas_ActivityAdViewExit.HOST_URL, which is not here. It listens on
 * port 80 of this machine and answers under HOST_URL's path:
 *  - getadexit.php: the apps of catalog.json less the asking package, each with its icon's URL;
 *  - updatecount.php: counts a tap on the clicked package for its adtype and answers the count;
 *  - icons/<package>.png: the app's icon, a placeholder of one solid colour.
 * Run from the project root: java stubs/adservice/AdService.java
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdService {
    static final String PATH = "/prank_adservice/";
    static final Path DIR = Paths.get("stubs/adservice");
    static final Pattern APP = Pattern.compile("\\{[^}]*\"package_name\"\\s*:\\s*\"([^\"]+)\"[^}]*\\}");

    /** Taps counted by updatecount.php, under "<clicked package> <adtype>". */
    public static final Map<String, Integer> counts = new HashMap<>();

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext(PATH + "getadexit.php", AdService::getAdExit);
        server.createContext(PATH + "updatecount.php", AdService::updateCount);
        server.createContext(PATH + "icons/", AdService::icon);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("ad service stand-in on port 80");
    }

    static void getAdExit(HttpExchange exchange) throws IOException {
        String asking = form(exchange).get("packagename");
        if (asking == null) {
            send(exchange, "application/json", "{\"success\":0}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String icons = "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH + "icons/";
        List<String> data = new ArrayList<>();
        Matcher app = APP.matcher(new String(Files.readAllBytes(DIR.resolve("catalog.json")), StandardCharsets.UTF_8));
        while (app.find()) {
            String packageName = app.group(1);
            if (!packageName.equals(asking)) {
                String entry = app.group();
                data.add(entry.substring(0, entry.length() - 1) + ", \"app_icon\": \"" + icons + packageName + ".png\"}");
            }
        }
        String reply = "{\"success\":1,\"data\":[" + String.join(",", data) + "]}";
        send(exchange, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    static void updateCount(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String key = form.get("clickedpackagename") + " " + form.get("adtype");
        int count;
        synchronized (counts) {
            count = counts.merge(key, 1, Integer::sum);
        }
        System.out.println("tap from " + form.get("frompackagename") + " on " + key + ": " + count);
        send(exchange, "application/json", ("{\"success\":1,\"count\":" + count + "}").getBytes(StandardCharsets.UTF_8));
    }

    static void icon(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Files.readAllBytes(file));
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
