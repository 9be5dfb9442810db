// Stands in for the app's backend (the server behind ApiCalling and DepositActivity's deposit report):
// a small HTTP server on the loopback address, state in memory, read-only content from data.json.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final Api api;

    private BackendServer(HttpServer server, Api api) {
        this.server = server;
        this.api = api;
    }

    public static BackendServer start(int port, Path dataFile) {
        try {
            Api api = new Api(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", exchange -> handle(api, exchange));
            server.start();
            return new BackendServer(server, api);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    // The mutable configuration record that getGameConfiguration answers with (maintenance_mode, ad flags, ...).
    public JsonObject config() {
        return api.config;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        start(port, data);
        System.out.println("Backend listening on port " + port);
    }

    private static void handle(Api api, HttpExchange exchange) throws IOException {
        String answer;
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            String path = exchange.getRequestURI().getPath();
            synchronized (api) {
                answer = api.handle(path.substring(path.lastIndexOf('/') + 1), params, files, token).toString();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Api.msg(500, "Server error: " + e).toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // Text parts that Retrofit's Gson converter wrote as JSON strings ("John" with quotes) are unquoted.
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0 && !all.startsWith("--", pos + delimiter.length())) {
            int start = all.indexOf("\r\n", pos) + 2;
            int end = all.indexOf("\r\n" + delimiter, start);
            int split = all.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || split < 0 || split > end) break;
            String headers = all.substring(start, split);
            byte[] content = all.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    files.put(name.group(1), content);
                    params.put(name.group(1), filename.group(1));
                } else {
                    String value = new String(content, StandardCharsets.UTF_8);
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = JsonParser.parseString(value).getAsString();
                    }
                    params.put(name.group(1), value);
                }
            }
            pos = end + 2;
        }
    }
}
