// A stand-in for the club's web service (club.php), used by the tests and by the
// README's run of the app. It answers each action from a JSON file:
// <dataDir>/<action>.json is sent back as it is.
package clubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClubServer {

    public static class Request {
        public final String method;
        public final String action;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Part name -> "fileName:sizeInBytes". */
        public final Map<String, String> files = new LinkedHashMap<>();

        Request(String method, Map<String, String> params, Map<String, String> files) {
            this.method = method;
            this.params.putAll(params);
            this.files.putAll(files);
            this.action = params.get("action");
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Path dataDir;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private ClubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static ClubServer start(int port, Path dataDir) throws IOException {
        return new ClubServer(port, dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<Request> requests() {
        return requests;
    }

    public static void main(String[] args) throws IOException {
        ClubServer s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Club server listening on http://127.0.0.1:" + s.port() + "/ (data: " + args[1] + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
        } else if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, params, files);
        }
        Request req = new Request(ex.getRequestMethod(), params, files);
        requests.add(req);
        String action = req.action == null ? "" : req.action;
        StringBuilder line = new StringBuilder(req.method + " " + (action.isEmpty() ? "-" : action));
        params.forEach((k, v) -> {
            if (!k.equals("action")) {
                line.append(' ').append(k).append('=').append(v);
            }
        });
        files.forEach((k, v) -> {
            int i = v.lastIndexOf(':');
            line.append(' ').append(k).append("=[").append(v, 0, i).append(", ")
                    .append(v.substring(i + 1)).append(" bytes]");
        });
        System.out.println(line);

        byte[] reply;
        Path file = action.isEmpty() || action.contains("/")
                || action.contains("\\") || action.contains("..") ? null : dataDir.resolve(action + ".json");
        if (file != null && Files.isRegularFile(file)) {
            reply = Files.readAllBytes(file);
        } else {
            String escaped = action.replace("\\", "\\\\").replace("\"", "\\\"");
            reply = ("{\"status\":false,\"message\":\"Unknown action: " + escaped + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    // Bytes are handled as ISO-8859-1 text (one char per byte), so sizes and text parts stay exact.
    private static void parseMultipart(byte[] body, String type, Map<String, String> params,
            Map<String, String> files) {
        Matcher b = BOUNDARY.matcher(type);
        if (!b.find()) {
            return;
        }
        String data = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + b.group(1);
        int pos = data.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (data.startsWith("--", start)) {
                break; // closing delimiter
            }
            int next = data.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = data.substring(start, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                String headers = part.substring(0, headersEnd);
                String content = part.substring(headersEnd + 4);
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILENAME.matcher(headers);
                if (name.find()) {
                    if (fileName.find()) {
                        files.put(name.group(1), fileName.group(1) + ":" + content.length());
                    } else {
                        params.put(name.group(1), content);
                    }
                }
            }
            pos = next + 2;
        }
    }
}
