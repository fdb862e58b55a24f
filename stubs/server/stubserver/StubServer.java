package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * Stub server for the servers the app talks to, on 127.0.0.1 only, on the JDK's HttpServer.
 *
 * <ul>
 * <li>GET /path: the file folder/path, 404 when missing.</li>
 * <li>POST /any/path with a JSON body: appended as one line to folder/posted/&lt;last path
 * segment&gt;.jsonl; answers {"ok":true}.</li>
 * <li>As an HTTP proxy (Host ip-api.com): http://ip-api.com/json answers the IP lookup with the
 * caller's own address (fields it cannot know are empty strings).</li>
 * </ul>
 *
 * <p>Run: {@code java stubs/server/stubserver/StubServer.java <port> <folder>}; in-process:
 * {@link #start(int, File)} and {@link #stop()}.
 */
public final class StubServer {

    private final HttpServer server;
    private final Path root;

    private StubServer(int port, File folder) throws IOException {
        root = folder.toPath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving folder on 127.0.0.1:port. */
    public static StubServer start(int port, File folder) throws IOException {
        StubServer stub = new StubServer(port, folder);
        stub.server.start();
        log("listening on http://127.0.0.1:" + port + "/ serving " + folder);
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String remote = exchange.getRemoteAddress().getAddress().getHostAddress();
        int status = 200;
        byte[] body;
        if ("ip-api.com".equals(exchange.getRequestHeaders().getFirst("Host"))) {
            body = ("{\"status\":\"success\",\"country\":\"\",\"countryCode\":\"\",\"region\":\"\","
                    + "\"regionName\":\"\",\"city\":\"\",\"zip\":\"\",\"lat\":\"\",\"lon\":\"\",\"timezone\":\"\","
                    + "\"isp\":\"\",\"org\":\"\",\"as\":\"\",\"query\":\"" + remote + "\"}").getBytes(StandardCharsets.UTF_8);
        } else if ("POST".equals(method)) {
            String json = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\R", " ");
            Path file = root.resolve("posted").resolve(path.substring(path.lastIndexOf('/') + 1) + ".jsonl");
            Files.createDirectories(file.getParent());
            Files.writeString(file, json + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            body = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = root.resolve(path.substring(1));
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                String type = URLConnection.guessContentTypeFromName(file.toString());
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        log(remote + " " + method + " " + exchange.getRequestURI() + " -> " + status + " (" + body.length + " bytes)");
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }
}
