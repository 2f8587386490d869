// STAND-IN for the app's own server (product list, WeChat login and order) on 127.0.0.1; see the class comment.
package stubs.server;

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
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the app's own server (not the real one), on 127.0.0.1. It answers what the app's
 * callers read (api.ApiUrls gives the paths; the system property "app.server" points the app here):
 * GET /api/iosland/products: the list in stubs/products.json;
 * POST /api/iosland/user/login (code, type=WECHAT): a token for a user who is NOT VIP, or ret 400
 * for a code the WeChat stand-in (stubs.wechat.WeChatApp) did not give or that was used already;
 * POST /api/iosland/pay/wechat/order (pkg, itemId, openId): WeChat prepay fields; HTTP 403 when
 * openId is no token this server gave, ret 404 for an item not in the list.
 * Start: java stubs.server.AppServer [port] (8765 by default), or AppServer.start(0, ...) in tests.
 */
public final class AppServer {
    public static final Path PRODUCTS = Paths.get("stubs", "products.json");

    private final HttpServer server;
    private final String products;
    /** Sign-in codes the WeChat stand-in gave; each is good for one login (WeChat's side of the check). */
    public static final Set<String> WECHAT_CODES = ConcurrentHashMap.newKeySet();

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger counter = new AtomicInteger();

    private AppServer(int port, Path productsFile) throws IOException {
        products = new String(Files.readAllBytes(productsFile), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/iosland/products", exchange -> send(exchange, 200, products));
        server.createContext("/api/iosland/user/login", this::login);
        server.createContext("/api/iosland/pay/wechat/order", this::order);
        server.start();
    }

    public static AppServer start(int port, Path productsFile) throws IOException {
        return new AppServer(port, productsFile);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String code = form.getOrDefault("code", "");
        if (!WECHAT_CODES.remove(code) || !"WECHAT".equals(form.get("type"))) {
            send(exchange, 200, "{\"ret\":400}");
            return;
        }
        String token = "token-" + counter.incrementAndGet();
        tokens.add(token);
        send(exchange, 200, "{\"ret\":200,\"result\":{\"token\":\"" + token + "\",\"name\":\"WeChat user\","
                + "\"headUrl\":\"\",\"vip\":false,\"vipAvailTime\":\"0\"}}");
    }

    private void order(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!tokens.contains(form.getOrDefault("openId", ""))) {
            send(exchange, 403, "");
            return;
        }
        if (!products.contains("\"id\":\"" + form.get("itemId") + "\"")) {
            send(exchange, 200, "{\"ret\":404}");
            return;
        }
        int n = counter.incrementAndGet();
        send(exchange, 200, "{\"ret\":200,\"result\":{\"appid\":\"wx5a1e0d0c2b3f4a97\",\"prepayid\":\"prepay-" + n
                + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"partnerid\":\"1900000109\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"nonce" + n + "\",\"sign\":\"stub-sign-" + n + "\"}}");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        Matcher pair = Pattern.compile("([^&=]+)=([^&]*)").matcher(body);
        while (pair.find()) {
            form.put(URLDecoder.decode(pair.group(1), "UTF-8"), URLDecoder.decode(pair.group(2), "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, PRODUCTS);
        System.out.println("App server stand-in on " + server.baseUrl());
    }
}
