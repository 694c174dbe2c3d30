// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** LoginApi: launch flag, SMS codes, login, push binding, account application. */
final class AccountApi {
    static final int WRONG_CODE = 5001, BAD_PHONE = 5002, NO_ACCOUNT = 5004, HAS_ACCOUNT = 5006, HAS_APPLIED = 5008;
    private static final long CODE_VALID_MS = 5 * 60 * 1000;

    private final Store st;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();     // phone|TYPE -> code
    private final Map<String, Long> sentAt = new HashMap<>();      // phone|TYPE -> millis
    private final Map<String, String> lastByPhone = new HashMap<>();
    private final List<JsonObject> applications = new ArrayList<>();
    private boolean launched;

    AccountApi(Store st) {
        this.st = st;
        applications.addAll(Store.list(st.seed, "applications"));
    }

    void register(Router r) {
        r.get("version/android-launched", q -> {
            boolean before = launched;
            launched = true;
            return before;
        });
        r.get("sms/sms-login-code", this::sendCode);
        r.post("login", this::login);
        r.post("system/bind-registrationId", q -> {
            JsonObject u = q.user();
            u.addProperty("registrationId", q.str("registrationId"));
            return "绑定成功";
        });
        r.post("system/apply-account", this::apply);
    }

    String lastCode(String phone) {
        return lastByPhone.get(phone);
    }

    private Object sendCode(Req q) {
        String phone = q.need("phone");
        String type = q.str("smsCodeTypeEnum") == null ? "LOGIN" : q.str("smsCodeTypeEnum");
        if (!phone.matches("1\\d{10}")) throw new Router.Fail(BAD_PHONE, "手机号格式错误");
        if (!type.equals("LOGIN") && !type.equals("APPLY")) throw new Router.Fail(400, "未知的验证码类型: " + type);
        if (type.equals("LOGIN") && st.userByPhone(phone) == null) throw new Router.Fail(NO_ACCOUNT, "no account");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "|" + type, code);
        sentAt.put(phone + "|" + type, System.currentTimeMillis());
        lastByPhone.put(phone, code);
        // The code is only printed to standard output and kept in memory, where lastCode can read
        // it back; no SMS is sent to the phone.
        System.out.println("SMS code for " + phone + ": " + code);
        return "验证码已发送";
    }

    /** Checks and consumes the code of this phone and type. */
    private void checkCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        String expected = codes.get(key);
        Long at = sentAt.get(key);
        if (expected == null || code == null || !expected.equals(code.trim())
                || at == null || System.currentTimeMillis() - at > CODE_VALID_MS) {
            throw new Router.Fail(WRONG_CODE, "验证码错误");
        }
    }

    private Object login(Req q) {
        String phone = q.need("username");
        checkCode(phone, "LOGIN", q.str("password"));
        JsonObject u = st.userByPhone(phone);
        if (u == null) throw new Router.Fail(NO_ACCOUNT, "no account");
        codes.remove(phone + "|LOGIN");
        return st.userInfo(u, st.newToken(u));
    }

    private Object apply(Req q) {
        JsonObject b = q.body();
        String phone = Store.s(b, "phoneNumber");
        for (String k : new String[]{"name", "departmentName", "employeeNumber", "phoneNumber", "smsCode"}) {
            String v = Store.s(b, k);
            if (v == null || v.isBlank()) throw new Router.Fail(400, "缺少参数: " + k);
        }
        checkCode(phone, "APPLY", Store.s(b, "smsCode"));
        if (st.userByPhone(phone) != null) throw new Router.Fail(HAS_ACCOUNT, "该手机号已注册");
        for (JsonObject a : applications) {
            if (phone.equals(Store.s(a, "phoneNumber"))) throw new Router.Fail(HAS_APPLIED, "该手机号已申请开通权限");
        }
        codes.remove(phone + "|APPLY");
        applications.add(Store.obj("id", st.id(), "phoneNumber", phone, "name", Store.s(b, "name"),
                "employeeNumber", Store.s(b, "employeeNumber"), "departmentName", Store.s(b, "departmentName"),
                "submitTime", st.now(), "state", 0));
        return "提交成功";
    }
}
