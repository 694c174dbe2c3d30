// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: query, form and top-level JSON primitives merged into {@link #params}; the JSON body
 * itself in {@link #json}; multipart file parts in {@link #files}; the Authorization value mapped
 * to a user (token or user id) by {@link #user()}.
 */
final class Req {
    static final class Part {
        final String name, filename, contentType;
        final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Store store;
    final String method, endpoint, auth;
    final Map<String, String> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();
    JsonElement json;

    Req(Store store, String method, String endpoint, String rawQuery, String auth, String contentType, byte[] body) {
        this.store = store;
        this.method = method;
        this.endpoint = endpoint;
        this.auth = auth == null || auth.isBlank() ? null : auth.trim();
        parseForm(rawQuery, params);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (body.length == 0) return;
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new Router.Fail(400, "请求体不是合法的JSON");
                }
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
    }

    // ---- parameters ----

    String str(String key) {
        String v = params.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    String need(String key) {
        String v = str(key);
        if (v == null || v.isBlank()) throw new Router.Fail(400, "缺少参数: " + key);
        return v.trim();
    }

    Integer integer(String key) {
        String v = str(key);
        if (v == null) return null;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Router.Fail(400, "参数不是数字: " + key);
        }
    }

    int integer(String key, int def) {
        Integer v = integer(key);
        return v == null ? def : v;
    }

    JsonObject body() {
        if (json == null || !json.isJsonObject()) throw new Router.Fail(400, "需要JSON对象请求体");
        return json.getAsJsonObject();
    }

    JsonArray bodyArray() {
        if (json == null || !json.isJsonArray()) throw new Router.Fail(400, "需要JSON数组请求体");
        return json.getAsJsonArray();
    }

    // ---- the caller ----

    /** The user named by the Authorization value (a login token or a user id), or null. */
    JsonObject userOrNull() {
        return store.userForAuth(auth);
    }

    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Router.Fail(401, "not logged in");
        return u;
    }

    JsonObject user(String role) {
        JsonObject u = user();
        if (!store.hasRole(u, role)) throw new Router.Fail(403, "没有权限");
        return u;
    }

    // ---- paging: pageNum (1-based) / pageSize; only requests that send pageNum get basicPageInfo ----

    Object page(List<? extends JsonElement> all) {
        Integer pageNum = integer("pageNum");
        if (pageNum == null) return Store.arr(all);
        int size = Math.max(1, integer("pageSize", 10));
        int num = Math.max(1, pageNum);
        int total = all.size();
        int totalPage = (total + size - 1) / size;
        int from = Math.min(total, (num - 1) * size), to = Math.min(total, from + size);
        JsonObject info = Store.obj("pageNum", num, "pageSize", size, "totalCount", total, "totalPage", totalPage);
        return new Router.Out(Store.arr(all.subList(from, to)), info);
    }

    // ---- parsing ----

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) throw new Router.Fail(400, "multipart 缺少 boundary");
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4, dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = headerValue(headers, "name"), filename = headerValue(headers, "filename"), type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (filename != null) files.add(new Part(name, filename, type, data));
            else if (name != null) params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String piece : headers.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
