package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stub server for the servers the app talks to, on 127.0.0.1 only. JDK only.
 *
 * <ul>
 * <li>GET/HEAD /path: the file folder/path (never outside the folder), 404 when missing.</li>
 * <li>POST /any/path with a JSON body: appended as one line to folder/posted/&lt;last path
 * segment or "root"&gt;.jsonl; answers {"ok":true}.</li>
 * <li>As an HTTP proxy (absolute request URIs): http://ip-api.com/json answers the IP lookup
 * with the caller's own address (fields it cannot know are empty strings); hosts 127.0.0.1 and
 * localhost are served as above by their path; any other host gets 502.</li>
 * </ul>
 * One request per connection: every answer says Connection: close.
 *
 * <p>Run: {@code java stubs/server/stubserver/StubServer.java <port> <folder>}; in-process:
 * {@link #start(int, File)} and {@link #stop()}.
 */
public final class StubServer {

    private static final int MAX_HEADER_LINE = 16 * 1024;
    private static final int MAX_BODY = 16 * 1024 * 1024;
    private static final int THREADS = 16;
    /** One lock for all stores, so concurrent posts never interleave within a file. */
    private static final Object POST_LOCK = new Object();

    private final ServerSocket serverSocket;
    private final Path root;
    private final ExecutorService pool;
    private final Thread acceptThread;
    private volatile boolean running = true;

    private StubServer(int port, File folder) throws IOException {
        this.root = folder.toPath().toAbsolutePath().normalize();
        if (!Files.isDirectory(root)) {
            throw new IOException("not a folder: " + root);
        }
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.pool = Executors.newFixedThreadPool(THREADS, r -> {
            Thread t = new Thread(r, "stub-server-worker");
            t.setDaemon(true);
            return t;
        });
        this.acceptThread = new Thread(this::acceptLoop, "stub-server-accept");
        this.acceptThread.setDaemon(true);
    }

    /** Starts serving folder on 127.0.0.1:port (0 = any free port) in daemon threads. */
    public static StubServer start(int port, File folder) throws IOException {
        StubServer server = new StubServer(port, folder);
        server.acceptThread.start();
        log("listening on http://127.0.0.1:" + server.port() + "/ serving " + server.root);
        return server;
    }

    /** Stops accepting and closes the listening socket; requests in progress are abandoned. */
    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        log("stopped port " + serverSocket.getLocalPort());
    }

    /** The port actually listened on. */
    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The file a POST to a path whose last segment is name is appended to. */
    private File postedFile(String name) {
        return root.resolve("posted").resolve(storeName(name) + ".jsonl").toFile();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/stubserver/StubServer.java <port> <folder>");
            System.exit(2);
        }
        StubServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        server.acceptThread.join();
    }

    // ---------------------------------------------------------------------------------------

    private void acceptLoop() {
        while (running) {
            Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                    continue;
                }
                return;
            }
            try {
                pool.execute(() -> handle(socket));
            } catch (RejectedExecutionException e) {
                closeQuietly(socket);
            }
        }
    }

    /** A response: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8",
                    json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String message) {
            return json(status, "{\"ok\":false,\"error\":" + quote(message) + "}");
        }
    }

    private void handle(Socket socket) {
        String remote = socket.getInetAddress().getHostAddress();
        String method = "-";
        String target = "-";
        try (Socket s = socket) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Reply reply;
            if (parts.length != 3 || !parts[2].startsWith("HTTP/")) {
                reply = Reply.error(400, "bad request line");
            } else {
                method = parts[0].toUpperCase(Locale.ROOT);
                target = parts[1];
                Map<String, String> headers = readHeaders(in);
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                reply = body == null ? Reply.error(400, "bad body")
                        : route(method, target, body, remote);
            }
            boolean head = "HEAD".equals(method);
            writeReply(out, reply, head);
            s.shutdownOutput();
            log(remote + " " + method + " " + target + " -> " + reply.status + " ("
                    + (head ? 0 : reply.body.length) + " bytes)");
        } catch (SocketException e) {
            log(remote + " " + method + " " + target + " -> connection lost: " + e.getMessage());
        } catch (IOException e) {
            log(remote + " " + method + " " + target + " -> failed: " + e);
        }
    }

    private Reply route(String method, String target, byte[] body, String remote) {
        URI uri;
        try {
            uri = new URI(target);
        } catch (URISyntaxException e) {
            return Reply.error(400, "bad request target");
        }
        if (uri.isAbsolute()) {
            String scheme = uri.getScheme().toLowerCase(Locale.ROOT);
            String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
            if (!"http".equals(scheme)) {
                return Reply.error(502, "only http is proxied");
            }
            if ("ip-api.com".equals(host)) {
                String path = uri.getPath() == null ? "" : uri.getPath();
                if (!"/json".equals(path) && !"/json/".equals(path)) {
                    return Reply.error(404, "not found");
                }
                if (!"GET".equals(method) && !"HEAD".equals(method)) {
                    return Reply.error(405, "method not allowed");
                }
                return ipLookup(remote);
            }
            if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) {
                return Reply.error(502, "host not served: " + host);
            }
        } else if (!target.startsWith("/")) {
            return Reply.error(400, "bad request target");
        }
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        switch (method) {
            case "GET":
            case "HEAD":
                return serveFile(path);
            case "POST":
                return store(path, body);
            default:
                return Reply.error(405, "method not allowed");
        }
    }

    /** The IP lookup answer: the caller's own address; every field it cannot know is "". */
    private static Reply ipLookup(String remote) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("status", "success");
        for (String name : new String[] {"country", "countryCode", "region", "regionName",
                "city", "zip", "lat", "lon", "timezone", "isp", "org", "as"}) {
            fields.put(name, "");
        }
        fields.put("query", remote);
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return Reply.json(200, json.append('}').toString());
    }

    private Reply serveFile(String path) {
        if (path.indexOf('\0') >= 0) {
            return Reply.error(404, "not found");
        }
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root)) {
            return Reply.error(404, "not found");
        }
        try {
            if (!Files.isRegularFile(file) || !file.toRealPath().startsWith(root.toRealPath())) {
                return Reply.error(404, "not found");
            }
            return new Reply(200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
        } catch (IOException e) {
            return Reply.error(404, "not found");
        }
    }

    private Reply store(String path, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).replace("\r\n", " ")
                .replace('\r', ' ').replace('\n', ' ');
        if (text.trim().isEmpty()) {
            return Reply.error(400, "empty body");
        }
        String last = "";
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                last = segment;
            }
        }
        File file = postedFile(last);
        synchronized (POST_LOCK) {
            try {
                Files.createDirectories(file.getParentFile().toPath());
                try (FileOutputStream fos = new FileOutputStream(file, true)) {
                    fos.write((text + "\n").getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                return Reply.error(500, "cannot store: " + e.getMessage());
            }
        }
        return Reply.json(200, "{\"ok\":true}");
    }

    /** A safe file name from a path segment; "root" when nothing is left. */
    private static String storeName(String segment) {
        String name = segment == null ? "" : segment.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.endsWith(".jsonl")) {
            name = name.substring(0, name.length() - ".jsonl".length());
        }
        return name.isEmpty() || name.matches("\\.+") ? "root" : name;
    }

    private static String contentType(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "html":
            case "htm":
                return "text/html; charset=utf-8";
            case "json":
                return "application/json; charset=utf-8";
            case "jsonl":
                return "application/x-ndjson; charset=utf-8";
            case "txt":
                return "text/plain; charset=utf-8";
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            default:
                return "application/octet-stream";
        }
    }

    private static void writeReply(OutputStream out, Reply reply, boolean head) throws IOException {
        String header = "HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                + "Content-Type: " + reply.type + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.ISO_8859_1));
        if (!head) {
            out.write(reply.body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            default: return "Status";
        }
    }

    // ---------------------------------------------------------------------------------------
    // HTTP/1.1 reading

    /** One line without its CRLF (or LF), ISO-8859-1; null at end of stream before any byte. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                int n = sb.length();
                if (n > 0 && sb.charAt(n - 1) == '\r') {
                    sb.setLength(n - 1);
                }
                return sb.toString();
            }
            if (sb.length() >= MAX_HEADER_LINE) {
                throw new IOException("line too long");
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** Header names lower-cased; a repeated header keeps its last value. */
    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        int count = 0;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            if (++count > 200) {
                throw new IOException("too many headers");
            }
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** The request body by Transfer-Encoding: chunked or Content-Length; empty if neither. */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String te = headers.get("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    return null;
                }
                int semi = sizeLine.indexOf(';');
                int size;
                try {
                    size = Integer.parseInt((semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim(), 16);
                } catch (NumberFormatException e) {
                    return null;
                }
                if (size < 0 || body.size() + size > MAX_BODY) {
                    return null;
                }
                if (size == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are ignored
                    }
                    return body.toByteArray();
                }
                byte[] chunk = in.readNBytes(size);
                if (chunk.length != size) {
                    return null;
                }
                body.write(chunk);
                readLine(in); // the CRLF after the chunk
            }
        }
        String cl = headers.get("content-length");
        if (cl == null) {
            return new byte[0];
        }
        long length;
        try {
            length = Long.parseLong(cl.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (length < 0 || length > MAX_BODY) {
            return null;
        }
        byte[] body = in.readNBytes((int) length);
        return body.length == length ? body : null;
    }

    // ---------------------------------------------------------------------------------------

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
        System.out.flush();
    }
}
