// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Shared in-memory state: the seed, users, tokens, departments, uploaded files, ids, dates, JSON helpers. */
final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String BASE_PATH = "/application/2.1.3v/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter COMPACT_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK_CN = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    final JsonObject seed;
    final List<JsonObject> users, departments;
    final Map<String, String> tokens = new LinkedHashMap<>();      // token -> user id
    final Map<String, byte[]> files = new HashMap<>();             // uploaded file name -> bytes
    final Map<String, String> fileTypes = new HashMap<>();
    private long nextId = 100000;
    String origin = "http://127.0.0.1";

    Store(JsonObject seed) {
        this.seed = seed;
        this.users = list(seed, "users");
        this.departments = list(seed, "departments");
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = Store.class.getClassLoader() == null ? null
                : Store.class.getClassLoader().getResourceAsStream("seed.json");
        String text;
        if (in != null) {
            try (in) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            text = Files.readString(Path.of("stubs/server/seed.json"), StandardCharsets.UTF_8);
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    synchronized long id() {
        return ++nextId;
    }

    // ---- users ----

    JsonObject userById(String id) {
        if (id == null) return null;
        for (JsonObject u : users) if (id.equals(s(u, "id"))) return u;
        return null;
    }

    JsonObject userByPhone(String phone) {
        if (phone == null) return null;
        for (JsonObject u : users) if (phone.equals(s(u, "phoneNumber"))) return u;
        return null;
    }

    /** Authorization: a login token or a user id (the app sends both). */
    JsonObject userForAuth(String auth) {
        if (auth == null) return null;
        if (auth.startsWith("Bearer ")) auth = auth.substring(7).trim();
        String uid = tokens.get(auth);
        return userById(uid != null ? uid : auth);
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(user, "id"));
        return token;
    }

    String latestToken(JsonObject user) {
        String found = null;
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(s(user, "id"))) found = e.getKey();
        return found;
    }

    boolean hasRole(JsonObject user, String role) {
        if (role == null || role.isEmpty()) return true;
        if (role.equals("resident")) return s(user, "dormitoryNo") != null;
        JsonArray roles = user.has("roles") && user.get("roles").isJsonArray() ? user.getAsJsonArray("roles") : new JsonArray();
        for (JsonElement r : roles) {
            String v = r.getAsString();
            if (v.equals(role) || v.equals("admin")) return true;
        }
        return false;
    }

    JsonObject department(String idOrName) {
        if (idOrName == null) return null;
        for (JsonObject d : departments) if (idOrName.equals(s(d, "id")) || idOrName.equals(s(d, "name"))) return d;
        return null;
    }

    String departmentName(JsonObject user) {
        JsonObject d = department(s(user, "departmentId"));
        return d == null ? s(user, "departmentName") : s(d, "name");
    }

    /** UserInfo as the app reads it (framework.bean.UserInfo). */
    JsonObject userInfo(JsonObject u, String token) {
        String avatar = s(u, "avatar");
        return obj("id", u.get("id"), "name", s(u, "name"), "phoneNumber", s(u, "phoneNumber"),
                "departmentName", departmentName(u), "departmentId", u.get("departmentId"),
                "token", token, "avatar", avatar != null ? avatar : imageUrl("avatar-" + s(u, "id"), "blue"),
                "employeeNumber", s(u, "employeeNumber"), "haveDormitory", s(u, "dormitoryNo") != null ? 1 : 0,
                "selectd", false, "gender", u.get("gender"), "dormitoryNo", s(u, "dormitoryNo"));
    }

    // ---- URLs served by this server ----

    String fileUrl(String name) {
        return origin + BASE_PATH + "files/" + name;
    }

    String imageUrl(String text, String skin) {
        return origin + BASE_PATH + "image?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8)
                + (skin == null ? "" : "&skin=" + URLEncoder.encode(skin, StandardCharsets.UTF_8));
    }

    // ---- dates ----

    LocalDate today() {
        return LocalDate.now();
    }

    String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static String weekCn(LocalDate d) {
        return WEEK_CN[d.getDayOfWeek().getValue() - 1];
    }

    /** Accepts yyyy-MM-dd, yyyyMMdd, yyyy/MM/dd, yyyy-MM (first day), with or without a time part. */
    static LocalDate date(String s, LocalDate def) {
        if (s == null || s.isBlank()) return def;
        String t = s.trim().replace('/', '-').replace('.', '-');
        if (t.length() > 10 && t.charAt(10) == ' ') t = t.substring(0, 10);
        try {
            if (t.matches("\\d{8}")) return LocalDate.parse(t, COMPACT_DAY);
            if (t.matches("\\d{4}-\\d{1,2}")) return LocalDate.parse(t + "-01", DateTimeFormatter.ofPattern("yyyy-M-dd"));
            return LocalDate.parse(t, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            throw new Router.Fail(400, "日期格式错误: " + s);
        }
    }

    static LocalDate monday(LocalDate d) {
        return d.with(DayOfWeek.MONDAY);
    }

    // ---- JSON helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(tree(o));
        return a;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        if (!e.isJsonPrimitive()) return e.toString();
        String v = e.getAsString();
        if (e.getAsJsonPrimitive().isNumber() && v.endsWith(".0")) v = v.substring(0, v.length() - 2);
        return v;
    }

    static int i(JsonObject o, String k, int def) {
        String v = s(o, k);
        if (v == null || v.isBlank()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double d(JsonObject o, String k, double def) {
        String v = s(o, k);
        if (v == null || v.isBlank()) return def;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A deep copy of seed[key] (an array of objects); an empty list when absent. */
    static List<JsonObject> list(JsonObject from, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (from != null && from.has(key) && from.get(key).isJsonArray()) {
            for (JsonElement e : from.getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    static JsonObject section(JsonObject from, String key) {
        return from != null && from.has(key) && from.get(key).isJsonObject() ? from.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }
}
