/*
 * Stand-in for the app's backend (the server behind Constants.BASE_URL), for tests and local runs.
 * JDK HttpServer on 127.0.0.1, state in memory (Store), seed data read from stubs/server/seed.
 * Every reply is computed from the request and the state.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    /** One area's answer to one path. */
    public interface Handler {
        void handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StubServer instance;
    /** This JVM's port: a restart (stop, start) binds it again, so the URL the app read stays good. */
    private static int port;

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    public final String url;

    private StubServer() throws IOException {
        store = new Store(Store.seedDir());
        // The areas: each registers its paths here, one line per area class.
        AccountApi.register(this);
        UnitApi.register(this);
        SyncApi.register(this);
        ReportApi.register(this);
        ChildApi.register(this);
        LegacyApi.register(this);
        LegacyVisitApi.register(this);
        SeedRecords.register(this);
        TestApi.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // Started from a daemon thread so that HttpServer's dispatcher thread is a daemon too and
        // a JVM that started the server can still end.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        port = http.getAddress().getPort();
        url = "http://127.0.0.1:" + port + "/";
    }

    /** Starts the one server of this JVM (later calls return it) and sets System property server.url. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", instance.url);
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
            System.clearProperty("server.url");
        }
    }

    /** path: without the leading "/", e.g. "index.php/Api_V8/signup". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            Handler h = routes.get(req.path);
            if (h == null) {
                req.send(404, "text/plain", ("No route " + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            h.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            try {
                ex.sendResponseHeaders(500, msg.length);
                ex.getResponseBody().write(msg);
            } catch (IOException ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start().url);
        Thread.currentThread().join();
    }

    /** A multipart/form-data part that carried a file. */
    public static final class Part {
        public final String name, filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** One request, with the body parsers every area shares and the reply helpers. */
    public static final class Req {
        public final HttpExchange ex;
        public final String path;
        public final byte[] body;
        private Map<String, String> fields;
        private List<Part> files;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String p = ex.getRequestURI().getPath();
            this.path = p.startsWith("/") ? p.substring(1) : p;
            this.body = ex.getRequestBody().readAllBytes();
        }

        public String contentType() {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            return ct == null ? "" : ct;
        }

        /** Query string, decoded. */
        public Map<String, String> query() {
            return urlDecoded(ex.getRequestURI().getRawQuery());
        }

        /** application/x-www-form-urlencoded body, properly decoded (okhttp FormBody, loopj). */
        public Map<String, String> form() {
            return urlDecoded(new String(body, StandardCharsets.ISO_8859_1));
        }

        /**
         * Lenient parser for the hand-built bodies of util/Connection: "k=v&k=v" sent unencoded,
         * one byte per char. Splits on '&' and the first '='; no '+' to space, no %-decoding, so
         * values keep raw spaces, braces, quotes and colons exactly as typed.
         */
        public Map<String, String> rawForm() {
            Map<String, String> m = new LinkedHashMap<>();
            String s = new String(body, StandardCharsets.ISO_8859_1);
            if (s.isEmpty()) return m;
            for (String pair : s.split("&", -1)) {
                int eq = pair.indexOf('=');
                if (eq < 0) m.put(pair, "");
                else m.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            return m;
        }

        /** Fields of a multipart/form-data body (okhttp MultipartBody, loopj with files). */
        public Map<String, String> multipartFields() {
            parseMultipart();
            return fields;
        }

        /** File parts of a multipart/form-data body, in order (e.g. sync's visit_images[]). */
        public List<Part> multipartFiles() {
            parseMultipart();
            return files;
        }

        /** The body fields whatever the encoding (multipart or urlencoded), then the query. */
        public Map<String, String> params() {
            Map<String, String> m = new LinkedHashMap<>(query());
            m.putAll(contentType().startsWith("multipart/") ? multipartFields() : form());
            return m;
        }

        public String param(String name) {
            return params().get(name);
        }

        private static Map<String, String> urlDecoded(String s) {
            Map<String, String> m = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) return m;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return m;
        }

        private void parseMultipart() {
            if (fields != null) return;
            fields = new LinkedHashMap<>();
            files = new ArrayList<>();
            String ct = contentType();
            int b = ct.indexOf("boundary=");
            if (b < 0) return;
            String boundary = ct.substring(b + 9).split(";")[0].trim();
            if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int end = next - 2; // CRLF before the next delimiter
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > end) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String name = headerParam(head, "name"), filename = headerParam(head, "filename");
                if (filename == null) {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    files.add(new Part(name, filename, data));
                }
                pos = next;
            }
        }

        private static String headerParam(String head, String key) {
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                for (String piece : line.split(";")) {
                    piece = piece.trim();
                    if (piece.startsWith(key + "=")) {
                        String v = piece.substring(key.length() + 1);
                        return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
                    }
                }
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        /** Plain JSON reply (one line). */
        public void json(JsonElement body) throws IOException {
            send(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        /** zlib-deflated JSON reply, no Content-Encoding: for bodies the app reads through InflaterInputStream. */
        public void zlibJson(JsonElement body) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            send(200, "application/octet-stream", bytes.toByteArray());
        }

        public void send(int code, String type, byte[] data) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
