/*
 * Routes each loopback request by the host and path split from its URL. A raw handler for host
 * plus path is tried first, then one for the path alone, then any raw prefix that matches. Only
 * after that does it look for an envelope handler, for host plus path and then for the path alone.
 * If nothing fits, it answers 404 text; if a handler throws a runtime exception, it answers 500
 * text. Request merges the query, then a form or JSON-object body, into one parameter object, and
 * a later source replaces an earlier key of the same name.
 */
package standin;

/*
 * STAND-IN SERVER for the app's back ends (the *.example hosts). Not the real service: a small HTTP server on
 * loopback (JDK com.sun.net.httpserver + gson) that keeps what the app sends in a Store and answers from it.
 *
 * URL layout: the network layer (com.syvero.network.common.ToonHosts) maps http(s)://HOST.example/PATH to
 * BASE/HOST.example/PATH, BASE being the system property "toon.base.url" (default http://127.0.0.1:18080).
 * Envelope of every answer: {"meta":{"code":0,"message":"success"},"data":DATA}; a Failure gives its code instead.
 *
 * How to add endpoints: write a class stubs/standin/XEndpoints.java and add it to the list in the constructor:
 *
 *     public class CommentEndpoints implements Endpoints {
 *         public void register(StandInServer server) {
 *             server.on("/user/addComment", req -> server.store().add("comment", req.params()));
 *             server.on("/user/getComments", req -> server.store().find("comment", "feedId", req.get("feedId")));
 *         }
 *     }
 *
 * A handler gets the Request (query, form and JSON body merged in req.params()), returns the data to put in the
 * envelope (any object, written with gson; null gives no data), or throws new StandInServer.Failure(code, msg).
 * on(path, h) answers that path on every host; on(host, path, h) only on one host (it wins over the former).
 * onRaw(path, h) and onRawPrefix(prefix, h) are for answers that are no envelope (file download, upload).
 *
 * How to start it: a test calls StandInServer.start() in @Before (an ephemeral port; it sets "toon.base.url" so
 * the network layer reaches it) and server.stop() in @After. The program's start command calls
 * StandInServer.startDefault() (port 18080 unless "toon.base.url" is already set), or runs it alone:
 * java -cp CLASSPATH standin.StandInServer [port].
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/** Loopback HTTP server standing in for the app's back ends; see the note at the top of this file. */
public class StandInServer {

    /** The system property holding the base URL that the network layer resolves every *.example host to. */
    public static final String BASE_URL_PROPERTY = "toon.base.url";
    /** The port of the program's own stand-in server. */
    public static final int DEFAULT_PORT = 18080;

    /** Answers one request with the data of the envelope. */
    public interface Handler {
        Object handle(Request request) throws Failure;
    }

    /** Answers one request with its own status, headers and body (no envelope). */
    public interface RawHandler {
        void handle(Request request, HttpExchange exchange) throws IOException;
    }

    /** Thrown by a handler to answer with an error code in the meta. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static StandInServer sDefault;

    private final HttpServer server;
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, RawHandler> rawHandlers = new ConcurrentHashMap<>();
    private final Map<String, RawHandler> rawPrefixHandlers = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::dispatch);
        for (Endpoints endpoints : new Endpoints[] {
                new RouterAndUserEndpoints(),
                new AccountAndAuditEndpoints(),
                new TrendsAndInteractEndpoints(),
                new SearchAndHomeEndpoints(),
                new CardAndContactEndpoints(),
                new CompanyEndpoints(),
                new WalletEndpoints(),
                new ChatEndpoints(),
                new CardWalletAndShareEndpoints()}) {
            endpoints.register(this);
        }
        server.start();
    }

    /** Starts a server on an ephemeral loopback port and points the network layer at it (for tests). */
    public static StandInServer start() {
        return start(0);
    }

    /** Starts a server on the given loopback port (0: any) and points the network layer at it. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            System.setProperty(BASE_URL_PROPERTY, s.getBaseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The program's start command: one server on {@link #DEFAULT_PORT} (else any port), unless one runs. */
    public static synchronized StandInServer startDefault() {
        if (sDefault == null) {
            try {
                sDefault = new StandInServer(DEFAULT_PORT);
            } catch (BindException busy) {
                sDefault = start(0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(BASE_URL_PROPERTY, sDefault.getBaseUrl());
        }
        return sDefault;
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server at " + s.getBaseUrl());
        Thread.currentThread().join();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public Gson gson() {
        return gson;
    }

    public void stop() {
        server.stop(0);
        if (sDefault == this) {
            sDefault = null;
        }
    }

    /** Answers PATH (e.g. "/user/getFeedTrendsSet") on every host. */
    public StandInServer on(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    /** Answers PATH on one host only (e.g. "api.settings.example"). */
    public StandInServer on(String host, String path, Handler handler) {
        handlers.put(host + path, handler);
        return this;
    }

    /** Answers PATH (any host) with a raw answer. */
    public StandInServer onRaw(String path, RawHandler handler) {
        rawHandlers.put(path, handler);
        return this;
    }

    /** Answers every path that starts with PREFIX (any host) with a raw answer. */
    public StandInServer onRawPrefix(String prefix, RawHandler handler) {
        rawPrefixHandlers.put(prefix, handler);
        return this;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Request req = new Request(ex);
            RawHandler raw = rawHandlers.get(req.host + req.path);
            if (raw == null) {
                raw = rawHandlers.get(req.path);
            }
            for (Map.Entry<String, RawHandler> e : rawPrefixHandlers.entrySet()) {
                if (raw == null && req.path.startsWith(e.getKey())) {
                    raw = e.getValue();
                }
            }
            if (raw != null) {
                raw.handle(req, ex);
                return;
            }
            Handler h = handlers.get(req.host + req.path);
            if (h == null) {
                h = handlers.get(req.path);
            }
            if (h == null) {
                send(ex, 404, "text/plain", ("no stand-in endpoint " + req.host + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject env = new JsonObject();
            JsonObject meta = new JsonObject();
            try {
                Object data = h.handle(req);
                meta.addProperty("code", 0);
                meta.addProperty("message", "success");
                env.add("meta", meta);
                env.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (Failure f) {
                meta.addProperty("code", f.code);
                meta.addProperty("message", f.getMessage());
                env.add("meta", meta);
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Writes a whole answer. */
    public static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** One request: its host (the *.example name), path, headers, body and parameters. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final byte[] body;
        private final HttpExchange exchange;
        private final JsonObject params = new JsonObject();
        private JsonElement json;

        Request(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            int slash = p.indexOf('/', 1);
            String first = slash > 0 ? p.substring(1, slash) : p.substring(1);
            if (first.contains(".")) {
                host = first;
                p = slash > 0 ? p.substring(slash) : "/";
            } else {
                host = "";
            }
            path = decode(p);
            body = readAll(ex.getRequestBody());
            addForm(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.contains("x-www-form-urlencoded")) {
                addForm(text);
            } else if (!text.trim().isEmpty() && (type == null || !type.contains("multipart"))) {
                try {
                    json = JsonParser.parseString(text);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            params.add(e.getKey(), e.getValue());
                        }
                    }
                } catch (RuntimeException notJson) {
                    json = new JsonPrimitive(text);
                }
            }
        }

        /** Query, form and JSON-object body parameters together. */
        public JsonObject params() {
            return params;
        }

        /** The JSON body as sent (object, array or string), or null. */
        public JsonElement json() {
            return json;
        }

        /** One parameter as text, or null. */
        public String get(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public Map<String, List<String>> headers() {
            return new HashMap<>(exchange.getRequestHeaders());
        }

        private void addForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                JsonElement value = new JsonPrimitive(v);
                if (v.startsWith("[") || v.startsWith("{")) {
                    try {
                        value = JsonParser.parseString(v);   // a list or object sent as JSON text
                    } catch (RuntimeException notJson) {
                        // keep the text
                    }
                }
                params.add(k, value);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
