// Stand-in for the shop's server (AppSettings.shopSupportUrl) and the live server (AppSettings.liveServerUrl),
// which can't be had here: one small HTTP server on 127.0.0.1 that answers each call that ApiClient makes
// (POST <base>/<method> with form parameters) from a plain JSON data file that it reads and writes. It stores
// what it is sent, and lists, filters, pages and sums what it holds. Every reply has the form that
// com.u1city.module.common.ApiResponse reads: {"Code": "000" | "001" | "002", "Message": "...", "Result": "<json>"}.
// Each area's calls are registered by a class of this package (LoginApis, CustomerApis, ...), each with a
// static register(LocalServer) method.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LocalServer {
    /** One server call: gets the request's parameters, returns the Result (a JSON tree, bean, map or text). */
    public interface Api {
        Object call(Params params) throws Exception;
    }

    /** Thrown by a call to answer Code "001" with this message. */
    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    private static final String[] AREAS = {"LoginApis", "GoodsApis", "LiveApis", "MoneyApis", "MessageApis", "PeopleApis", "ImApis"};

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Data data;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, String> successMessages = new HashMap<>();
    private HttpServer http;
    private String base = "";

    public LocalServer(File dataFile) {
        data = new Data(dataFile);
        for (String area : AREAS) {
            try {
                Class.forName("localserver." + area).getDeclaredMethod("register", LocalServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't register " + area + ": " + e);
            }
        }
    }

    public void on(String method, Api api) {
        apis.put(method, api);
    }

    /** As on(), for a call whose success the app shows to the user: its Message is this text. */
    public void on(String method, String successMessage, Api api) {
        on(method, api);
        successMessages.put(method, successMessage);
    }

    /** Starts on the given port (0: any free one) and returns the base address, e.g. http://127.0.0.1:8089. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/h5", exchange -> MessageApis.webPage(this, exchange));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    /** Where the app's web pages are served. */
    String h5Url() {
        return base + "/h5";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> values = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), values);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), values);
        String method = path.substring(path.lastIndexOf('/') + 1);
        JsonObject reply = new JsonObject();
        Api api = apis.get(method);
        if (api == null) {
            reply.addProperty("Code", "001");
            reply.addProperty("Message", "unknown call: " + path);
        } else {
            try {
                Object result;
                synchronized (data) {
                    result = api.call(new Params(values));
                    data.save();
                }
                reply.addProperty("Code", "000");
                reply.addProperty("Message", successMessages.getOrDefault(method, ""));
                // A picture of the seed data is written "@h5/<path>": it is answered under this server's address.
                String text = result == null ? "" : result instanceof String ? (String) result : GSON.toJson(result);
                reply.addProperty("Result", text.replace("@h5/", h5Url() + "/"));
            } catch (ApiError e) {
                reply.addProperty("Code", "001");
                reply.addProperty("Message", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply.addProperty("Code", "001");
                reply.addProperty("Message", String.valueOf(e));
            }
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server on its own: java localserver.LocalServer [port] [data file]. */
    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(new File(args.length > 1 ? args[1] : "target/server-data.json"));
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }
}
