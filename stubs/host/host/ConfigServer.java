// Stands in for the maker's remote configuration server (config.php), which can't be had: a JDK
// HttpServer on loopback. A POST to /new2021/config.php or /api/config.php with the form field
// "packagename" gets {"success":1,"data":<that package's entries>} when the folder holds
// <packagename>.json (a JSON array) or put() gave data for it, else {"success":0}. "{base}" in
// the data is replaced by url(). Any other GET serves a file of the folder (the promo images).
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {

    private final HttpServer server;
    private final File folder;
    private final Map<String, String> data = Collections.synchronizedMap(new HashMap<String, String>());

    private ConfigServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves stubs/host/config (relative to the project folder); port 0 takes any free port. */
    public static ConfigServer start(int port) throws IOException {
        return start(port, new File("stubs/host/config"));
    }

    public static ConfigServer start(int port, File folder) throws IOException {
        return new ConfigServer(port, folder);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Serves jsonArray for packageName instead of its file; null makes the package unknown. */
    public void put(String packageName, String jsonArray) {
        data.put(packageName, jsonArray);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("POST")
                && (path.equals("/new2021/config.php") || path.equals("/api/config.php"))) {
            // android-async-http's RequestParams sends its fields as an application/x-www-form-urlencoded body
            String entries = entries(field(new String(read(exchange.getRequestBody()), "UTF-8"), "packagename"));
            String body = entries == null ? "{\"success\":0}"
                    : "{\"success\":1,\"data\":" + entries.replace("{base}", url()) + "}";
            send(exchange, 200, "application/json", body.getBytes("UTF-8"));
            return;
        }
        File file = new File(folder, path);
        if (exchange.getRequestMethod().equals("GET") && file.isFile()) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    private String entries(String packageName) throws IOException {
        if (packageName == null || data.containsKey(packageName)) {
            return data.get(packageName);
        }
        File file = new File(folder, packageName + ".json");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
    }

    // the value of one field of an application/x-www-form-urlencoded form
    private static String field(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
