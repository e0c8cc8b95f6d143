// Stand-in for the SDK's servers, on the JDK's HttpServer: `java stubs/server/SdkServer.java` (port 18080),
// or in-process from the tests. The OAID certificate server is a small working replacement; the game
// server (anti-addiction check, billing, reports) is a plain stand-in that answers unpaid and not restricted
// unless a test's own call sets otherwise. Every request is printed and kept in `requests`.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServer {

    /** Each request as "path body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile int isForbid, forbidStatus;
    public volatile boolean paid;
    public volatile String solutionKey;

    private final Map<String, Long> expiry = new ConcurrentHashMap<>();
    private final HttpServer http;

    public SdkServer(int port) throws IOException {
        Matcher key = Pattern.compile("\"solution_key\"\\s*:\\s*\"([^\"]*)\"")
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/assets/sdk_config.json")), StandardCharsets.UTF_8));
        solutionKey = key.find() ? key.group(1) : "";
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + " " + URLDecoder.decode(body, StandardCharsets.UTF_8));
        System.out.println("SdkServer: " + exchange.getRequestMethod() + " " + path + " " + body);
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String answer;
        if (path.equals("/Api/Api/GetOaid")) {
            answer = oaid(exchange, form);
        } else if (path.startsWith("/cert/")) {
            answer = "-----BEGIN CERTIFICATE-----\n" + path.substring(6, path.length() - ".cert.pem".length()) + "\n-----END CERTIFICATE-----\n";
        } else if (path.equals("/fcm/check")) {
            answer = "{\"code\":0,\"data\":{\"is_forbid\":" + isForbid + ",\"forbid_status\":" + forbidStatus + "}}";
        } else if (path.equals("/pay/create")) {
            answer = "{\"code\":" + (paid ? "0,\"msg\":\"paid\"" : "1,\"msg\":\"unpaid\"") + ",\"order_id\":\"" + UUID.randomUUID() + "\"}";
        } else {
            answer = "{\"code\":0}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Status "1" with the certificate's address and expiry (20 days ahead at a package's first request) on a good sign. */
    private String oaid(HttpExchange exchange, Map<String, String> form) {
        String sign = form.remove("sign");
        StringBuilder sorted = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            sorted.append(sorted.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (!md5(sorted + solutionKey).equals(sign)) {
            return "{\"status\":\"0\",\"msg\":\"bad sign\"}";
        }
        String pkg = form.get("package_name");
        long expire = expiry.computeIfAbsent(pkg, p -> System.currentTimeMillis() + TimeUnit.DAYS.toMillis(20));
        String cert = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/cert/" + pkg + ".cert.pem";
        return "{\"status\":\"1\",\"msg\":\"ok\",\"data\":{\"oaid\":\"" + cert + "\",\"expire_time\":\"" + expire + "\"}}";
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        new SdkServer(18080);
        System.out.println("SdkServer on http://127.0.0.1:18080");
    }
}
