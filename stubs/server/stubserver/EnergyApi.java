// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Energy meters: readings posted by meter readers (energy/add, energy/update, energy/list) and the
 * reports built from them. A day without a reading is estimated from the seed's daily base values
 * (a fixed per-day factor), so the charts always have data; a reading of that day replaces the estimate.
 */
final class EnergyApi {
    static final String[] TYPES = {"ELECTRICITY", "WATER", "GAS", "HEATING_STEAM", "PROCESS_STEAM"};
    private static final String[][] BUILDING_TOTALS = {
            {"workshopData", "totalWorkshopData"}, {"rdBuildingData", "totalRdBuildingData"},
            {"centralWarehouseData", "totalCentralWarehouseData"}, {"powerHouseData", "totalPowerHouseData"},
            {"rawMaterialsHouseData", "totalRawMaterialsHouseData"}, {"logisticsBuildingData", "totalLogisticsBuildingData"},
            {"landscapingData", "totalLandscapingData"}};

    private final Store st;
    private final JsonObject base, bsm;
    private final List<JsonObject> types, readings = new ArrayList<>();

    EnergyApi(Store st) {
        this.st = st;
        JsonObject energy = Store.section(st.seed, "energy");
        base = Store.section(energy, "dailyBase");
        bsm = Store.section(energy, "bsm");
        types = Store.list(energy, "types");
        for (JsonObject r : Store.list(energy, "readings")) {
            JsonObject reader = st.userById(Store.s(r, "readerId"));
            LocalDate d = st.today().minusDays(Store.i(r, "daysAgo", 0));
            JsonObject values = new JsonObject();
            for (String k : base.has(Store.s(r, "meterType")) ? base.getAsJsonObject(Store.s(r, "meterType")).keySet() : r.keySet()) {
                if (r.has(k)) values.add(k, r.get(k));
            }
            readings.add(reading(st.id(), Store.s(r, "meterType"), d, reader, d + " " + Store.s(r, "time"), values));
        }
    }

    void register(Router r) {
        r.get("energy/dateTypes", q -> {
            q.user();
            return Store.arr(types);
        });
        r.post("energy/list", q -> {
            q.user();
            String type = meterType(q, false);
            LocalDate d = q.str("statisticalDate") == null ? null : Store.date(q.str("statisticalDate"), null);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : readings) {
                if (type != null && !type.equals(Store.s(x, "meterTypeEnum"))) continue;
                if (d != null && !d.toString().equals(Store.s(x, "date"))) continue;
                out.add(x);
            }
            out.sort(Comparator.comparing((JsonObject x) -> Store.s(x, "readerTime")).reversed());
            return q.page(out);
        });
        r.post("energy/add", q -> save(q, false));
        r.post("energy/update", q -> save(q, true));
        r.get("report/period-energy", this::periodReport);
        r.get("report/daily-energy", q -> {
            q.user();
            return daily(meterType(q, true), Store.date(q.str("statisticalDate"), st.today()));
        });
        r.get("report/energy-sequential", this::sequential);
        r.get("report/daily-bsm", q -> {
            q.user();
            String scope = q.need("bsmUnitScopeEnum");
            if (!bsm.has(scope)) throw new Router.Fail(400, "未知的机组范围: " + scope);
            return bsm.getAsJsonArray(scope);
        });
    }

    private JsonObject reading(long id, String type, LocalDate d, JsonObject reader, String time, JsonObject values) {
        JsonObject o = Store.obj("id", id, "meterTypeEnum", type, "statisticalDate", d.format(Store.COMPACT_DAY),
                "date", d.toString(), "readerId", reader == null ? null : reader.get("id"),
                "readerName", reader == null ? null : Store.s(reader, "name"),
                "phone", reader == null ? null : Store.s(reader, "phoneNumber"),
                "departmentName", reader == null ? null : st.departmentName(reader), "readerTime", time);
        for (Map.Entry<String, JsonElement> e : values.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private String meterType(Req q, boolean required) {
        String t = q.str("energyMeterTypeEnum");
        if (t == null) t = q.str("meterTypeEnum");
        if (t == null) t = q.str("meterType");
        if (t == null) {
            if (required) throw new Router.Fail(400, "缺少参数: meterTypeEnum");
            return null;
        }
        if (!base.has(t)) throw new Router.Fail(400, "未知的表计类型: " + t);
        return t;
    }

    /** energy/add (new reading of a type and day) and energy/update (by id, or by type and day). */
    private Object save(Req q, boolean update) {
        JsonObject u = q.user("meterReader");
        JsonObject b = q.body();
        JsonObject existing = null;
        if (update && Store.s(b, "id") != null) {
            for (JsonObject x : readings) if (Store.s(b, "id").equals(Store.s(x, "id"))) existing = x;
            if (existing == null) throw new Router.Fail(404, "抄表记录不存在");
        }
        String type = existing != null ? Store.s(existing, "meterTypeEnum") : meterType(q, true);
        LocalDate d = existing != null ? Store.date(Store.s(existing, "date"), null) : Store.date(q.str("statisticalDate"), st.today());
        if (d.isAfter(st.today())) throw new Router.Fail(400, "不能填写未来日期的读数");
        if (existing == null) {
            for (JsonObject x : readings) {
                if (type.equals(Store.s(x, "meterTypeEnum")) && d.toString().equals(Store.s(x, "date"))) existing = x;
            }
            if (!update && existing != null) throw new Router.Fail(5010, "当日该表计已抄录，请修改");
            if (update && existing == null) throw new Router.Fail(404, "抄表记录不存在");
        }
        JsonObject values = new JsonObject();
        for (String k : base.getAsJsonObject(type).keySet()) {
            if (!b.has(k) || b.get(k).isJsonNull() || Store.s(b, k).isBlank()) continue;
            double v = Store.d(b, k, Double.NaN);
            if (Double.isNaN(v) || v < 0) throw new Router.Fail(400, "读数无效: " + k);
            values.addProperty(k, v);
        }
        if (values.size() == 0) throw new Router.Fail(400, "请填写读数");
        JsonObject fresh = reading(existing != null ? Store.i(existing, "id", 0) : st.id(), type, d, u, st.now(), values);
        if (existing != null) {
            for (Map.Entry<String, JsonElement> e : fresh.entrySet()) existing.add(e.getKey(), e.getValue());
        } else {
            readings.add(fresh);
        }
        return update ? "修改成功" : "提交成功";
    }

    /** WatchDataBean of one day: the day's reading where there is one, else the seed estimate (0 for future days). */
    JsonObject daily(String type, LocalDate d) {
        JsonObject row = Store.obj("meterTypeEnum", type, "statisticalDate", d.format(Store.COMPACT_DAY), "date", d.toString(),
                "weekDescription", Store.weekCn(d));
        // Values for a day without a reading are invented here, not measured. h is a number from 0
        // to 99 made from the date and the type, and factor runs from 0.85 to 1.147, so h = 50
        // gives 1.0 and a base of 100 reads 100. Pressure and flowCount keep their base value on
        // any day up to today. Every field is 0 on a future day.
        int h = Math.floorMod(d.toEpochDay() * 37 + type.hashCode(), 100);
        double factor = d.isAfter(st.today()) ? 0 : 0.85 + 0.3 * h / 100.0;
        for (Map.Entry<String, JsonElement> e : base.getAsJsonObject(type).entrySet()) {
            boolean level = e.getKey().equals("pressure") || e.getKey().equals("flowCount");
            row.addProperty(e.getKey(), Store.round(e.getValue().getAsDouble() * (level && factor > 0 ? 1 : factor), 2));
        }
        for (JsonObject x : readings) {
            if (!type.equals(Store.s(x, "meterTypeEnum")) || !d.toString().equals(Store.s(x, "date"))) continue;
            for (String k : base.getAsJsonObject(type).keySet()) if (x.has(k)) row.add(k, x.get(k));
            row.addProperty("readerName", Store.s(x, "readerName"));
            row.addProperty("readerTime", Store.s(x, "readerTime"));
        }
        return row;
    }

    /** period=N: the last N days up to today; else statisticalDate + type (0 = the days of that month, 1 = that week). */
    private Object periodReport(Req q) {
        q.user();
        String type = meterType(q, true);
        List<LocalDate> days = new ArrayList<>();
        Integer period = q.integer("period");
        if (period != null) {
            for (int i = Math.max(1, period) - 1; i >= 0; i--) days.add(st.today().minusDays(i));
        } else {
            LocalDate d = Store.date(q.str("statisticalDate"), st.today());
            LocalDate from = q.integer("type", 0) == 1 ? Store.monday(d) : d.withDayOfMonth(1);
            LocalDate to = q.integer("type", 0) == 1 ? from.plusDays(6) : d.withDayOfMonth(d.lengthOfMonth());
            for (LocalDate x = from; !x.isAfter(to); x = x.plusDays(1)) days.add(x);
        }
        JsonArray out = new JsonArray();
        for (LocalDate d : days) out.add(daily(type, d));
        return out;
    }

    /** CircleWatchDataBean list, newest first: type 1 = this week and the 4 before, type 0 = this month and the 3 before (the oldest is the base of the growth of the next). */
    private Object sequential(Req q) {
        q.user();
        String type = meterType(q, true);
        LocalDate d = Store.date(q.str("statisticalDate"), st.today());
        boolean weeks = q.integer("type", 0) == 1;
        JsonArray out = new JsonArray();
        for (int i = 0; i < (weeks ? 5 : 4); i++) {
            LocalDate from = weeks ? Store.monday(d).minusWeeks(i) : d.withDayOfMonth(1).minusMonths(i);
            LocalDate to = weeks ? from.plusDays(6) : from.withDayOfMonth(from.lengthOfMonth());
            double[] totals = new double[BUILDING_TOTALS.length];
            double gas = 0, used = 0;
            for (LocalDate x = from; !x.isAfter(to); x = x.plusDays(1)) {
                JsonObject row = daily(type, x);
                for (int k = 0; k < totals.length; k++) totals[k] += Store.d(row, BUILDING_TOTALS[k][0], 0);
                gas += Store.d(row, "totalAmount", 0);
                used += Store.d(row, "usedCount", 0);
            }
            JsonObject o = Store.obj("date", weeks ? from.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd")) + "-"
                            + to.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd")) : from.toString().substring(0, 7),
                    "weekDescription", weeks ? "第" + from.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + "周" : from.getMonthValue() + "月",
                    "startDate", from.toString(), "endDate", to.toString(), "meterTypeEnum", type,
                    "totalGasCount", Store.round(gas, 2), "totalSteamCount", (int) Math.round(used));
            for (int k = 0; k < totals.length; k++) o.addProperty(BUILDING_TOTALS[k][1], Store.round(totals[k], 2));
            out.add(o);
        }
        return out;
    }
}
