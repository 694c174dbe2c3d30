// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Dormitories: rooms and who lives there (users' dormitoryNo), check-in / check-out / change with a
 * change log, the nightly sign-in by scanning the QR code a dormitory manager shows (qrcode issues a
 * code valid for a few minutes, stay checks it), and sign-in records and summaries.
 */
final class DormitoryApi {
    private final Store st;
    private final List<JsonObject> rooms, signIns = new ArrayList<>(), changes = new ArrayList<>();
    private final Map<String, Long> qrCodes = new HashMap<>();   // code -> issued millis
    private final String qrPrefix;
    private final long qrValidMs;

    DormitoryApi(Store st) {
        this.st = st;
        JsonObject seed = Store.section(st.seed, "dormitory");
        rooms = Store.list(seed, "rooms");
        qrPrefix = Store.s(seed, "qrPrefix") == null ? "dormitory=" : Store.s(seed, "qrPrefix");
        qrValidMs = Store.i(seed, "qrValidMinutes", 5) * 60_000L;
        for (JsonObject s : Store.list(seed, "signIns")) {
            LocalDate d = st.today().minusDays(Store.i(s, "daysAgo", 0));
            signIns.add(Store.obj("userId", Store.s(s, "userId"), "date", d.toString(), "time", d + " " + Store.s(s, "time")));
        }
        for (JsonObject c : Store.list(seed, "changes")) {
            changes.add(Store.obj("dormitoryNo", Store.s(c, "dormitoryNo"),
                    "time", st.today().minusDays(Store.i(c, "daysAgo", 0)) + " 10:00:00", "text", Store.s(c, "text")));
        }
    }

    void register(Router r) {
        r.post("dormitory/stay-state", q -> stayDTO(q.user()));
        r.post("dormitory/stay", this::signIn);
        r.post("dormitory/qrcode", q -> {
            q.user("dormManager");
            long now = System.currentTimeMillis();
            qrCodes.values().removeIf(t -> now - t > qrValidMs);
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            qrCodes.put(code, now);
            String content = qrPrefix + code;
            // The QR content is only printed to standard output and returned in the response, and
            // the code is kept only in this object's qrCodes map.
            System.out.println("Dormitory QR code issued: " + content);
            return Store.obj("codeUrl", st.imageUrl(content, null), "content", content, "date", st.now(),
                    "validMinutes", qrValidMs / 60_000);
        });
        r.post("dormitory/employee", q -> {
            q.user("dormManager");
            Integer floor = q.integer("floor");
            String text = q.str("content");
            JsonArray out = new JsonArray();
            for (JsonObject room : rooms) {
                List<JsonObject> people = occupants(Store.s(room, "dormitoryNo"));
                if (text != null) {
                    boolean hit = Store.s(room, "dormitoryNo").contains(text) || people.stream().anyMatch(u ->
                            Store.s(u, "name").contains(text) || Store.s(u, "phoneNumber").contains(text));
                    if (!hit) continue;
                } else if (floor != null && floor != Store.i(room, "floor", -1)) {
                    continue;
                }
                out.add(roomBean(room, people));
            }
            return out;
        });
        r.post("dormitory/vacant", q -> {
            q.user("dormManager");
            Map<Integer, List<JsonObject>> floors = new TreeMap<>();
            for (JsonObject room : rooms) {
                int used = occupants(Store.s(room, "dormitoryNo")).size(), cap = Store.i(room, "capacity", 0);
                List<JsonObject> free = floors.computeIfAbsent(Store.i(room, "floor", 0), f -> new ArrayList<>());   // every floor, full ones too
                if (used >= cap) continue;
                free.add(Store.obj("dormitoryNo", Store.s(room, "dormitoryNo"),
                        "capacity", cap, "gender", Store.i(room, "gender", 1), "checkInCount", used, "vacancyCount", cap - used));
            }
            JsonArray out = new JsonArray();
            floors.forEach((f, list) -> out.add(Store.obj("floor", f, "rooms", list)));
            return out;
        });
        r.post("dormitory/check-in", this::checkIn);
        r.post("dormitory/check-out", q -> {
            q.user("dormManager");
            JsonObject u = resident(q.need("userId"), q.need("dormitoryNo"));
            u.add("dormitoryNo", null);
            u.add("checkInDate", null);
            log(q.need("dormitoryNo"), Store.s(u, "name") + " 退宿 " + q.need("dormitoryNo"));
            return "退宿成功";
        });
        r.post("dormitory/change", q -> {
            q.user("dormManager");
            String from = q.need("ownDormitoryNo"), to = q.need("targetDormitoryNo");
            JsonObject u = resident(q.need("userId"), from);
            if (from.equals(to)) throw new Router.Fail(400, "目标宿舍与原宿舍相同");
            fits(room(to), List.of(u));
            u.addProperty("dormitoryNo", to);
            u.addProperty("checkInDate", st.today().toString());
            log(from, Store.s(u, "name") + " 调出 " + from + " → " + to);
            log(to, Store.s(u, "name") + " 调入 " + to + "（原 " + from + "）");
            return "调换成功";
        });
        r.get("dormitory/dormitory-employees", q -> {
            q.user("dormManager");
            room(q.need("dormitoryNo"));
            JsonArray out = new JsonArray();
            for (JsonObject u : occupants(q.need("dormitoryNo"))) out.add(employee(u));
            return out;
        });
        r.post("dormitory/personnel-changes", q -> {
            q.user("dormManager");
            String no = q.need("dormitoryNo");
            room(no);
            List<String> out = new ArrayList<>();
            for (JsonObject c : changes) if (no.equals(Store.s(c, "dormitoryNo"))) out.add(0, Store.s(c, "time") + " " + Store.s(c, "text"));
            return out;
        });
        r.post("dormitory/stay-record", q -> {
            JsonObject me = q.user();
            LocalDate month = Store.date(q.str("date"), st.today()).withDayOfMonth(1);
            List<JsonObject> days = new ArrayList<>();
            int signed = 0;
            for (LocalDate d = month; !d.isAfter(month.withDayOfMonth(month.lengthOfMonth())) && !d.isAfter(st.today()); d = d.plusDays(1)) {
                JsonObject row = stayResult(me, d);
                if (!Store.s(row, "stayTime").isEmpty()) signed++;
                days.add(0, row);
            }
            return Store.obj("date", month.toString().substring(0, 7), "name", Store.s(me, "name"), "dormitoryNo", Store.s(me, "dormitoryNo"),
                    "signInDays", signed, "stayResultDTOs", days);
        });
        r.get("dormitory/department-record-detail", q -> {
            q.user("dormManager");
            LocalDate d = Store.date(q.str("date"), st.today());
            JsonObject dep = st.department(q.need("departmentName"));
            if (dep == null) throw new Router.Fail(404, "部门不存在");
            JsonArray out = new JsonArray();
            for (JsonObject u : st.users) {
                if (Store.s(u, "dormitoryNo") != null && Store.s(dep, "id").equals(Store.s(u, "departmentId"))) out.add(stayResult(u, d));
            }
            return out;
        });
        r.post("dormitory/summary-record", q -> {
            q.user("dormManager");
            LocalDate d = Store.date(q.str("date"), st.today());
            List<JsonObject> deps = new ArrayList<>();
            int[] total = new int[2];
            for (JsonObject dep : st.departments) {
                int in = 0, signed = 0;
                for (JsonObject u : st.users) {
                    if (Store.s(u, "dormitoryNo") == null || !Store.s(dep, "id").equals(Store.s(u, "departmentId"))) continue;
                    in++;
                    if (signIn(u, d) != null) signed++;
                }
                total[0] += in;
                total[1] += signed;
                deps.add(Store.obj("departmentName", Store.s(dep, "name"), "totalCheckInCount", in, "totalSignInCount", signed,
                        "totalNoSignInCount", in - signed));
            }
            return Store.obj("date", d.toString(), "totalCheckInCount", total[0], "totalSignInCount", total[1],
                    "totalNoSignInCount", total[0] - total[1], "departmentStaySummaryDTOs", deps);
        });
    }

    // ---- model ----

    private JsonObject room(String no) {
        for (JsonObject r : rooms) if (no.equals(Store.s(r, "dormitoryNo"))) return r;
        throw new Router.Fail(404, "宿舍不存在: " + no);
    }

    private List<JsonObject> occupants(String no) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.users) if (no.equals(Store.s(u, "dormitoryNo"))) out.add(u);
        return out;
    }

    private JsonObject resident(String userId, String no) {
        JsonObject u = st.userById(userId);
        if (u == null) throw new Router.Fail(404, "用户不存在");
        room(no);
        if (!no.equals(Store.s(u, "dormitoryNo"))) throw new Router.Fail(400, Store.s(u, "name") + " 不住在 " + no);
        return u;
    }

    private void fits(JsonObject room, List<JsonObject> newcomers) {
        int free = Store.i(room, "capacity", 0) - occupants(Store.s(room, "dormitoryNo")).size();
        if (newcomers.size() > free) throw new Router.Fail(5042, Store.s(room, "dormitoryNo") + " 床位不足");
        for (JsonObject u : newcomers) {
            if (Store.i(u, "gender", 0) != Store.i(room, "gender", 0)) throw new Router.Fail(5043, Store.s(u, "name") + " 与宿舍性别不符");
        }
    }

    private void log(String no, String text) {
        changes.add(Store.obj("dormitoryNo", no, "time", st.now(), "text", text));
    }

    private JsonObject signIn(JsonObject u, LocalDate d) {
        for (JsonObject s : signIns) if (Store.s(u, "id").equals(Store.s(s, "userId")) && d.toString().equals(Store.s(s, "date"))) return s;
        return null;
    }

    /** EmployeeBean */
    private JsonObject employee(JsonObject u) {
        return Store.obj("id", u.get("id"), "name", Store.s(u, "name"), "phoneNumber", Store.s(u, "phoneNumber"),
                "department", st.departmentName(u), "checkInDate", Store.s(u, "checkInDate"), "gender", u.get("gender"), "selected", false);
    }

    /** AccommodationBean */
    private JsonObject roomBean(JsonObject room, List<JsonObject> people) {
        List<JsonObject> emps = new ArrayList<>();
        for (JsonObject u : people) emps.add(employee(u));
        return Store.obj("dormitoryNo", Store.s(room, "dormitoryNo"), "floor", room.get("floor"), "capacity", room.get("capacity"),
                "gender", room.get("gender"), "employees", emps);
    }

    /** StayResultDTO (stayTime "" when not signed in that day). */
    private JsonObject stayResult(JsonObject u, LocalDate d) {
        JsonObject s = signIn(u, d);
        return Store.obj("name", Store.s(u, "name"), "phoneNumber", Store.s(u, "phoneNumber"), "departmentName", st.departmentName(u),
                "dormitoryNo", Store.s(u, "dormitoryNo"), "stayDate", d.toString(), "stayTime", s == null ? "" : Store.s(s, "time"));
    }

    /** AccommodationCodeSuccessDTO of today: haveDormitory 0/1, isSignedIn 0/1, roommates' states. */
    private JsonObject stayDTO(JsonObject me) {
        String no = Store.s(me, "dormitoryNo");
        JsonObject mine = signIn(me, st.today());
        List<JsonObject> mates = new ArrayList<>();
        if (no != null) {
            for (JsonObject u : occupants(no)) {
                if (u == me) continue;
                JsonObject s = signIn(u, st.today());
                mates.add(Store.obj("name", Store.s(u, "name"), "isSignedIn", s == null ? 0 : 1, "signedInTime", s == null ? "" : Store.s(s, "time")));
            }
        }
        return Store.obj("haveDormitory", no == null ? 0 : 1, "isSignedIn", mine == null ? 0 : 1, "name", Store.s(me, "name"),
                "dormitoryNo", no, "date", st.today().toString(), "signedInTime", mine == null ? "" : Store.s(mine, "time"),
                "roommates", mates);
    }

    // ---- writes ----

    /** content = the scanned text after "dormitory=" (a code from dormitory/qrcode still valid). */
    private Object signIn(Req q) {
        JsonObject me = q.user();
        String content = q.need("content");
        if (content.contains("dormitory=")) content = content.substring(content.indexOf("dormitory=") + 10);
        if (Store.s(me, "dormitoryNo") == null) throw new Router.Fail(5040, "您没有宿舍");
        Long issued = qrCodes.get(content);
        if (issued == null || System.currentTimeMillis() - issued > qrValidMs) throw new Router.Fail(5041, "二维码无效或已过期");
        if (signIn(me, st.today()) == null) {
            signIns.add(Store.obj("userId", Store.s(me, "id"), "date", st.today().toString(), "time", st.now()));
        }
        return stayDTO(me);
    }

    /** Body {dormitoryNo, userIds:[..]} */
    private Object checkIn(Req q) {
        q.user("dormManager");
        JsonObject b = q.body();
        JsonObject room = room(Store.s(b, "dormitoryNo") == null ? "" : Store.s(b, "dormitoryNo"));
        List<JsonObject> people = new ArrayList<>();
        if (!b.has("userIds") || !b.get("userIds").isJsonArray()) throw new Router.Fail(400, "缺少参数: userIds");
        for (JsonElement e : b.getAsJsonArray("userIds")) {
            JsonObject u = st.userById(e.getAsString());
            if (u == null) throw new Router.Fail(404, "用户不存在: " + e.getAsString());
            if (Store.s(u, "dormitoryNo") != null) throw new Router.Fail(5044, Store.s(u, "name") + " 已有宿舍");
            if (!people.contains(u)) people.add(u);
        }
        if (people.isEmpty()) throw new Router.Fail(400, "请选择入住人员");
        fits(room, people);
        for (JsonObject u : people) {
            u.addProperty("dormitoryNo", Store.s(room, "dormitoryNo"));
            u.addProperty("checkInDate", st.today().toString());
            log(Store.s(room, "dormitoryNo"), Store.s(u, "name") + " 入住 " + Store.s(room, "dormitoryNo"));
        }
        return "入住成功";
    }
}
