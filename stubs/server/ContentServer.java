// Stand-in for the app's web service on apps-server.example: answers its endpoints from a content folder.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Run: java stubs/server/ContentServer.java PORT CONTENT_FOLDER. Listens on 127.0.0.1 under the real
 * paths: /universal/godapps/webservice/NAME.php answers list NAME from CONTENT_FOLDER/lists/N/NAME.jsonl
 * (N the app_id, or the id of playstore-apps; one JSON object a line, "{base}" standing for this server's
 * /universal/godapps/), and images/, media/ and privacy_policy/ are served as files from the folder.
 */
public class ContentServer {
    static final String ROOT = "/universal/godapps/";
    static final List<String> LISTS = List.of("godads", "storys", "ringtones", "musics", "images", "locations", "videos", "poonam");
    static final List<String> FILES = List.of("images", "media", "privacy_policy");
    static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg", "mp3", "audio/mpeg", "html", "text/html; charset=utf-8");
    static Path content;
    static int port;

    public static void main(String[] args) throws IOException {
        port = Integer.parseInt(args[0]);
        content = Path.of(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, ContentServer::handle);
        server.start();
        System.out.println("Content server at http://127.0.0.1:" + port + ROOT + " from " + content);
    }

    static void handle(HttpExchange ex) throws IOException {
        int status = 404;
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null && host.matches("[\\w.:-]+") ? host : "127.0.0.1:" + port) + ROOT;
            byte[] body = null;
            if (path.startsWith("webservice/") && path.endsWith(".php")) {
                String json = answer(path.substring(11, path.length() - 4), params, base);
                if (json != null) body = json.getBytes(UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                Path file = content.resolve(path).normalize(), dir = content.resolve(path.split("/")[0]);
                if (FILES.contains(dir.getFileName().toString()) && file.startsWith(dir) && Files.isRegularFile(file)) body = Files.readAllBytes(file);
                type = TYPES.getOrDefault(path.substring(path.lastIndexOf('.') + 1), "application/octet-stream");
            }
            if (body != null) {
                status = 200;
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            status = 500;
            ex.sendResponseHeaders(500, -1);
        } finally {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + status);
            ex.close();
        }
    }

    /** The JSON answer of one endpoint, or null when there is no such endpoint. */
    static String answer(String name, Map<String, String> params, String base) throws IOException {
        if (name.equals("feedback")) {
            String app = params.getOrDefault("app_id", ""), email = params.getOrDefault("email", ""), message = params.getOrDefault("message", "");
            boolean stored = !app.isEmpty() && !email.isEmpty() && !message.isEmpty();
            if (stored) {
                Files.writeString(content.resolve("feedback.txt"), "{\"app_id\":" + quote(app) + ",\"email\":" + quote(email) + ",\"message\":" + quote(message) + "}\n",
                        UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            return "[{\"error\":\"" + (stored ? 0 : 1) + "\"}]";
        }
        boolean store = name.equals("playstore-apps");
        if (!store && !LISTS.contains(name)) return null;
        String n = params.getOrDefault(store ? "id" : "app_id", "");
        Path list = content.resolve("lists/" + (n.matches("\\d+") ? n : "none") + "/" + name + ".jsonl");
        List<String> entries = new ArrayList<>();
        if (Files.isRegularFile(list)) {
            for (String line : Files.readAllLines(list, UTF_8)) if (!line.isBlank()) entries.add(line.strip().replace("{base}", base));
        }
        if (!store) entries.add(0, "{\"error\":\"" + (entries.isEmpty() ? 1 : 0) + "\"}");
        return "[" + String.join(",", entries) + "]";
    }

    static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return out.append('"').toString();
    }
}
