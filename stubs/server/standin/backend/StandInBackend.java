/*
 * Stand-in for the app's backend (not part of the product): an HTTPS server on 127.0.0.1:443, and
 * plain HTTP on 127.0.0.1:80 for the http:// video links, answering every host name the app uses.
 * Host names reach it through a hosts file (-Djdk.net.hosts.file=stubs/hosts) and its certificate
 * (stubs/standin.p12) is trusted through javax.net.ssl.trustStore. It runs inside the tests' JVM
 * (start()/stop()) or on its own (main).
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInBackend {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Pattern QUOTED = Pattern.compile("(?:^|[;\\s])(name|filename|boundary)=\"?([^\";]*)\"?");

    /** The server started last and not yet stopped; the static accessors read from it. */
    private static StandInBackend running;
    /** Pages set by answerNextWith, by path; each answers one request. */
    private static final Map<String, String> nextAnswers = new ConcurrentHashMap<>();

    private final Api api;
    private final File filesDir;
    private final HttpsServer https;
    private final HttpServer http;

    private StandInBackend(File dir) throws IOException, GeneralSecurityException {
        api = new Api(new File(dir, "data"));
        filesDir = new File(dir, "data/files");
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, "standin.p12"))));
        https.createContext("/", this::handle);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
    }

    /**
     * Binds 127.0.0.1:443 (HTTPS) and 127.0.0.1:80 (HTTP) and loads the data from
     * {@code <standin.dir>/data}; standin.dir defaults to "stubs".
     */
    public static synchronized StandInBackend start() throws IOException, GeneralSecurityException {
        StandInBackend backend = new StandInBackend(new File(System.getProperty("standin.dir", "stubs")));
        backend.https.start();
        backend.http.start();
        running = backend;
        log("listening on https://127.0.0.1:443 and http://127.0.0.1:80");
        return backend;
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        synchronized (StandInBackend.class) {
            if (running == this) {
                running = null;
            }
        }
        log("stopped");
    }

    /** The last SMS code issued for a mobile (there is no SMS gateway), or null. */
    public static String lastCode(String mobile) {
        return running.api.lastCode(mobile);
    }

    /** The text of the last image captcha issued, or null. */
    public static String lastImageCode() {
        return running.api.lastImageCode();
    }

    /** The training records pushed for the account of a mobile, newest first, as /app/training_record.json lists them. */
    public static List<Map<String, Object>> records(String mobile) {
        return running.api.records(mobile);
    }

    /**
     * Makes /app/version.json announce another latest version and its package path on this host
     * (e.g. "/res/emsfit-1.1.0.apk"), in place of the one in data/version.json.
     */
    public static void setLatestVersion(String ver, String download) {
        running.api.setLatestVersion(ver, download);
    }

    /** Answers the next request for path with an HTML page in place of its JSON, as a proxy's error page. */
    public static void answerNextWith(String path, String page) {
        nextAnswers.put(path, page);
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    /**
     * Inside Robolectric's JVM Conscrypt is the first provider and the JDK's own TLS server fails
     * on its first handshake, so the server uses Conscrypt whenever it is installed.
     */
    private static SSLContext sslContext(File keystore) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static void log(String message) {
        System.out.println("[stand-in backend] " + message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "app.fitservice.example" : host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            log(exchange.getRequestMethod() + " " + host + path);
            String page = nextAnswers.remove(path);
            if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/app/")) {
                Map<String, String> params = new HashMap<>();
                Map<String, Api.Upload> uploads = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                readBody(exchange, params, uploads);
                String json = api.call(path, params, uploads, "https://" + host);
                if (json == null) {
                    json = Api.notFound(path);
                    send(exchange, 404, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] body = file(path);
            if (body == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, contentType(path), body);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * A file for a GET: a page under data/files (same path as the URL), an uploaded image, a
     * captcha image, a help or FAQ page, or a placeholder of the kind the extension names (which
     * covers the course videos and pictures on outside hosts).
     */
    private byte[] file(String path) throws IOException {
        File file = new File(filesDir, path);
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        byte[] body = api.file(path);
        return body != null ? body : Placeholders.forName(path);
    }

    private static String contentType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".pdf")) {
            return "application/pdf";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads a form-urlencoded or multipart/form-data body into params and uploads. */
    private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, Api.Upload> uploads)
            throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buffer);
        }
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, attribute(type, "boundary"), params, uploads);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, Api.Upload> uploads) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" after the delimiter closes the body
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headersEnd = indexOf(body, blankLine, start);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            // the part's content ends with the CRLF that precedes the next delimiter
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                uploads.put(name, new Api.Upload(fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String header, String attribute) {
        Matcher matcher = QUOTED.matcher(header);
        while (matcher.find()) {
            if (matcher.group(1).equals(attribute)) {
                return matcher.group(2);
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
