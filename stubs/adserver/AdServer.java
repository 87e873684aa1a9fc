// A plain stand-in for the ad server that Second_MainActivity.GetAppDetails calls: it serves the
// ad list in ads.json at /Qureka/qureka-api.php and the placeholder images beside it, on
// 127.0.0.1 only, and 404 for anything else. Point the app's http.proxyHost and http.proxyPort at
// it; run it alone from the project's root with: java stubs/adserver/AdServer.java [port]
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {
    static final Path DIR = Paths.get("stubs", "adserver");

    /** Starts the stand-in on the given port of the loopback address (0 takes a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = null;
            String type = "image/png";
            if (path.equals("/Qureka/qureka-api.php")) {
                file = DIR.resolve("ads.json");
                type = "application/json";
            } else if (path.startsWith("/Qureka/") && path.endsWith(".png")) {
                file = DIR.resolve(Paths.get(path).getFileName().toString());
            }
            if (file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Ad server stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
