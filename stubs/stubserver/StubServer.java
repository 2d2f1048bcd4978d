// Stand-in for the app's backend (https://api.example) for local runs and tests: JDK HttpServer + Gson, in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call is a POST with a JSON body and is answered with HTTP 200 and the client's APIResponse
 * envelope {result, errCode, reason, data}; result 1 means success. Endpoints live in a map from
 * path to Handler; each *Api class registers its own. To add one: s.route("/social/x", req -> ...).
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new TreeMap<>();
    private final StubState state;
    private final HttpServer http;
    private ExecutorService pool;
    private VoiceApi voice;

    private StubServer(HttpServer http) {
        this.http = http;
        state = new StubState(baseUrl());
        AuthApi.register(this);
        UserApi.register(this);
        AppApi.register(this);
        HomeApi.register(this);
        TaskApi.register(this);
        ChatApi.register(this);
        SearchApi.register(this);
        CityApi.register(this);
        ConversationApi.register(this);
        ShareApi.register(this);
        voice = VoiceApi.register(this);
        CreateApi.register(this);
        ProfileApi.register(this);
        BfpApi.register(this);
        MineApi.register(this);
        HeartReportApi.register(this);
        PartnersApi.register(this);
        MissionApi.register(this);
        RankApi.register(this);
        GameApi.register(this);
        WebApi.register(this);
        push = PushApi.register(this);
        GiftApi.register(this);
        PayApi.register(this);
    }

    public static StubServer start(int port) {
        StubServer s;
        try {
            // bound first, so the state knows the base URL (the port) its addresses start with
            s = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public StubState state() { return state; }
    /** The heart chat's voice socket (VoiceApi), for the "voice.chat.base.url" setting. */
    public String voiceUrl() { return voice.url(); }
    public Map<String, Handler> routes() { return routes; }
    private PushApi push;
    /** The push socket (PushApi), for the "push.socket.base.url" setting. */
    public String pushUrl() { return push.url(); }
    public PushApi push() { return push; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Adds or replaces the handler for a path ("/social/..."; leading slash optional). */
    public StubServer route(String path, Handler h) {
        routes.put(normalize(path), h);
        return this;
    }

    /** Retrofit resolves both "/social/x" and "social/x" to the host root; "//" and a trailing "/" are ignored. */
    static String normalize(String path) {
        String p = ("/" + path).replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> env;
        try {
            java.net.URI uri = ex.getRequestURI();
            // "//social/x" parses as authority "social"; put it back into the path.
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            String path = normalize(raw == null ? "/" : raw);
            byte[] bytes = ex.getRequestBody().readAllBytes();
            if (FileRoutes.serve(ex, path, bytes, state)) return;  // stored files: GET reads, PUT stores
            if (AwsRoutes.serve(ex, path, bytes, state)) return;  // the uploads' identity service and bucket
            env = dispatch(ex.getRequestMethod(), path, ex, new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            env = envelope(0, ApiError.SERVER_ERROR, "server error: " + e, null);
        }
        if (env.get("data") instanceof ConversationApi.Stream) {  // a streamed reply: written piece by piece
            ((ConversationApi.Stream) env.get("data")).send(ex);
            return;
        }
        byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> dispatch(String method, String path, HttpExchange ex, String text) {
        Handler h = routes.get(path);
        if (h == null) return envelope(0, ApiError.NOT_FOUND, "unknown path: " + path, null);
        if (!"POST".equalsIgnoreCase(method)) {
            return envelope(0, ApiError.BAD_METHOD, "use POST for " + path, null);
        }
        JsonObject body;
        try {
            JsonElement e = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            if (!e.isJsonObject()) return envelope(0, ApiError.BAD_REQUEST, "body must be a JSON object", null);
            body = e.getAsJsonObject();
        } catch (RuntimeException bad) {
            return envelope(0, ApiError.BAD_REQUEST, "body is not JSON", null);
        }
        try {
            Object data;
            synchronized (state) {
                data = h.handle(new Req(path, ex.getRequestHeaders(), body, state));
            }
            return envelope(1, 0, "success", data);
        } catch (ApiError e) {
            return envelope(0, e.code, e.getMessage(), null);
        }
    }

    static Map<String, Object> envelope(int result, int errCode, String reason, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("errCode", errCode);
        m.put("reason", reason);
        m.put("data", data);
        return m;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("stub server on " + s.baseUrl() + " with " + s.routes.size() + " endpoints");
        Thread.currentThread().join();
    }
}
