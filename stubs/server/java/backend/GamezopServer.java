// Stands in for Gamezop's game list (GET https://pub.gamezop.com/v3/games?id=<property id>&lang=<lang>), which this
// host can't reach: an HTTPS server on the loopback address with a self-signed certificate for pub.gamezop.com
// (gamezop.p12, password "gamezop"). The JVM finds it through -Djdk.net.hosts.file=stubs/server/hosts and trusts it
// through -Djavax.net.ssl.trustStore=stubs/server/gamezop.p12 (surefire's argLine). The games come from gamezop.json;
// each game's url and picture are built from the property id and the game's code.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GamezopServer {

    private final HttpsServer server;

    private GamezopServer(HttpsServer server) {
        this.server = server;
    }

    public static GamezopServer start(int port, Path dir) throws Exception {
        char[] password = "gamezop".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("gamezop.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        JsonObject data = JsonParser.parseString(Files.readString(dir.resolve("gamezop.json"))).getAsJsonObject();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v3/games", exchange -> games(data, exchange));
        server.start();
        return new GamezopServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    // A missing property id is refused; otherwise every game is listed with its url for that property.
    private static void games(JsonObject data, HttpExchange exchange) throws IOException {
        String id = "";
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) id = pair.substring(3);
        }
        JsonObject answer;
        int code = 200;
        if (id.isEmpty() || id.equals("null")) {
            code = 400;
            answer = new JsonObject();
            answer.addProperty("error", "A property id is required.");
        } else {
            answer = data.deepCopy();
            for (JsonElement e : answer.getAsJsonArray("games")) {
                JsonObject game = e.getAsJsonObject();
                String gameCode = game.get("code").getAsString();
                game.addProperty("url", "https://" + id + ".play.gamezop.com/g/" + gameCode);
                JsonObject assets = new JsonObject();
                assets.addProperty("square", "https://pub.gamezop.com/assets/" + gameCode + ".png");
                game.add("assets", assets);
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
