// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Canteen: meal bookings (own, on behalf, third parties), booking statistics, daily menus and their
 * dishes, likes of dishes and cooks. A day can be booked from tomorrow on, unless its weekday is
 * closed in the seed; meal flags are 0/1.
 */
final class FoodApi {
    private static final String[] MEALS = {"breakfast", "lunch", "dinner"};

    private final Store st;
    private final Set<Integer> closedWeekdays = new HashSet<>();
    private final Map<String, JsonObject> bookings = new HashMap<>();       // userId|date -> flags
    private final Map<String, JsonObject> thirdBookings = new HashMap<>();  // department|date -> counts
    private final Map<String, JsonArray> menus = new HashMap<>();           // date -> posted menu
    private final Map<String, String> posters = new HashMap<>();            // date -> poster template name
    private final Set<String> dishLikes = new HashSet<>(), cookLikes = new HashSet<>();
    private final List<JsonObject> dishes, cooks, thirdParties, categories;
    private final List<String> mealTimes = new ArrayList<>();

    FoodApi(Store st) {
        this.st = st;
        JsonObject seed = Store.section(st.seed, "food");
        if (seed.has("closedWeekdays")) for (JsonElement e : seed.getAsJsonArray("closedWeekdays")) closedWeekdays.add(e.getAsInt());
        for (JsonObject b : Store.list(seed, "bookings")) {
            LocalDate d = st.today().plusDays(Store.i(b, "dayOffset", 0));
            JsonObject flags = new JsonObject();
            for (String m : MEALS) {
                flags.addProperty(m + "Booking", Store.i(b, m + "Booking", 0));
                flags.addProperty(m + "Eaten", Store.i(b, m + "Eaten", 0));
            }
            bookings.put(Store.s(b, "userId") + "|" + d, flags);
        }
        for (JsonObject b : Store.list(seed, "thirdBookings")) {
            LocalDate d = st.today().plusDays(Store.i(b, "dayOffset", 0));
            thirdBookings.put(Store.s(b, "department") + "|" + d, Store.obj("breakfastBookingCount", Store.i(b, "breakfastBookingCount", 0),
                    "lunchBookingCount", Store.i(b, "lunchBookingCount", 0), "dinnerBookingCount", Store.i(b, "dinnerBookingCount", 0)));
        }
        for (JsonObject l : Store.list(seed, "dishLikes")) {
            dishLikes.add(Store.s(l, "userId") + "|" + st.today().plusDays(Store.i(l, "dayOffset", 0)) + "|" + Store.s(l, "mealTime") + "|" + Store.s(l, "dishName"));
        }
        for (JsonObject l : Store.list(seed, "cookLikes")) {
            cookLikes.add(Store.s(l, "userId") + "|" + st.today().plusDays(Store.i(l, "dayOffset", 0)) + "|" + Store.s(l, "cookId"));
        }
        dishes = Store.list(seed, "dishes");
        cooks = Store.list(seed, "cooks");
        thirdParties = Store.list(seed, "thirdParties");
        categories = Store.list(seed, "dishCategories");
        for (JsonElement e : seed.getAsJsonArray("mealTimes")) mealTimes.add(e.getAsString());
        JsonArray templates = seed.getAsJsonArray("menuTemplates");
        for (JsonObject m : Store.list(seed, "menuDays")) {
            menus.put(st.today().plusDays(Store.i(m, "dayOffset", 0)).toString(), normalise(templates.get(Store.i(m, "template", 0)).getAsJsonArray()));
        }
    }

    void register(Router r) {
        r.get("schedule-meal/period-shedule", q -> {
            JsonObject me = q.user();
            JsonObject who = person(me, q.str("userId"));
            JsonArray out = new JsonArray();
            for (LocalDate d : week(st.today().plusDays(1), q.integer("period", 7))) out.add(dayDTO(who, d));
            return out;
        });
        r.post("schedule-meal/booking", this::book);
        r.post("schedule-meal/detail", this::detail);
        r.get("schedule-meal/week-summary", this::weekSummary);
        r.get("schedule-meal/booking-record", q -> {
            JsonObject me = q.user();
            JsonArray out = new JsonArray();
            for (LocalDate d : range(q.need("startDate"), q.need("endDate"))) {
                JsonObject flags = bookings.get(Store.s(me, "id") + "|" + d);
                if (flags != null && booked(flags)) out.add(dayDTO(me, d));
            }
            return out;
        });
        r.get("schedule-meal/third-schedule", q -> {
            q.user("foodManager");
            String dep = q.need("department");
            JsonArray out = new JsonArray();
            for (LocalDate d : week(st.today().plusDays(1), 7)) {
                JsonObject o = Store.obj("id", scheduleId(d), "date", d.toString(), "dayOfWeek", Store.weekCn(d), "allowed", allowed(d) ? 1 : 0,
                        "department", dep);
                JsonObject counts = thirdBookings.get(dep + "|" + d);
                for (String m : MEALS) o.addProperty(m + "BookingCount", counts == null ? 0 : Store.i(counts, m + "BookingCount", 0));
                out.add(o);
            }
            return out;
        });
        r.post("schedule-meal/third-booking", this::thirdBook);
        r.get("schedule-meal/summary2", this::summary);
        r.post("diet/diets", q -> {
            q.user();
            LocalDate d = Store.date(q.str("entryDate"), st.today());
            return Store.obj("entryDate", d.toString(), "dayOfWeek", Store.weekCn(d), "edited", menus.containsKey(d.toString()) ? 1 : 0,
                    "dietContentsDTOs", dietContents(d), "posterName", posters.get(d.toString()));
        });
        r.get("diet/state", q -> {
            q.user();
            JsonArray out = new JsonArray();
            for (LocalDate d : range(q.need("startDate"), q.need("endDate"))) {
                out.add(Store.obj("date", d.toString(), "dayOfWeek", Store.weekCn(d), "state", menus.containsKey(d.toString()) ? 1 : 0));
            }
            return out;
        });
        r.post("diet/check-change", q -> {
            q.user("foodManager");
            JsonObject b = q.body();
            LocalDate d = Store.date(Store.s(b, "entryDate"), st.today());
            return !menu(d).equals(normalise(contents(b))) || !java.util.Objects.equals(posters.get(d.toString()), Store.s(b, "posterName"));
        });
        r.post("diet/add", q -> {
            q.user("foodManager");
            JsonObject b = q.body();
            LocalDate d = Store.date(Store.s(b, "entryDate"), null);
            if (d == null) throw new Router.Fail(400, "缺少参数: entryDate");
            JsonArray menu = normalise(contents(b));
            if (menu.size() == 0) menus.remove(d.toString()); else menus.put(d.toString(), menu);
            if (Store.s(b, "posterName") == null) posters.remove(d.toString()); else posters.put(d.toString(), Store.s(b, "posterName"));
            return "保存成功";
        });
        r.post("dish/dishes", q -> {
            q.user();
            String cat = q.str("primaryCategoryDicId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : dishes) if (cat == null || cat.equals(Store.s(d, "primaryCategoryDicId"))) out.add(d);
            return Store.arr(out);
        });
        r.get("meal-like/dishes", q -> {
            JsonObject me = q.user();
            LocalDate d = Store.date(q.str("date"), st.today());
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement e : menu(d)) {
                JsonObject meal = e.getAsJsonObject();
                List<JsonObject> items = new ArrayList<>();
                for (String dish : dishNames(meal)) {
                    String key = d + "|" + Store.s(meal, "mealTime") + "|" + dish;
                    items.add(Store.obj("dishName", dish, "likenum", count(dishLikes, key), "liked", dishLikes.contains(Store.s(me, "id") + "|" + key) ? 1 : 0));
                }
                groups.add(Store.obj("mealTime", Store.s(meal, "mealTime"), "dishes", items));
            }
            return Store.obj("date", d.toString(), "dietLikeContentDTOs", groups);
        });
        r.post("meal-like/dish-like", q -> {
            JsonObject me = q.user();
            LocalDate d = Store.date(q.need("date"), null);
            String mealTime = q.need("mealTime"), dish = q.need("dishName");
            if (d.isAfter(st.today())) throw new Router.Fail(400, "还未到就餐日期");
            boolean onMenu = false;
            for (JsonElement e : menu(d)) {
                if (mealTime.equals(Store.s(e.getAsJsonObject(), "mealTime")) && dishNames(e.getAsJsonObject()).contains(dish)) onMenu = true;
            }
            if (!onMenu) throw new Router.Fail(404, "当日菜单中没有该菜品");
            return toggle(dishLikes, Store.s(me, "id") + "|" + d + "|" + mealTime + "|" + dish);
        });
        r.get("meal-like/cooks", q -> {
            JsonObject me = q.user();
            LocalDate d = Store.date(q.str("date"), st.today());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : cooks) {
                JsonObject o = c.deepCopy();
                String key = d + "|" + Store.s(c, "id");
                o.addProperty("avatar", st.imageUrl("cook-" + Store.s(c, "id"), "orange"));
                o.addProperty("likenum", count(cookLikes, key));
                o.addProperty("liked", cookLikes.contains(Store.s(me, "id") + "|" + key) ? 1 : 0);
                out.add(o);
            }
            return Store.arr(out);
        });
        r.post("meal-like/cook-like", q -> {
            JsonObject me = q.user();
            LocalDate d = Store.date(q.str("date"), st.today());
            String cookId = q.need("cookId");
            if (cooks.stream().noneMatch(c -> cookId.equals(Store.s(c, "id")))) throw new Router.Fail(404, "厨师不存在");
            return toggle(cookLikes, Store.s(me, "id") + "|" + d + "|" + cookId);
        });
    }

    // ---- bookings ----

    private boolean allowed(LocalDate d) {
        return d.isAfter(st.today()) && !closedWeekdays.contains(d.getDayOfWeek().getValue());
    }

    private static int scheduleId(LocalDate d) {
        return Integer.parseInt(d.format(Store.COMPACT_DAY));
    }

    private static boolean booked(JsonObject flags) {
        for (String m : MEALS) if (Store.i(flags, m + "Booking", 0) == 1) return true;
        return false;
    }

    /** The user a request is about: userId if given (booking for someone else needs foodManager), else the caller. */
    private JsonObject person(JsonObject me, String userId) {
        if (userId == null || userId.equals(Store.s(me, "id"))) return me;
        if (!st.hasRole(me, "foodManager")) throw new Router.Fail(403, "没有权限");
        JsonObject u = st.userById(userId);
        if (u == null) throw new Router.Fail(404, "用户不存在");
        return u;
    }

    /** BookingDataDTO */
    private JsonObject dayDTO(JsonObject user, LocalDate d) {
        JsonObject flags = bookings.get(Store.s(user, "id") + "|" + d);
        JsonObject o = Store.obj("id", scheduleId(d), "bookingDate", d.toString(), "dayOfWeek", Store.weekCn(d),
                "allowed", allowed(d) ? 1 : 0, "bookingPersonId", user.get("id"));
        for (String m : MEALS) o.addProperty(m + "Booking", flags == null ? 0 : Store.i(flags, m + "Booking", 0));
        return o;
    }

    private static List<LocalDate> week(LocalDate from, int days) {
        List<LocalDate> out = new ArrayList<>();
        for (int i = 0; i < Math.max(1, Math.min(days, 31)); i++) out.add(from.plusDays(i));
        return out;
    }

    private static List<LocalDate> range(String from, String to) {
        LocalDate a = Store.date(from, null), b = Store.date(to, null);
        if (b.isBefore(a) || a.plusDays(92).isBefore(b)) throw new Router.Fail(400, "日期范围无效");
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate d = a; !d.isAfter(b); d = d.plusDays(1)) out.add(d);
        return out;
    }

    /** Body: [{bookingDate, breakfastBooking, lunchBooking, dinnerBooking, id, type, dayOfWeek, bookingPersonId?}] */
    private Object book(Req q) {
        JsonObject me = q.user();
        JsonArray items = q.bodyArray();
        if (items.size() == 0) throw new Router.Fail(400, "请选择预订日期");
        Map<String, JsonObject> staged = new HashMap<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject who = person(me, Store.s(it, "bookingPersonId"));
            LocalDate d = Store.date(Store.s(it, "bookingDate"), null);
            if (d == null) throw new Router.Fail(400, "缺少参数: bookingDate");
            String key = Store.s(who, "id") + "|" + d;
            JsonObject flags = bookings.containsKey(key) ? bookings.get(key).deepCopy() : new JsonObject();
            boolean changed = false;
            for (String m : MEALS) {
                int v = Store.i(it, m + "Booking", 0);
                if (v != 0 && v != 1) throw new Router.Fail(400, "预订状态无效: " + v);
                changed |= v != Store.i(flags, m + "Booking", 0);
                flags.addProperty(m + "Booking", v);
                if (!flags.has(m + "Eaten")) flags.addProperty(m + "Eaten", 0);
            }
            if (changed && !allowed(d)) throw new Router.Fail(5030, d + " 不可预订");
            staged.put(key, flags);
        }
        bookings.putAll(staged);
        return "预订成功";
    }

    /**
     * Body {bookingDate, pageNum, pageSize, department, <meal>Booking}: the people of the detail screen's
     * tabs, "2" booked and eaten (正常用餐) | "3" booked, not eaten (约餐后未用餐) | "4" eaten, not booked (未约餐但已用餐).
     */
    private Object detail(Req q) {
        q.user("foodManager");
        LocalDate d = Store.date(q.need("bookingDate"), null);
        JsonObject dep = q.str("department") == null ? null : st.department(q.str("department"));
        if (q.str("department") != null && dep == null) throw new Router.Fail(404, "部门不存在");
        String meal = null, want = null;
        for (String m : MEALS) {
            if (q.str(m + "Booking") != null) {
                meal = m;
                want = q.str(m + "Booking");
            }
        }
        if (meal == null) throw new Router.Fail(400, "缺少餐次");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.users) {
            if (dep != null && !Store.s(dep, "id").equals(Store.s(u, "departmentId"))) continue;
            JsonObject flags = bookings.get(Store.s(u, "id") + "|" + d);
            boolean isBooked = flags != null && Store.i(flags, meal + "Booking", 0) == 1;
            boolean eaten = flags != null && Store.i(flags, meal + "Eaten", 0) == 1;
            boolean match = switch (want) {
                case "2" -> isBooked && eaten;
                case "3" -> isBooked && !eaten;
                case "4" -> !isBooked && eaten;
                default -> throw new Router.Fail(400, "预订状态无效: " + want);
            };
            if (match) out.add(Store.obj("bookingPersonId", u.get("id"), "bookingPersonName", Store.s(u, "name"),
                    "departmentName", st.departmentName(u), "phone", Store.s(u, "phoneNumber")));
        }
        return q.page(out);
    }

    /** DepartmentFoodBookingDTO of the caller's department for the next 7 bookable days. */
    private Object weekSummary(Req q) {
        JsonObject me = q.user("foodManager");
        String depId = Store.s(me, "departmentId");
        List<LocalDate> days = week(st.today().plusDays(1), 7);
        List<JsonObject> daily = new ArrayList<>(), people = new ArrayList<>();
        for (LocalDate d : days) {
            int[] c = new int[3];
            for (JsonObject u : st.users) {
                if (!depId.equals(Store.s(u, "departmentId"))) continue;
                JsonObject flags = bookings.get(Store.s(u, "id") + "|" + d);
                for (int m = 0; m < 3; m++) if (flags != null && Store.i(flags, MEALS[m] + "Booking", 0) == 1) c[m]++;
            }
            daily.add(Store.obj("date", d.toString(), "dayOfWeek", Store.weekCn(d), "breakfastBookingCount", c[0],
                    "lunchBookingCount", c[1], "dinnerBookingCount", c[2]));
        }
        for (JsonObject u : st.users) {
            if (!depId.equals(Store.s(u, "departmentId"))) continue;
            boolean any = days.stream().anyMatch(d -> {
                JsonObject f = bookings.get(Store.s(u, "id") + "|" + d);
                return f != null && booked(f);
            });
            people.add(Store.obj("id", u.get("id"), "name", Store.s(u, "name"), "type", 0, "scheduled", any ? 1 : 0));
        }
        for (JsonObject t : thirdParties) {
            boolean any = days.stream().anyMatch(d -> thirdBookings.containsKey(Store.s(t, "name") + "|" + d));
            people.add(Store.obj("id", t.get("id"), "name", Store.s(t, "name"), "type", 1, "scheduled", any ? 1 : 0));
        }
        return Store.obj("departmentName", st.departmentName(me), "startDate", days.get(0).toString(),
                "endDate", days.get(days.size() - 1).toString(), "dailyScheduleMealSummaryDTOs", daily, "weekScheduleMealDTOs", people);
    }

    /** Body: [{bookingDate, breakfastBookingCount, lunchBookingCount, dinnerBookingCount, id, department}] */
    private Object thirdBook(Req q) {
        q.user("foodManager");
        Map<String, JsonObject> staged = new HashMap<>();
        for (JsonElement e : q.bodyArray()) {
            JsonObject it = e.getAsJsonObject();
            String dep = Store.s(it, "department");
            LocalDate d = Store.date(Store.s(it, "bookingDate"), null);
            if (dep == null || d == null) throw new Router.Fail(400, "缺少参数: department/bookingDate");
            JsonObject counts = new JsonObject();
            for (String m : MEALS) {
                int v = Store.i(it, m + "BookingCount", 0);
                if (v < 0) throw new Router.Fail(400, "人数不能为负");
                counts.addProperty(m + "BookingCount", v);
            }
            JsonObject old = thirdBookings.get(dep + "|" + d);
            if (!counts.equals(old == null ? Store.obj("breakfastBookingCount", 0, "lunchBookingCount", 0, "dinnerBookingCount", 0) : old)
                    && !allowed(d)) throw new Router.Fail(5030, d + " 不可预订");
            staged.put(dep + "|" + d, counts);
        }
        thirdBookings.putAll(staged);
        return "修改成功";
    }

    /** BookingFoodSummaryDTO: per department (and third party) booked and eaten counts of one day. */
    private Object summary(Req q) {
        q.user("foodManager");
        LocalDate d = Store.date(q.need("bookingDate"), null);
        List<JsonObject> rows = new ArrayList<>();
        int[] total = new int[6];
        for (JsonObject dep : st.departments) {
            int[] c = new int[6];
            for (JsonObject u : st.users) {
                if (!Store.s(dep, "id").equals(Store.s(u, "departmentId"))) continue;
                JsonObject f = bookings.get(Store.s(u, "id") + "|" + d);
                for (int m = 0; f != null && m < 3; m++) {
                    c[m] += Store.i(f, MEALS[m] + "Booking", 0);
                    c[m + 3] += Store.i(f, MEALS[m] + "Eaten", 0);
                }
            }
            rows.add(summaryRow(Store.s(dep, "name"), 0, c, total));
        }
        for (JsonObject t : thirdParties) {
            JsonObject counts = thirdBookings.get(Store.s(t, "name") + "|" + d);
            int[] c = new int[6];
            for (int m = 0; counts != null && m < 3; m++) c[m] = Store.i(counts, MEALS[m] + "BookingCount", 0);
            rows.add(summaryRow(Store.s(t, "name"), 1, c, total));
        }
        JsonObject o = Store.obj("bookingDate", d.toString(), "dayOfWeek", Store.weekCn(d), "bookingSummaryDTOs", rows);
        for (int m = 0; m < 3; m++) {
            o.addProperty("total" + Character.toUpperCase(MEALS[m].charAt(0)) + MEALS[m].substring(1) + "BookingCount", total[m]);
            o.addProperty("total" + Character.toUpperCase(MEALS[m].charAt(0)) + MEALS[m].substring(1) + "EatenCount", total[m + 3]);
        }
        return o;
    }

    private static JsonObject summaryRow(String name, int type, int[] c, int[] total) {
        for (int k = 0; k < 6; k++) total[k] += c[k];
        return Store.obj("departmentName", name, "type", type, "breakfastBookingCount", c[0], "lunchBookingCount", c[1],
                "dinnerBookingCount", c[2], "breakfastEatenCount", c[3], "lunchEatenCount", c[4], "dinnerEatenCount", c[5]);
    }

    // ---- menus and likes ----

    /** The day's menu: [{mealTime, dietItemParams:[{category, dishes:[..], selected}]}], posted (or seeded); empty if none. */
    private JsonArray menu(LocalDate d) {
        JsonArray posted = menus.get(d.toString());
        return posted == null ? new JsonArray() : posted.deepCopy();
    }

    /** DietContentsDTOs of diet/diets: every meal with every category, those on the day's menu selected with their dishes. */
    private JsonArray dietContents(LocalDate d) {
        Map<String, JsonArray> onMenu = new HashMap<>();
        for (JsonElement e : menu(d)) {
            for (JsonObject it : Store.list(e.getAsJsonObject(), "dietItemParams")) {
                onMenu.put(Store.s(e.getAsJsonObject(), "mealTime") + "|" + Store.s(it, "category"), it.getAsJsonArray("dishes"));
            }
        }
        JsonArray out = new JsonArray();
        for (String meal : mealTimes) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : categories) {
                JsonArray names = onMenu.getOrDefault(meal + "|" + Store.s(c, "name"), new JsonArray());
                items.add(Store.obj("category", Store.s(c, "name"), "primaryCategoryDicId", c.get("id"), "dishes", names, "selected", names.size() > 0 ? 1 : 0));
            }
            out.add(Store.obj("mealTime", meal, "dietItemParams", items));
        }
        return out;
    }

    /** The menu array of a MenuDishParam body: dietContentsDTOs, dietContents or the first array field. */
    private static JsonArray contents(JsonObject b) {
        for (String k : new String[]{"dietContentsDTOs", "dietContents", "dietContentDTOs"}) {
            if (b.has(k) && b.get(k).isJsonArray()) return b.getAsJsonArray(k);
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) if (e.getValue().isJsonArray()) return e.getValue().getAsJsonArray();
        throw new Router.Fail(400, "缺少菜单内容");
    }

    /** The stored form: known meals and categories, selected ones with seeded dishes only; empty meals left out. */
    private JsonArray normalise(JsonArray meals) {
        JsonArray out = new JsonArray();
        for (JsonElement e : meals) {
            JsonObject meal = e.getAsJsonObject();
            if (!mealTimes.contains(Store.s(meal, "mealTime"))) throw new Router.Fail(400, "餐次无效: " + Store.s(meal, "mealTime"));
            JsonArray items = new JsonArray();
            for (JsonObject it : Store.list(meal, "dietItemParams")) {
                if (categories.stream().noneMatch(c -> Store.s(c, "name").equals(Store.s(it, "category")))) throw new Router.Fail(400, "菜品类别无效: " + Store.s(it, "category"));
                JsonArray names = it.has("dishes") && it.get("dishes").isJsonArray() ? it.getAsJsonArray("dishes") : new JsonArray();
                for (JsonElement n : names) {
                    if (dishes.stream().noneMatch(d -> n.getAsString().equals(Store.s(d, "dishName")))) throw new Router.Fail(400, "菜品不存在: " + n.getAsString());
                }
                if ((it.has("selected") && Store.i(it, "selected", 1) == 0) || names.size() == 0) continue;
                items.add(Store.obj("category", Store.s(it, "category"), "dishes", names, "selected", 1));
            }
            if (items.size() > 0) out.add(Store.obj("mealTime", Store.s(meal, "mealTime"), "dietItemParams", items));
        }
        return out;
    }

    private static List<String> dishNames(JsonObject meal) {
        List<String> out = new ArrayList<>();
        for (JsonObject it : Store.list(meal, "dietItemParams")) {
            for (JsonElement n : it.getAsJsonArray("dishes")) out.add(n.getAsString());
        }
        return out;
    }

    private static int count(Set<String> likes, String suffix) {
        int n = 0;
        for (String l : likes) if (l.endsWith("|" + suffix)) n++;
        return n;
    }

    private static String toggle(Set<String> likes, String key) {
        if (likes.remove(key)) return "已取消";
        likes.add(key);
        return "点赞成功";
    }
}
