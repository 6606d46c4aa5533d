/*
 * Part of the stand-in for the command server's REST side (see CommandServer): login and web
 * token, password change, device / ID number lookup, real-name verification (ID card photo, then
 * face photo), the user's menu rights, the app version and its QR code, connection test and the
 * video-notify callback.
 */
package commandserver;

import static commandserver.CommandServer.env;
import static commandserver.CommandServer.done;
import static commandserver.CommandServer.fail;
import static commandserver.CommandServer.ok;
import static commandserver.CommandServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrino.ecs.common.config.Constants;

import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AccountApi {

    private AccountApi() {
    }

    /** The user's record (no password) as an action by that user. */
    private static JsonObject byUser(JsonObject u) {
        JsonObject rec = CommandServer.copy(u, "password");
        rec.add("src", u.get("loginName"));
        return rec;
    }

    static void register(CommandServer s) {
        // Users the device-number check has found: a police terminal logs its officer in with
        // no password (null) after looking them up by the terminal's settings.
        Set<String> onTerminal = new HashSet<>();
        s.routes.put(Constants.Connect.loginurl, r -> {
            JsonObject u = s.user(r.s("loginName"));
            JsonElement pw = r.body.get("password");
            boolean byTerminal = (pw == null || pw.isJsonNull()) && onTerminal.contains(r.s("loginName"));
            if (u == null || !byTerminal && !s(u, "password").equals(r.s("password"))) {
                return fail(2, "用户名或密码错误");
            }
            String token = CommandServer.newToken();
            s.tokens.put(token, s(u, "loginName"));
            r.outHeaders.put("token_id", token);
            r.outHeaders.put("Set-Cookie", "JSESSIONID=" + token + "; Path=" + s.context + "/; HttpOnly");
            if (CommandServer.i(u, "online") == 0) {
                u.addProperty("online", 1);
            }
            JsonObject result = ContactApi.userRow(s, u);
            JsonObject sie = CommandServer.obj(s.data, "sie");
            for (String k : new String[]{"sieIp", "gatekeeperIp", "webIp", "tcpIp"}) {
                result.addProperty(k, r.host);
            }
            for (Map.Entry<String, JsonElement> e : sie.entrySet()) {
                result.add(e.getKey(), e.getValue());
            }
            result.addProperty("webPort", s.port());
            result.addProperty("sieHttpUrl", "http://" + r.host + ":" + s.port());
            result.addProperty("schedulingServerCode", s(result, "domainCode"));
            result.addProperty("ServerCode", s(result, "domainCode"));
            JsonObject obj = new JsonObject();
            int id = 1;
            for (Map.Entry<String, JsonElement> e : CommandServer.obj(s.data, "config").entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("id", id++);
                c.addProperty("configName", e.getKey());
                c.add("configValue", e.getValue());
                c.addProperty("description", e.getKey());
                obj.add(e.getKey(), c);
            }
            return env(0, "登录成功", result, obj);
        });
        s.routes.put(Constants.Connect.requestTokenUr, r -> {
            JsonObject u = s.user(r.s("loginName"));
            if (u == null || !s(u, "password").equals(r.s("password"))) {
                return fail(2, "用户名或密码错误");
            }
            String token = CommandServer.newToken();
            s.tokens.put(token, s(u, "loginName"));
            JsonObject o = done("操作成功");
            o.addProperty("token", token);
            return o;
        });
        s.routes.put(Constants.Connect.updatePassword, r -> {
            JsonObject u = s.user(r.s("loginName"));
            if (u == null || !s(u, "password").equals(r.s("oldPassword"))) {
                return fail(1, "原密码错误");
            }
            if (r.s("newPassword").isEmpty()) {
                return fail(1, "新密码不能为空");
            }
            u.addProperty("password", r.s("newPassword"));
            s.record("updatePassword", byUser(u));
            return done("密码修改成功");
        });
        // Users whose fields equal every posted field (idNumber, or body-cam extendIndexc/extendIndexe).
        s.routes.put(Constants.Connect.deviceNumbercheck, r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.arr("users")) {
                boolean match = r.body.size() > 0;
                for (String k : r.body.keySet()) {
                    match &= !k.equals("password") && s(e.getAsJsonObject(), k).equals(r.s(k));
                }
                if (match) {
                    found.add(ContactApi.userRow(s, e.getAsJsonObject()));
                    onTerminal.add(s(e.getAsJsonObject(), "loginName"));
                }
            }
            return found.size() == 0 ? fail(1, "未找到绑定的用户") : ok(found);
        });
        s.routes.put(Constants.Connect.isOpenOCRVerify, r -> {
            JsonObject ent = s.ent(r.s("entCode"));
            return ent != null && ent.has("ocrVerify") && ent.get("ocrVerify").getAsBoolean() ? done("已开启实人认证") : fail(1, "未开启实人认证");
        });
        s.routes.put(Constants.Connect.queryOCRVerifyStatus, r -> {
            JsonObject u = s.userById(r.s("id"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            JsonObject result = new JsonObject();
            String status = s(u, "authStatus").isEmpty() ? "0" : s(u, "authStatus");
            result.addProperty("authenticationStatus", status);
            result.addProperty("certName", status.equals("0") ? "" : s(u, "name"));
            return ok(result);
        });
        // ID card photo: kept, and verification moves on to the face check.
        s.routes.put(Constants.Connect.uploadOCRImage, r -> {
            JsonObject u = s.userById(r.s("id"));
            byte[] img = Base64.getMimeDecoder().decode(r.s("imgBASE64Encoder"));
            if (u == null || img.length == 0) {
                return fail(1, "未识别到身份证");
            }
            u.addProperty("ocrImage", s.store("idcard.jpg", img));
            u.addProperty("authStatus", "1");
            s.record("uploadOCRImage", byUser(u));
            JsonObject o = done("身份证识别成功");
            o.addProperty("result", s(u, "idNumber"));
            return o;
        });
        s.routes.put(Constants.Connect.startFaceRecognition, r -> {
            JsonObject u = s.userById(r.s("id"));
            byte[] img = Base64.getMimeDecoder().decode(r.s("imgBASE64Encoder"));
            if (u == null || img.length == 0) {
                return fail(1, "未检测到人脸");
            }
            if (s(u, "authStatus").isEmpty() || s(u, "authStatus").equals("0")) {
                return fail(1, "请先完成身份证识别");
            }
            u.addProperty("faceImage", s.store("face.jpg", img));
            u.addProperty("authStatus", "11");
            s.record("startFaceRecognition", byUser(u));
            return done("实人认证通过");
        });
        s.methods.put("testConnect", r -> ok(null));
        s.methods.put("getAppMenuByUser", r -> {
            JsonObject u = s.userById(r.s("userId"));
            JsonArray result = new JsonArray();
            for (JsonElement e : s.arr("menus")) {
                if (u != null && CommandServer.list(u, "menus").contains(e.getAsJsonObject().get("id"))) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    m.add("userId", u.get("id"));
                    result.add(m);
                }
            }
            return ok(result);
        });
        s.methods.put("getPrductCurrVersion", r -> {
            JsonObject v = CommandServer.obj(CommandServer.obj(s.data, "versions"), r.s("name"));
            return v.size() == 0 ? fail(1, "无版本信息") : ok(v);
        });
        s.routes.put("/busidataexchange/getQRCode.action", r -> {
            byte[] png = s.files.get("qrcode/" + r.s("name") + ".png");
            return png == null ? null : new CommandServer.Raw(png, "image/png");
        });
        // The media server's callback for stream events, handed to the SDK at login: kept.
        s.routes.put("/videonotify/doNotify.action", r -> {
            JsonObject n = r.body.deepCopy();
            n.addProperty("createTime", CommandServer.now());
            s.arr("videoNotifies").add(n);
            s.record("doNotify", n);
            return ok(null);
        });
    }
}
