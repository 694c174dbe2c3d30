// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Visitor appointments: approvalState 0 = pending, 1 = approved, 2 = refused, 3 = cancelled.
 * Employees apply and cancel their own; visit approvers approve or refuse (the remark becomes the
 * visit's description, which the app shows as the reason of a refusal) and see all records. A day
 * counts its visits that are not cancelled and the visitors of those approved.
 */
final class VisitApi {
    private final Store st;
    private final List<JsonObject> visits = new ArrayList<>();

    VisitApi(Store st) {
        this.st = st;
        for (JsonObject v : Store.list(st.seed, "visits")) {
            JsonObject applicant = st.userById(Store.s(v, "applicantId"));
            String access = st.today().plusDays(Store.i(v, "accessDayOffset", 0)) + " " + Store.s(v, "accessClock");
            JsonObject o = visit(Store.i(v, "id", 0), applicant, v, access, st.today().minusDays(Store.i(v, "submitDaysAgo", 0)) + " 09:00:00");
            int state = Store.i(v, "approvalState", 0);
            o.addProperty("approvalState", state);
            JsonObject approver = st.userById(Store.s(v, "approverId"));
            if (state != 0) o.addProperty("approvalTime", st.today().minusDays(Store.i(v, "submitDaysAgo", 0)) + " 15:00:00");
            if (approver != null) o.addProperty("approverName", Store.s(approver, "name"));
            visits.add(o);
        }
    }

    void register(Router r) {
        r.post("visitor/appoint", this::appoint);
        r.get("visitor/visit-count", q -> {
            q.user();
            LocalDate d = Store.date(q.need("accessTime"), null);
            int appointed = 0, access = 0;
            for (JsonObject v : visits) {
                if (!on(v, d) || Store.i(v, "approvalState", 0) == 3) continue;
                appointed++;
                if (Store.i(v, "approvalState", 0) == 1) access += Store.i(v, "visitorCount", 1);
            }
            return Store.obj("accessTime", d.toString(), "appointCount", appointed, "accessCount", access);
        });
        r.post("visitor/records", q -> {
            q.user("visitApprover");
            LocalDate d = Store.date(q.str("accessTime"), st.today());
            return q.page(select(q, v -> on(v, d) && Store.i(v, "approvalState", 0) != 3));
        });
        r.post("visitor/approves", q -> {
            // none are addressed to one who does not approve visits
            if (!st.hasRole(q.user(), "visitApprover")) return q.page(new ArrayList<JsonObject>());
            LocalDate d = q.str("accessTime") == null ? null : Store.date(q.str("accessTime"), null);
            return q.page(select(q, v -> d == null || on(v, d)));
        });
        r.post("visitor/appoints", q -> {
            JsonObject me = q.user();
            return q.page(select(q, v -> Store.s(me, "id").equals(Store.s(v, "applicantId"))));
        });
        r.post("visitor/cancel", q -> {
            JsonObject me = q.user();
            JsonObject v = find(q.need("appointId"));
            if (!Store.s(me, "id").equals(Store.s(v, "applicantId"))) throw new Router.Fail(403, "只能取消自己的申请");
            if (Store.i(v, "approvalState", 0) != 0) throw new Router.Fail(5060, "申请已处理，不能取消");
            v.addProperty("approvalState", 3);
            v.addProperty("approvalTime", st.now());
            return "取消成功";
        });
        r.post("visitor/approve", q -> {
            JsonObject me = q.user("visitApprover");
            JsonObject v = find(q.need("appointId"));
            int state = q.integer("state", -1);
            if (state != 1 && state != 2) throw new Router.Fail(400, "审批结果无效: " + state);
            if (Store.i(v, "approvalState", 0) != 0) throw new Router.Fail(5060, "申请已处理");
            v.addProperty("approvalState", state);
            v.addProperty("approvalTime", st.now());
            v.add("approverId", me.get("id"));
            v.addProperty("approverName", Store.s(me, "name"));
            v.addProperty("description", q.str("description") == null ? "" : q.str("description"));
            return state == 1 ? "已同意" : "已拒绝";
        });
    }

    /** VisitApplyBean */
    private JsonObject visit(long id, JsonObject applicant, JsonObject src, String accessTime, String submitTime) {
        return Store.obj("id", id, "visitorName", Store.s(src, "visitorName"), "visitorPhoneNumber", Store.s(src, "visitorPhoneNumber"),
                "visitorCount", Store.i(src, "visitorCount", 1), "visitingReason", Store.s(src, "visitingReason"),
                "accessTime", accessTime, "carNumber", Store.s(src, "carNumber") == null ? "" : Store.s(src, "carNumber"),
                "requiredParkingSpace", Store.i(src, "requiredParkingSpace", 0),
                "description", Store.s(src, "description") == null ? "" : Store.s(src, "description"),
                "approvalState", 0, "approvalTime", null, "approverId", null, "approverName", null,
                "submitTime", submitTime, "applicantId", applicant.get("id"), "applicantName", Store.s(applicant, "name"),
                "applicantDepartmentName", st.departmentName(applicant), "applicantPhoneNumber", Store.s(applicant, "phoneNumber"));
    }

    private static boolean on(JsonObject v, LocalDate d) {
        return Store.s(v, "accessTime").startsWith(d.toString());
    }

    private List<JsonObject> select(Req q, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : visits) if (keep.test(v)) out.add(v);
        Comparator<JsonObject> byId = Comparator.comparingLong(v -> Long.parseLong(Store.s(v, "id")));
        out.sort("id asc".equalsIgnoreCase(q.str("order")) ? byId : byId.reversed());
        return out;
    }

    private JsonObject find(String id) {
        for (JsonObject v : visits) if (id.equals(Store.s(v, "id"))) return v;
        throw new Router.Fail(404, "访客申请不存在");
    }

    /** BookingVisitParam: visitorName, visitorPhoneNumber, visitorCount, visitingReason, accessTime, carNumber, requiredParkingSpace, description. */
    private Object appoint(Req q) {
        JsonObject me = q.user();
        JsonObject b = q.body();
        for (String k : new String[]{"visitorName", "visitorPhoneNumber", "visitingReason", "accessTime"}) {
            if (Store.s(b, k) == null || Store.s(b, k).isBlank()) throw new Router.Fail(400, "缺少参数: " + k);
        }
        if (!Store.s(b, "visitorPhoneNumber").matches("1\\d{10}")) throw new Router.Fail(400, "访客手机号格式错误");
        if (Store.i(b, "visitorCount", 1) < 1) throw new Router.Fail(400, "来访人数至少为1");
        String access = Store.s(b, "accessTime").trim();
        LocalDate d = Store.date(access, null);
        if (d.isBefore(st.today())) throw new Router.Fail(400, "来访日期不能早于今天");
        if (access.length() <= 10) access = d + " 00:00:00";
        int parking = Store.i(b, "requiredParkingSpace", 0);
        if (parking == 1 && (Store.s(b, "carNumber") == null || Store.s(b, "carNumber").isBlank())) throw new Router.Fail(400, "请填写车牌号");
        visits.add(visit(st.id(), me, b, access, st.now()));
        return "提交成功";
    }
}
