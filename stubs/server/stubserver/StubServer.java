// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend, in memory, on 127.0.0.1 and a free port. The app keeps its base URLs
 * (https://&lt;host&gt;/application/2.1.3v/) and swaps only the origin for {@link #origin()}, so every
 * request arrives at /application/2.1.3v/&lt;endpoint&gt;; the host is ignored. Each reply is the envelope
 * {"result":0|1,"data":...,"errorCode":0,"errorMsg":null,"basicPageInfo":null|{"totalPage":N,...}}.
 */
public final class StubServer {
    /** System property that HttpServiceFactory reads to replace the origin of the app's base URLs. */
    public static final String ORIGIN_PROPERTY = "app.server.origin";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Router router = new Router();
    private final AccountApi account;
    private final UserApi user;
    private String previousOrigin;

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.account = new AccountApi(store);
        account.register(router);
        this.user = new UserApi(store);
        user.register(router);
        new EnergyApi(store).register(router);
        new PatrolApi(store).register(router);
        new FoodApi(store).register(router);
        new DormitoryApi(store).register(router);
        new RepairApi(store).register(router);
        new VisitApi(store).register(router);
    }

    /** Starts a fresh server (state from seed.json) and sets the app.server.origin property (stop() puts back the one before). */
    public static StubServer start() throws IOException {
        Store store = new Store(Store.loadSeed());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, pool, store);
        http.createContext("/", server::serve);
        http.setExecutor(pool);
        http.start();
        store.origin = server.origin();
        server.previousOrigin = System.getProperty(ORIGIN_PROPERTY);
        System.setProperty(ORIGIN_PROPERTY, server.origin());
        return server;
    }

    /** "http://127.0.0.1:PORT" */
    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS code last sent to this phone (any type), or null if none was sent. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return account.lastCode(phone);
        }
    }

    /** Publishes a new app release, which version/latest-version answers from then on. */
    public void publishVersion(int versionCode, String versionName, String... notes) {
        synchronized (store) {
            user.publishVersion(versionCode, versionName, java.util.List.of(notes));
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (origin().equals(System.getProperty(ORIGIN_PROPERTY))) {
            if (previousOrigin == null) System.clearProperty(ORIGIN_PROPERTY);
            else System.setProperty(ORIGIN_PROPERTY, previousOrigin);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath();
            String endpoint = endpointOf(path);
            String method = ex.getRequestMethod().toUpperCase();
            if (method.equals("GET") && endpoint.startsWith("files/")) {
                serveFile(ex, endpoint.substring(6));
                return;
            }
            if (method.equals("GET") && endpoint.equals("image")) {
                Req q = new Req(store, method, endpoint, ex.getRequestURI().getRawQuery(), null, null, new byte[0]);
                if (q.str("text").startsWith("patrol=")) { // a point's code card: what a camera would read off it
                    System.out.println("Patrol point QR code shown: " + q.str("text"));
                }
                send(ex, 200, "image/png", Png.pattern(q.str("text"), q.str("skin")));
                return;
            }
            JsonObject env;
            int status = 200;
            Router.Handler h = router.find(method, endpoint);
            if (h == null) {
                status = router.knows(endpoint) ? 405 : 404;
                env = envelope(null, null, status, (status == 404 ? "no such endpoint: " : "method not allowed: ") + endpoint);
            } else {
                try {
                    Object out;
                    synchronized (store) {
                        Req req = new Req(store, method, endpoint, ex.getRequestURI().getRawQuery(),
                                ex.getRequestHeaders().getFirst("Authorization"),
                                ex.getRequestHeaders().getFirst("Content-Type"), body);
                        out = h.handle(req);
                    }
                    env = out instanceof Router.Out o ? envelope(o.data, o.page, 0, null) : envelope(out, null, 0, null);
                } catch (Router.Fail f) {
                    env = envelope(null, null, f.code, f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    env = envelope(null, null, 500, "server error: " + e);
                }
            }
            send(ex, status, "application/json; charset=utf-8", Store.GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject envelope(Object data, JsonObject page, int errorCode, String errorMsg) {
        boolean ok = errorMsg == null;
        return Store.obj("result", ok ? 0 : 1, "data", data, "errorCode", ok ? 0 : errorCode,
                "errorMsg", errorMsg, "basicPageInfo", page);
    }

    /** "/application/2.1.3v/system/menus" -> "system/menus" (any version segment; host ignored). */
    static String endpointOf(String rawPath) {
        String p = java.net.URLDecoder.decode(rawPath == null ? "/" : rawPath, StandardCharsets.UTF_8);
        int at = p.indexOf("/application/");
        if (at >= 0) {
            int slash = p.indexOf('/', at + "/application/".length());
            p = slash < 0 ? "" : p.substring(slash + 1);
        }
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            data = store.files.get(name);
            type = store.fileTypes.getOrDefault(name, "application/octet-stream");
        }
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
