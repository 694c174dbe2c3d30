// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Patrol (keep-watch): routes of points with daily shifts (schedules), check-ins at points, the
 * records and states built from them, and route management (upsert / delete).
 */
final class PatrolApi {
    private final Store st;
    private final Map<String, JsonObject> points = new LinkedHashMap<>();
    private final List<JsonObject> routes, records = new ArrayList<>(), slogans;

    PatrolApi(Store st) {
        this.st = st;
        JsonObject seed = Store.section(st.seed, "patrol");
        for (JsonObject p : Store.list(seed, "points")) points.put(Store.s(p, "id"), p);
        routes = Store.list(seed, "routes");
        slogans = Store.list(seed, "slogans");
        for (JsonObject r : Store.list(seed, "records")) {
            LocalDate d = st.today().minusDays(Store.i(r, "daysAgo", 0));
            records.add(Store.obj("id", st.id(), "routeId", Store.s(r, "routeId"), "sheduleId", Store.s(r, "sheduleId"),
                    "pointId", Store.s(r, "pointId"), "userId", Store.s(r, "userId"), "date", d.toString(),
                    "patrolTime", d + " " + Store.s(r, "time"), "latitude", null, "longitude", null));
        }
    }

    void register(Router r) {
        r.post("patrol/patrol", this::checkIn);
        r.get("patrol/routes", q -> {
            q.user();
            JsonArray out = new JsonArray();
            for (JsonObject route : routes) out.add(routeBean(route, st.today()));
            return out;
        });
        r.get("patrol/patrol-records", q -> {
            q.user();
            LocalDate d = Store.date(q.str("patrolDate"), st.today());
            JsonArray out = new JsonArray();
            for (JsonObject route : routes) {
                List<JsonObject> shifts = new ArrayList<>();
                for (JsonObject s : schedules(route)) {
                    JsonObject c = scheduleDTO(s);
                    c.addProperty("sheduleId", Store.s(s, "id"));
                    c.addProperty("totalPointCount", pointIds(route).size());
                    c.addProperty("completePointCount", done(route, s, d));
                    shifts.add(c);
                }
                out.add(Store.obj("routeId", route.get("id"), "routeName", Store.s(route, "routeName"),
                        "patrolDate", d.toString(), "scheduleCompleteDTOs", shifts));
            }
            return out;
        });
        r.get("patrol/patrol-detail", q -> {
            q.user();
            JsonObject route = route(q.need("routeId"));
            LocalDate d = Store.date(q.str("patrolDate"), st.today());
            JsonArray out = new JsonArray();
            for (JsonObject s : schedules(route)) {
                List<JsonObject> pts = new ArrayList<>();
                for (String pid : pointIds(route)) {
                    JsonObject rec = record(route, s, pid, d);
                    JsonObject man = rec == null ? null : st.userById(Store.s(rec, "userId"));
                    pts.add(Store.obj("pointId", Store.i(points.get(pid), "id", 0), "pointName", Store.s(points.get(pid), "pointName"),
                            "patrolTime", rec == null ? "" : Store.s(rec, "patrolTime"),
                            "patrolmanName", man == null ? "" : Store.s(man, "name")));
                }
                JsonObject o = scheduleDTO(s);
                o.addProperty("sheduleId", Store.s(s, "id"));
                o.addProperty("routeName", Store.s(route, "routeName"));
                o.add("patrolPointDtailDTOS", Store.arr(pts));
                out.add(o);
            }
            return out;
        });
        r.get("patrol/patrol-state", q -> {
            q.user();
            LocalDate from = Store.date(q.need("startDate"), null), to = Store.date(q.need("endDate"), null);
            if (to.isBefore(from) || from.plusDays(62).isBefore(to)) throw new Router.Fail(400, "日期范围无效");
            JsonArray out = new JsonArray();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                int total = 0, complete = 0;
                for (JsonObject route : routes) {
                    for (JsonObject s : schedules(route)) {
                        total++;
                        if (done(route, s, d) >= pointIds(route).size()) complete++;
                    }
                }
                String day = d.toString();
                boolean any = records.stream().anyMatch(x -> day.equals(Store.s(x, "date")));
                out.add(Store.obj("date", d.toString(), "totalScheduleCount", total, "completeScheduleCount", complete,
                        "completeStatus", complete == total && total > 0 ? 2 : complete > 0 || any ? 1 : 0));
            }
            return out;
        });
        r.get("patrol/set-routes", q -> {
            q.user("patrolManager");
            JsonArray out = new JsonArray();
            for (JsonObject route : routes) out.add(routeDTO(route));
            return out;
        });
        r.post("patrol/upsert", this::upsert);
        r.post("patrol/create", this::upsert);
        r.post("patrol/update", this::upsert);
        r.post("patrol/delete", q -> {
            q.user("patrolManager");
            JsonObject route = route(q.need("routeId"));
            routes.remove(route);
            return "删除成功";
        });
        r.get("patrol/route-detail", q -> {
            q.user();
            JsonObject route = route(q.need("routeId"));
            JsonArray out = new JsonArray();
            for (String pid : pointIds(route)) out.add(pointDTO(points.get(pid), route));
            return out;
        });
        r.get("patrol/slogans", q -> {
            q.user();
            return Store.arr(slogans);
        });
    }

    // ---- model ----

    private JsonObject route(String id) {
        for (JsonObject r : routes) if (id.equals(Store.s(r, "id"))) return r;
        throw new Router.Fail(404, "巡更路线不存在");
    }

    private static List<String> pointIds(JsonObject route) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : route.getAsJsonArray("pointIds")) ids.add(e.getAsString());
        return ids;
    }

    private static List<JsonObject> schedules(JsonObject route) {
        return Store.list(route, "schedules");
    }

    private JsonObject record(JsonObject route, JsonObject s, String pointId, LocalDate d) {
        for (JsonObject x : records) {
            if (Store.s(x, "routeId").equals(Store.s(route, "id")) && Store.s(x, "sheduleId").equals(Store.s(s, "id"))
                    && Store.s(x, "pointId").equals(pointId) && Store.s(x, "date").equals(d.toString())) return x;
        }
        return null;
    }

    private int done(JsonObject route, JsonObject s, LocalDate d) {
        int n = 0;
        for (String pid : pointIds(route)) if (record(route, s, pid, d) != null) n++;
        return n;
    }

    private JsonObject pointDTO(JsonObject p, JsonObject route) {
        String content = "patrol=route-" + Store.s(route, "id") + "-point-" + Store.s(p, "id");
        return Store.obj("id", p.get("id"), "pointName", Store.s(p, "pointName"), "routeId", route.get("id"),
                "content", content, "codeUrl", st.imageUrl(content, null));
    }

    private static JsonObject scheduleDTO(JsonObject s) {
        return Store.obj("id", s.get("id"), "startTime", Store.s(s, "startTime"), "endTime", Store.s(s, "endTime"),
                "interval", Store.s(s, "startTime") + "-" + Store.s(s, "endTime"), "status", 1);
    }

    /** WatchRouteBeanDTO / KeepWatchMangerBean. */
    private JsonObject routeDTO(JsonObject route) {
        List<JsonObject> pts = new ArrayList<>(), shifts = new ArrayList<>();
        for (String pid : pointIds(route)) pts.add(pointDTO(points.get(pid), route));
        for (JsonObject s : schedules(route)) shifts.add(scheduleDTO(s));
        return Store.obj("id", route.get("id"), "routeName", Store.s(route, "routeName"), "pointDTOs", pts, "scheduleDTOs", shifts);
    }

    /** KeepWatchBean: a route with today's progress (completeStatus 0 = not started, 1 = going, 2 = all shifts done). */
    private JsonObject routeBean(JsonObject route, LocalDate d) {
        JsonObject o = routeDTO(route);
        int total = schedules(route).size(), complete = 0, checked = 0;
        for (JsonObject s : schedules(route)) {
            int n = done(route, s, d);
            checked += n;
            if (n >= pointIds(route).size()) complete++;
        }
        o.addProperty("pointCount", pointIds(route).size());
        o.addProperty("totalScheduleCount", total);
        o.addProperty("completeScheduleCount", complete);
        o.addProperty("completeStatus", total > 0 && complete == total ? 2 : checked > 0 ? 1 : 0);
        return o;
    }

    // ---- writes ----

    /** Body {routeId, sheduleId, pointId, latitude, longitude}: one check-in per point and shift and day. */
    private Object checkIn(Req q) {
        JsonObject u = q.user("patrol");
        JsonObject route = route(q.need("routeId"));
        String sid = q.need("sheduleId"), pid = q.need("pointId");
        JsonObject shift = null;
        for (JsonObject s : schedules(route)) if (sid.equals(Store.s(s, "id"))) shift = s;
        if (shift == null) throw new Router.Fail(404, "班次不存在");
        if (!pointIds(route).contains(pid)) throw new Router.Fail(404, "该点位不在此路线上");
        if (record(route, shift, pid, st.today()) != null) throw new Router.Fail(5020, "该点位本班次已巡更");
        records.add(Store.obj("id", st.id(), "routeId", Store.s(route, "id"), "sheduleId", sid, "pointId", pid,
                "userId", Store.s(u, "id"), "date", st.today().toString(), "patrolTime", st.now(),
                "latitude", q.str("latitude"), "longitude", q.str("longitude")));
        return "打卡成功：" + Store.s(points.get(pid), "pointName");
    }

    /** WatchBeanParam {id?, routeName, type, pointParams?, scheduleParams?}; schedules with status 0 are deleted. */
    private Object upsert(Req q) {
        q.user("patrolManager");
        JsonObject b = q.body();
        String id = Store.s(b, "id");
        JsonObject route = id == null ? null : route(id);
        String name = Store.s(b, "routeName");
        if (route == null && (name == null || name.isBlank())) throw new Router.Fail(400, "请输入路线名称");
        if (name != null) {
            for (JsonObject other : routes) {
                if (other != route && name.trim().equals(Store.s(other, "routeName"))) throw new Router.Fail(5021, "路线名称已存在");
            }
        }
        if (b.has("pointParams") && b.get("pointParams").isJsonArray()) {
            JsonArray ids = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("pointParams")) {
                JsonObject p = e.getAsJsonObject();
                String pid = Store.s(p, "id"), pname = Store.s(p, "pointName");
                JsonObject point = pid == null ? null : points.get(pid);
                if (point == null) {
                    if (pname == null || pname.isBlank()) throw new Router.Fail(400, "请输入点位名称");
                    point = Store.obj("id", st.id(), "pointName", pname.trim());
                    points.put(Store.s(point, "id"), point);
                } else if (pname != null && !pname.isBlank()) {
                    point.addProperty("pointName", pname.trim());
                }
                ids.add(point.get("id"));
            }
            if (route != null) route.add("pointIds", ids);
            else b.add("_pointIds", ids);
        }
        JsonArray shifts = null;
        if (b.has("scheduleParams") && b.get("scheduleParams").isJsonArray()) {
            shifts = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("scheduleParams")) {
                JsonObject s = e.getAsJsonObject();
                if (s.has("status") && Store.i(s, "status", 1) == 0) continue;
                LocalTime start = time(Store.s(s, "startTime")), end = time(Store.s(s, "endTime"));
                if (!start.isBefore(end)) throw new Router.Fail(400, "班次开始时间须早于结束时间");
                String sid = Store.s(s, "id");
                shifts.add(Store.obj("id", sid == null ? st.id() : Long.parseLong(sid), "startTime", start.toString(), "endTime", end.toString()));
            }
        }
        if (route == null) {
            route = Store.obj("id", st.id(), "routeName", name.trim(),
                    "pointIds", b.has("_pointIds") ? b.get("_pointIds") : new JsonArray(), "schedules", new JsonArray());
            routes.add(route);
        } else if (name != null) {
            route.addProperty("routeName", name.trim());
        }
        if (shifts != null) route.add("schedules", shifts);
        return routeDTO(route);
    }

    private static LocalTime time(String s) {
        if (s == null) throw new Router.Fail(400, "请填写班次时间");
        try {
            return LocalTime.parse(s.length() == 4 ? "0" + s : s.substring(0, 5));
        } catch (RuntimeException e) {
            throw new Router.Fail(400, "班次时间格式错误: " + s);
        }
    }
}
