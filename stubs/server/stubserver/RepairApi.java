// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Repair forms: formState 0 = submitted (waiting), 1 = accepted (being repaired), 2 = done,
 * 3 = cancelled. Anyone files and cancels their own; repairers accept, note (repair-form/repair
 * without a result) and complete (with repairTypeEnum); statistics
 * are counted from the stored forms.
 */
final class RepairApi {
    private final Store st;
    private final List<JsonObject> forms = new ArrayList<>();
    private final Map<String, String> buildings = new LinkedHashMap<>();   // name -> key

    RepairApi(Store st) {
        this.st = st;
        for (JsonObject b : Store.list(st.seed, "buildings")) buildings.put(Store.s(b, "name"), Store.s(b, "key"));
        for (JsonObject f : Store.list(st.seed, "repairForms")) {
            JsonObject applicant = st.userById(Store.s(f, "applicantId"));
            JsonObject form = newForm(Store.i(f, "id", 0), applicant, Store.s(f, "location"), Store.s(f, "failureDescription"),
                    Store.s(f, "pictureUrls"), st.today().minusDays(Store.i(f, "submitDaysAgo", 0)) + " 08:30:00");
            form.addProperty("formState", Store.i(f, "formState", 0));
            JsonObject repairer = st.userById(Store.s(f, "repairerId"));
            if (repairer != null) setRepairer(form, repairer, st.today().minusDays(Store.i(f, "submitDaysAgo", 0)) + " 10:00:00");
            if (Store.i(f, "formState", 0) == 2) {
                form.addProperty("completeDate", st.today().minusDays(Store.i(f, "completeDaysAgo", 0)) + " 16:00:00");
                form.addProperty("description", Store.s(f, "description"));
                form.addProperty("repairTypeEnum", "RECOVERED");
            }
            if (Store.i(f, "formState", 0) == 3) form.addProperty("cancelDate", Store.s(form, "submitDate"));
            forms.add(form);
        }
    }

    void register(Router r) {
        r.post("repair-form/create", this::create);
        r.post("repair-form/repair-forms", this::list);
        r.post("repair-form/accept", q -> {
            JsonObject me = q.user("repairer");
            JsonObject f = form(q);
            if (Store.i(f, "formState", -1) != 0) throw new Router.Fail(5050, "该报修单已被处理");
            f.addProperty("formState", 1);
            setRepairer(f, me, st.now());
            return "接单成功";
        });
        r.post("repair-form/repair", q -> {
            JsonObject me = q.user("repairer");
            JsonObject f = form(q);
            int state = Store.i(f, "formState", -1);
            if (state != 0 && state != 1) throw new Router.Fail(5050, "该报修单已被处理");
            if (state == 1 && !Store.s(f, "repairerId").equals(Store.s(me, "id"))) throw new Router.Fail(403, "该报修单由他人维修");
            if (state == 0) setRepairer(f, me, st.now());
            String type = q.str("repairTypeEnum");
            if (type == null) {
                // a repair note without a result: the form stays with its repairer, being repaired
                if (q.str("description") == null || q.str("description").isBlank()) throw new Router.Fail(400, "请填写维修描述");
                f.addProperty("formState", 1);
                f.addProperty("description", q.str("description"));
                return "提交成功";
            }
            if (!type.equals("RECOVERED") && !type.equals("NO_NEED_TO")) throw new Router.Fail(400, "未知的维修结果: " + type);
            f.addProperty("formState", 2);
            f.addProperty("repairTypeEnum", type);
            f.addProperty("description", q.str("description"));
            f.addProperty("collaboratorNames", q.str("collaboratorNames"));
            f.addProperty("collaboratorIds", q.str("collaboratorIds"));
            f.addProperty("completedPictureUrls", q.str("completedPictureUrls"));
            f.addProperty("completeDate", st.now());
            return "维修完成";
        });
        r.post("repair-form/cancel", q -> {
            JsonObject me = q.user();
            JsonObject f = form(q);
            if (!Store.s(f, "applicantId").equals(Store.s(me, "id"))) throw new Router.Fail(403, "只能取消自己的报修");
            if (Store.i(f, "formState", -1) != 0) throw new Router.Fail(5051, "报修单已受理，不能取消");
            f.addProperty("formState", 3);
            f.addProperty("cancelDate", st.now());
            return "取消成功";
        });
        r.get("repair-form/collaborators", q -> {
            JsonObject me = q.user("repairer");
            JsonArray out = new JsonArray();
            for (JsonObject u : st.users) {
                if (u == me || !st.hasRole(u, "repairer")) continue;
                out.add(Store.obj("id", u.get("id"), "name", Store.s(u, "name"), "phoneNumber", Store.s(u, "phoneNumber"),
                        "departmentName", st.departmentName(u)));
            }
            return out;
        });
        r.get("report/report-repair-count", q -> {
            q.user();
            JsonArray out = new JsonArray();
            int period = Math.max(1, Math.min(q.integer("period", 7), 31));
            for (int i = period - 1; i >= 0; i--) {
                String day = st.today().minusDays(i).toString();
                int reported = 0, repaired = 0;
                for (JsonObject f : forms) {
                    if (Store.s(f, "submitDate").startsWith(day)) reported++;
                    if (Store.i(f, "formState", -1) == 2 && Store.s(f, "completeDate").startsWith(day)) repaired++;
                }
                out.add(Store.obj("date", day, "reportCount", reported, "repairCount", repaired));
            }
            return out;
        });
        r.get("report/building-repair", q -> {
            q.user();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String key : buildings.values()) counts.put(key + "Count", 0);
            for (JsonObject f : forms) {
                if (Store.i(f, "formState", -1) == 3) continue;
                String key = "others";
                for (Map.Entry<String, String> b : buildings.entrySet()) {
                    if (Store.s(f, "location") != null && Store.s(f, "location").startsWith(b.getKey())) key = b.getValue();
                }
                counts.merge(key + "Count", 1, Integer::sum);
            }
            return counts;
        });
    }

    private JsonObject newForm(long id, JsonObject applicant, String location, String failure, String pictures, String submitDate) {
        return Store.obj("id", id, "formState", 0, "location", location, "failureDescription", failure,
                "pictureUrls", pictures == null ? "" : pictures, "submitDate", submitDate,
                "applicantId", applicant.get("id"), "applicantName", Store.s(applicant, "name"),
                "applicantPhoneNumber", Store.s(applicant, "phoneNumber"), "applicantDepartmentId", applicant.get("departmentId"),
                "applicantDepartmentName", st.departmentName(applicant),
                "repairerId", null, "repairerName", null, "repairerPhoneNumber", null, "repairerDepartmentId", null,
                "repairerDepartmentName", null, "acceptDate", null, "completeDate", null, "description", null);
    }

    private void setRepairer(JsonObject f, JsonObject u, String when) {
        f.add("repairerId", u.get("id"));
        f.addProperty("repairerName", Store.s(u, "name"));
        f.addProperty("repairerPhoneNumber", Store.s(u, "phoneNumber"));
        f.add("repairerDepartmentId", u.get("departmentId"));
        f.addProperty("repairerDepartmentName", st.departmentName(u));
        f.addProperty("acceptDate", when);
    }

    private JsonObject form(Req q) {
        String id = q.need("id");
        for (JsonObject f : forms) if (id.equals(Store.s(f, "id"))) return f;
        throw new Router.Fail(404, "报修单不存在");
    }

    /** RepairParam: location, failureDescription, pictureUrls (";"-joined); the applicant is the caller. */
    private Object create(Req q) {
        JsonObject me = q.user();
        String location = q.str("location"), failure = q.str("failureDescription");
        if (location == null || location.isBlank()) throw new Router.Fail(400, "请选择报修地点");
        if (failure == null || failure.isBlank()) throw new Router.Fail(400, "请填写故障描述");
        forms.add(newForm(st.id(), me, location.trim(), failure.trim(), q.str("pictureUrls"), st.now()));
        return "提交成功";
    }

    /**
     * Body {applicantId?, pageNum, pageSize, formState, order}. With applicantId: that applicant's forms.
     * Without: the repair side; states 1 and 2 are the caller's own jobs (as repairer or collaborator).
     */
    private Object list(Req q) {
        JsonObject me = q.user();
        String applicant = q.str("applicantId");
        Integer state = q.integer("formState");
        if (applicant == null && !st.hasRole(me, "repairer")) throw new Router.Fail(403, "没有权限");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : forms) {
            if (state != null && state != Store.i(f, "formState", -1)) continue;
            if (applicant != null && !applicant.equals(Store.s(f, "applicantId"))) continue;
            if (applicant == null && state != null && (state == 1 || state == 2)) {
                String mine = Store.s(me, "id");
                String ids = Store.s(f, "collaboratorIds") == null ? "" : Store.s(f, "collaboratorIds");
                if (!mine.equals(Store.s(f, "repairerId")) && !List.of(ids.split("[,;]")).contains(mine)) continue;
            }
            out.add(f);
        }
        Comparator<JsonObject> byId = Comparator.comparingLong(f -> Long.parseLong(Store.s(f, "id")));
        out.sort("id asc".equalsIgnoreCase(q.str("order")) ? byId : byId.reversed());
        return q.page(out);
    }
}
