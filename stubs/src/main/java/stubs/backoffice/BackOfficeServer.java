// Stand-in for the back office's HTTP server (api, oauth, static and statistic hosts on one port), answering from BackOffice.
package stubs.backoffice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves the paths the register calls. Start it in-process with {@link #start(int)} (port 0 picks
 * a free one) or from the command line: {@code java stubs.backoffice.BackOfficeServer [port]}
 * (default 8085). The app reaches it when its setting "serverAddress" is
 * {@code http://127.0.0.1:<port>}.
 */
public class BackOfficeServer {
    public static final int DEFAULT_PORT = 8085;

    private final HttpServer server;
    private final BackOffice backOffice;
    private final ObjectMapper json = new ObjectMapper();

    private BackOfficeServer(HttpServer server, BackOffice backOffice) {
        this.server = server;
        this.backOffice = backOffice;
    }

    /** Listens on 127.0.0.1 at the given port. */
    public static BackOfficeServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackOfficeServer server = new BackOfficeServer(http, new BackOffice());
        http.createContext("/", server::handle);
        // Daemon workers: once stopped, the server keeps no JVM alive.
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "back-office");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return server;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to put into the app's "serverAddress" setting. */
    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    public BackOffice backOffice() {
        return backOffice;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackOfficeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[back office] listening on " + server.getAddress());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Object answer = route(exchange, body);
            if (answer instanceof byte[]) {
                send(exchange, 200, (byte[]) answer, "application/octet-stream");
            } else if (answer == null) {
                send(exchange, 200, new byte[0], "application/json");
            } else {
                send(exchange, 200, json.writeValueAsBytes(answer), "application/json; charset=utf-8");
            }
        } catch (BackOffice.Failure failure) {
            Map<String, Object> error = new HashMap<>();
            error.put("errorCode", failure.errorCode);
            error.put("errorDescription", failure.getMessage());
            send(exchange, failure.status, json.writeValueAsBytes(error), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> error = new HashMap<>();
            error.put("errorCode", 500);
            error.put("errorDescription", String.valueOf(e));
            send(exchange, 500, json.writeValueAsBytes(error), "application/json; charset=utf-8");
        } finally {
            exchange.close();
        }
    }

    private Object route(HttpExchange exchange, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String serial = exchange.getRequestHeaders().getFirst("fr-serial");
        String call = method + " " + path;

        // Without a token.
        switch (call) {
            case "POST /catalog/registration/create":
                return backOffice.createAccount(tree(body));
            case "POST /catalog/registration/validate/sms":
                return backOffice.validateSms(tree(body));
            case "POST /catalog/registration/validate/password":
                return backOffice.validatePassword(tree(body));
            case "POST /oauth/authorize":
                return backOffice.authorize(parseForm(new String(body, StandardCharsets.UTF_8)));
            case "POST /oauth/token":
                return backOffice.token(parseForm(new String(body, StandardCharsets.UTF_8)));
            case "POST /rest/statistic/kkt/mobile/android/save":
                backOffice.saveAnalytics(tree(body));
                return null;
            default:
        }
        if (method.equals("GET") && (path.startsWith("/apk/") || path.startsWith("/hub/"))) {
            String[] parts = path.split("/");
            byte[] content = backOffice.download(parts[1], parts[parts.length - 1]);
            if (content == null) {
                throw new BackOffice.Failure(404, BackOffice.NOT_FOUND, "Нет такой версии");
            }
            return content;
        }

        BackOffice.Account account = backOffice.account(exchange.getRequestHeaders().getFirst("Authorization"));
        if (account == null) {
            throw new BackOffice.Failure(401, BackOffice.UNAUTHORIZED, "Требуется авторизация");
        }
        switch (call) {
            case "GET /admin/companyinfo":
                return backOffice.companyInfo(account);
            case "POST /admin/store":
                return backOffice.createStore(account, tree(body));
            case "POST /admin/fr":
                return backOffice.updateFr(account, query.get("regNumber"), tree(body));
            case "POST /oauth/frdelete":
                return backOffice.deleteFr(account, serial);
            case "POST /admin/salepoint":
                return backOffice.createSalePoint(account, query.get("appUid"), tree(body));
            case "GET /catalog/updates/roles":
                return backOffice.roles();
            case "GET /catalog/v2/updates/users":
                return backOffice.cashiers(account);
            case "POST /catalog/v2/updates/users":
                return backOffice.saveCashier(account, null, tree(body));
            case "POST /catalog/registration/change/pin/start":
                return backOffice.startChangePin(account, tree(body));
            case "POST /catalog/registration/change/pin/confirm":
                backOffice.confirmChangePin(account, tree(body));
                return null;
            case "POST /catalog/ping":
                return backOffice.ping(account, serial, tree(body));
            case "GET /catalog/goodsgroup":
                return backOffice.groups(account);
            case "POST /catalog/updates/groups":
                return backOffice.updateGroups(account, tree(body));
            case "GET /catalog/updates/goods":
                return backOffice.goodsSince(account, since(query));
            case "POST /catalog/updates/goods":
                return backOffice.updateGoods(account, tree(body));
            case "GET /catalog/updates/users":
                return backOffice.userUpdates(account, since(query));
            case "GET /catalog/subscriptions":
                return backOffice.subscriptions(account, since(query));
            case "GET /catalog/commands":
                return backOffice.commands(account, since(query));
            case "POST /catalog/commands/log":
                backOffice.storeLog(account, query.get("kin"), new String(body, StandardCharsets.UTF_8));
                return null;
            case "POST /cheque/cheque":
                return backOffice.uploadReports(account, serial, Boolean.parseBoolean(query.get("emulator")), tree(body));
            default:
        }
        if (method.equals("PUT") && path.startsWith("/admin/salepoint/")) {
            return backOffice.updateSalePoint(account, lastNumber(path), tree(body));
        }
        if (method.equals("PUT") && path.startsWith("/catalog/v2/updates/users/")) {
            return backOffice.saveCashier(account, lastNumber(path), tree(body));
        }
        throw new BackOffice.Failure(404, BackOffice.NOT_FOUND, "Нет такого запроса: " + call);
    }

    private JsonNode tree(byte[] body) throws IOException {
        if (body.length == 0) {
            throw new BackOffice.Failure(400, 400, "Пустой запрос");
        }
        return json.readTree(body);
    }

    private static long since(Map<String, String> query) {
        String since = query.get("since");
        return since == null ? 0L : Long.parseLong(since);
    }

    private static long lastNumber(String path) {
        return Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
