// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** User, menus, home (banners, notice), version, feedback, file upload. */
final class UserApi {
    private final Store st;
    private final List<JsonObject> menus, banners, notices, feedback;
    private JsonObject version;

    UserApi(Store st) {
        this.st = st;
        menus = Store.list(st.seed, "menus");
        banners = Store.list(st.seed, "banners");
        notices = Store.list(st.seed, "notices");
        feedback = Store.list(st.seed, "feedback");
        version = Store.section(st.seed, "version");
        for (JsonObject n : notices) {
            n.addProperty("publishTime", st.today().minusDays(Store.i(n, "daysAgo", 0)) + " 09:00:00");
            n.remove("daysAgo");
        }
    }

    void register(Router r) {
        r.get("system/menus", this::menus);
        r.get("system/user-info", q -> {
            JsonObject u = q.user();
            String token = st.tokens.containsKey(q.auth) ? q.auth : st.latestToken(u);
            return st.userInfo(u, token);
        });
        r.get("system/logout", q -> {
            JsonObject u = q.user();
            if (st.tokens.remove(q.auth) == null) st.tokens.values().removeIf(id -> id.equals(Store.s(u, "id")));
            return "退出成功";
        });
        r.post("system/users-by-name-or-phone", q -> {
            q.user();
            String c = q.str("content");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.users) {
                if (c == null || Store.s(u, "name").contains(c) || Store.s(u, "phoneNumber").contains(c)) out.add(st.userInfo(u, null));
            }
            return Store.arr(out);
        });
        r.get("carousel-figures", q -> {
            q.user();
            List<JsonObject> out = new ArrayList<>();
            banners.stream().sorted(Comparator.comparingInt(b -> Store.i(b, "sort", 0))).forEach(b -> {
                JsonObject c = b.deepCopy();
                c.addProperty("imageUrl", st.imageUrl("banner-" + Store.s(b, "id"), null));
                out.add(c);
            });
            return Store.arr(out);
        });
        r.get("notice", q -> {
            q.user();
            return notices.stream().max(Comparator.comparing((JsonObject n) -> Store.s(n, "publishTime"))
                    .thenComparingInt(n -> Store.i(n, "id", 0))).orElse(null);
        });
        r.get("version/latest-version", q -> version);
        r.post("feedback/feedback", q -> {
            JsonObject u = q.user();
            feedback.add(Store.obj("id", st.id(), "userId", u.get("id"), "content", q.need("content"),
                    "type", q.str("type"), "submitTime", st.now()));
            return "提交成功";
        });
        r.post("upload", this::upload);
        r.post("delete", q -> {
            q.user();
            String path = q.need("filePath");
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (st.files.remove(name) == null) throw new Router.Fail(404, "文件不存在");
            st.fileTypes.remove(name);
            return "删除成功";
        });
    }

    /** A new release: the latest version from now on, published today with its release notes. */
    void publishVersion(int versionCode, String versionName, List<String> notes) {
        JsonObject v = version.deepCopy();
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", versionName);
        v.addProperty("publishDate", st.today().toString());
        v.add("updateContents", Store.GSON.toJsonTree(notes));
        version = v;
    }

    /** {"indexMenus":[MenuBean], "myMenus":[MenuBean]}: the menus the user's roles allow, icons in the skin's colour. */
    private Object menus(Req q) {
        JsonObject u = q.user();
        String skin = q.str("skinType");
        List<JsonObject> index = new ArrayList<>(), mine = new ArrayList<>();
        for (JsonObject m : menus) {
            if (!st.hasRole(u, Store.s(m, "role"))) continue;
            JsonObject bean = Store.obj("menuName", Store.s(m, "menuName"), "path", Store.s(m, "path"),
                    "iconUrl", st.imageUrl("menu-" + Store.s(m, "path"), skin));
            ("mine".equals(Store.s(m, "place")) ? mine : index).add(bean);
        }
        return Store.obj("indexMenus", index, "myMenus", mine);
    }

    private Object upload(Req q) {
        q.user();
        if (q.files.isEmpty()) throw new Router.Fail(400, "缺少文件");
        Req.Part p = q.files.get(0);
        String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : ".jpg";
        String name = st.id() + ext.replaceAll("[^.A-Za-z0-9]", "");
        st.files.put(name, p.bytes);
        st.fileTypes.put(name, ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg");
        return st.fileUrl(name);
    }
}
