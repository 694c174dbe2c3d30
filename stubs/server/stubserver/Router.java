// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Endpoint table ("GET system/menus" -> handler) plus the types handlers share. */
final class Router {

    /** Returns the envelope's data (any Gson-serializable value) or an {@link Out} for paged lists. */
    interface Handler {
        Object handle(Req req);
    }

    /** Thrown by a handler: the envelope gets result 1 with this errorCode and errorMsg. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Data plus basicPageInfo (only paged requests carry page info). */
    static final class Out {
        final Object data;
        final JsonObject page;

        Out(Object data, JsonObject page) {
            this.data = data;
            this.page = page;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();

    void get(String endpoint, Handler h) {
        routes.put("GET " + endpoint, h);
    }

    void post(String endpoint, Handler h) {
        routes.put("POST " + endpoint, h);
    }

    Handler find(String method, String endpoint) {
        return routes.get(method + " " + endpoint);
    }

    boolean knows(String endpoint) {
        return routes.containsKey("GET " + endpoint) || routes.containsKey("POST " + endpoint);
    }
}
