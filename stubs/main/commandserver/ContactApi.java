/*
 * Part of the stand-in for the command server's REST side (see CommandServer): the organisation
 * (enterprises, departments, people and their online state), common contacts and friend requests,
 * groups and their members.
 */
package commandserver;

import static commandserver.CommandServer.fail;
import static commandserver.CommandServer.i;
import static commandserver.CommandServer.list;
import static commandserver.CommandServer.ok;
import static commandserver.CommandServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.syrino.ecs.common.config.Constants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ContactApi {

    private ContactApi() {
    }

    /** A person as the app's contact beans read one (no password); isOnline 0 offline, 1 idle, 2 capturing, 3 talking, 4 meeting. */
    static JsonObject userRow(CommandServer s, JsonObject u) {
        JsonObject row = CommandServer.copy(u, "password", "menus", "contacts", "online", "help", "onCall",
                "ocrImage", "faceImage", "authStatus");
        JsonObject ent = s.ent(s(u, "entCode"));
        row.addProperty("entName", s(ent, "entName"));
        row.addProperty("domainCode", s(ent, "domainCode"));
        row.addProperty("depName", s(s.find("departments", "id", s(u, "depId")), "name"));
        row.addProperty("isOnline", String.valueOf(i(u, "online")));
        row.addProperty("sexName", i(u, "sex") == 1 ? "男" : "女");
        row.addProperty("isdel", 0);
        return row;
    }

    static JsonObject contactRow(CommandServer s, JsonObject u) {
        JsonObject row = userRow(s, u);
        row.add("contactId", u.get("id"));
        row.add("contactLoginName", u.get("loginName"));
        row.add("contactEntCode", u.get("entCode"));
        return row;
    }

    static JsonObject entRow(CommandServer s, JsonObject ent) {
        JsonObject row = CommandServer.copy(ent, "ocrVerify");
        for (String k : CommandServer.obj(s.data, "sie").keySet()) {
            row.add(k, CommandServer.obj(s.data, "sie").get(k));
        }
        row.addProperty("isOnline", 1);
        return row;
    }

    private static JsonObject entTree(CommandServer s, JsonObject ent) {
        JsonObject row = entRow(s, ent);
        JsonArray ents = new JsonArray();
        for (JsonElement e : s.arr("enterprises")) {
            if (s(ent, "entCode").equals(s(e.getAsJsonObject(), "parentCode"))) {
                ents.add(entTree(s, e.getAsJsonObject()));
            }
        }
        row.add("entList", ents);
        row.add("depList", deptTree(s, s(ent, "entCode"), "0"));
        row.add("userList", new JsonArray());
        return row;
    }

    private static JsonArray deptTree(CommandServer s, String entCode, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("departments")) {
            JsonObject d = e.getAsJsonObject();
            if (entCode.equals(s(d, "entCode")) && parentId.equals(s(d, "parentId"))) {
                JsonObject row = d.deepCopy();
                row.add("depList", deptTree(s, entCode, s(d, "id")));
                row.add("userList", new JsonArray());
                out.add(row);
            }
        }
        return out;
    }

    /** The group named by the first of these request keys that is set ("sourceGroupId" looks at that field, others at id). */
    private static JsonObject group(CommandServer s, JsonObject r, String... keys) {
        for (String k : keys) {
            JsonObject g = s.find("groups", k.equals("sourceGroupId") ? "sourceGroupId" : "id", s(r, k));
            if (!s(r, k).isEmpty() && g != null) {
                return g;
            }
        }
        return null;
    }

    private static JsonObject groupRow(JsonObject g) {
        return CommandServer.copy(g, "members");
    }

    private static JsonObject memberRow(CommandServer s, JsonObject g, JsonObject u) {
        JsonObject row = contactRow(s, u);
        row.add("groupId", g.get("id"));
        row.addProperty("entDomainCode", s(row, "domainCode"));
        row.addProperty("devType", 1);
        return row;
    }

    /** Adds the listed people (by loginName) to the group's members. */
    private static void addMembers(CommandServer s, JsonObject g, JsonElement people) {
        JsonArray members = list(g, "members");
        if (people == null || !people.isJsonArray()) {
            return;
        }
        for (JsonElement e : people.getAsJsonArray()) {
            String name = s(e.getAsJsonObject(), "loginName");
            if (s.user(name) != null && !CommandServer.contains(members, name)) {
                members.add(name);
            }
        }
    }

    private static JsonObject newGroup(CommandServer s, String action, JsonObject creator, String name, JsonElement people) {
        JsonObject g = new JsonObject();
        g.addProperty("id", s.nextId());
        g.addProperty("groupName", name);
        g.add("entCode", creator.get("entCode"));
        g.add("userId", creator.get("id"));
        g.add("createUserId", creator.get("id"));
        g.addProperty("groupType", 0);
        g.addProperty("sourceGroupId", 0);
        g.addProperty("createTime", CommandServer.now());
        JsonArray members = list(g, "members");
        members.add(s(creator, "loginName"));
        addMembers(s, g, people);
        s.arr("groups").add(g);
        return changed(s, action, g, creator, "创建成功");
    }

    private static JsonObject changed(CommandServer s, String action, JsonObject g, JsonObject actor, String desc) {
        JsonObject rec = g.deepCopy();
        rec.addProperty("src", actor == null ? "" : s(actor, "loginName"));
        s.record(action, rec);
        return CommandServer.env(0, desc, groupRow(g), null);
    }

    private static void swapContacts(JsonObject a, JsonObject b, boolean add) {
        JsonArray ca = list(a, "contacts");
        JsonPrimitive name = new JsonPrimitive(s(b, "loginName"));
        if (add && !ca.contains(name)) {
            ca.add(name);
        } else if (!add) {
            ca.remove(name);
        }
    }

    static void register(CommandServer s) {
        s.methods.put("getEntContacts", r -> {
            JsonObject ent = s.ent(r.s("entCode"));
            if (ent == null) {
                return fail(1, "企业不存在");
            }
            JsonObject result = new JsonObject();
            JsonArray ents = new JsonArray();
            ents.add(entTree(s, ent));
            result.add("entList", ents);
            result.add("depList", new JsonArray());
            result.add("userList", new JsonArray());
            return ok(result);
        });
        // People of an enterprise: all (deptId -1), of one department, by name, or help contacts (type 3).
        s.methods.put("getUserContacts", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("users")) {
                JsonObject u = e.getAsJsonObject();
                if ((!r.s("entCode").isEmpty() && !r.s("entCode").equals(s(u, "entCode")))
                        || (r.s("type").equals("3") && !s(u, "help").equals("true"))
                        || (!r.s("deptId").isEmpty() && !r.s("deptId").equals("-1") && !r.s("deptId").equals(s(u, "depId")))
                        || (!r.s("name").isEmpty() && !s(u, "name").contains(r.s("name")) && !s(u, "loginName").contains(r.s("name")))) {
                    continue;
                }
                out.add(userRow(s, u));
            }
            return ok(out);
        });
        s.methods.put("getCommonContents", r -> {
            JsonObject u = s.userById(r.s("userId"));
            JsonArray out = new JsonArray();
            for (JsonElement name : u == null ? new JsonArray() : list(u, "contacts")) {
                JsonObject c = s.user(name.getAsString());
                if (c != null) {
                    out.add(contactRow(s, c));
                }
            }
            return ok(out);
        });
        s.methods.put("getMobileFollowUser", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("users")) {
                JsonObject u = e.getAsJsonObject();
                if (r.s("entCode").equals(s(u, "entCode")) && s(u, "onCall").equals("true")) {
                    out.add(contactRow(s, u));
                }
            }
            return ok(out);
        });
        s.methods.put("getUserDetailInfo", r -> {
            JsonObject u = s.userById(r.s("id"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            JsonObject me = s.userById(r.s("userId"));
            JsonObject row = userRow(s, u);
            row.addProperty("isCommonContents", me != null && CommandServer.contains(list(me, "contacts"), s(u, "loginName")) ? 1 : 0);
            return ok(row);
        });
        // A friend request: kept as a type-3 message to the person asked, read back by queryMessageList.
        s.routes.put(Constants.Connect.sendContactInvite, r -> {
            JsonObject me = r.user;
            JsonObject to = s.user(r.s("loginName"));
            if (me == null || to == null || me == to) {
                return fail(1, me == null ? "未登录" : "用户不存在");
            }
            JsonObject content = new JsonObject();
            content.addProperty("type", "NotifyMessage");
            content.addProperty("contentType", "contactInvite");
            content.addProperty("content", s(me, "name") + "请求添加您为常用联系人");
            content.add("src", me.get("loginName"));
            content.addProperty("srcId", s(me, "id"));
            content.add("srcName", me.get("name"));
            content.add("srcImg", me.get("imgUrl"));
            content.add("srcEntCode", me.get("entCode"));
            content.addProperty("domainCode", s(s.ent(s(me, "entCode")), "domainCode"));
            content.addProperty("time", CommandServer.now());
            content.addProperty("uuid", CommandServer.newToken());
            content.addProperty("uid", s(me, "id"));
            JsonObject extra = new JsonObject();
            extra.addProperty("token", CommandServer.newToken());
            extra.addProperty("inviterGroupId", r.s("groupId"));
            content.add("extraInfo", extra);
            message(s, me, to, 3, content.toString(), null);
            return ok(null);
        });
        s.routes.put(Constants.Connect.queryMessageList, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (r.s("dest").equals(s(m, "dest")) && (r.s("messageType").isEmpty() || r.s("messageType").equals(s(m, "messageType")))) {
                    out.add(m);
                }
            }
            return ok(out);
        });
        // Answer to a friend request (idx3: 1 accept, 2 refuse; idx4: its messageId).
        s.routes.put(Constants.Connect.addContactExt, r -> {
            JsonObject m = s.find("messages", "messageId", r.s("idx4"));
            JsonObject me = s.user(r.s("loginName"));
            if (m == null || me == null) {
                return fail(1, "好友申请不存在");
            }
            m.addProperty("idx2", r.s("idx3"));
            m.addProperty("status", 1);
            JsonObject inviter = s.user(s(m, "src"));
            if (r.s("idx3").equals("1") && inviter != null) {
                swapContacts(me, inviter, true);
                swapContacts(inviter, me, true);
            }
            JsonObject rec = m.deepCopy();
            rec.add("src", me.get("loginName"));
            rec.add("dest", m.get("src"));
            s.record("addContactExt", rec);
            return ok(null);
        });
        s.routes.put(Constants.Connect.deleteCommonContact, r -> {
            JsonObject other = s.user(r.s("loginName"));
            if (r.user == null || other == null || !CommandServer.contains(list(r.user, "contacts"), r.s("loginName"))) {
                return fail(1, "不是常用联系人");
            }
            swapContacts(r.user, other, false);
            JsonObject rec = new JsonObject();
            rec.add("src", r.user.get("loginName"));
            rec.add("dest", other.get("loginName"));
            s.record("deleteCommonContact", rec);
            return ok(null);
        });
        // Online state of the listed users, as the signalling server reports it (a JSON string in result).
        s.routes.put(Constants.Connect.onkeyChecksie, r -> {
            JsonObject params = CommandServer.obj(r.body, "params");
            JsonArray users = new JsonArray();
            for (JsonElement e : list(params, "listUser")) {
                JsonObject u = s.user(s(e.getAsJsonObject(), "strUserID"));
                if (u != null && i(u, "online") > 0) {
                    JsonObject lu = new JsonObject();
                    lu.add("strUserID", u.get("loginName"));
                    lu.add("strUserName", u.get("name"));
                    lu.add("nState", u.get("online"));
                    lu.addProperty("nDevType", 1);
                    lu.add("strUserTokenID", u.get("loginName"));
                    lu.addProperty("strMacAddr", "");
                    users.add(lu);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("nResultCode", 0);
            result.addProperty("strResultDescribe", "");
            result.add("listUser", users);
            return ok(result.toString());
        });
        // ---- groups ----
        s.routes.put(Constants.Connect.getGroupList, r -> {
            List<JsonObject> found = new ArrayList<>();
            String name = r.s("memberLoginName").isEmpty() && r.user != null ? s(r.user, "loginName") : r.s("memberLoginName");
            JsonObject member = s.user(name);
            if (member == null) {
                return fail(1, "用户不存在");
            }
            for (JsonElement e : s.arr("groups")) {
                if (CommandServer.contains(list(e.getAsJsonObject(), "members"), name)) {
                    JsonObject row = groupRow(e.getAsJsonObject());
                    row.add("memberId", member.get("id"));
                    found.add(row);
                }
            }
            if (r.body.has("sort")) {
                found.sort(Comparator.comparing(g -> s(g, "groupName")));
            }
            JsonArray out = new JsonArray();
            found.forEach(out::add);
            return ok(out);
        });
        s.routes.put(Constants.Connect.getGroupPerson, r -> {
            JsonObject g = group(s, r.body, "groupId", "sourceGroupId");
            if (g == null) {
                return fail(1, "该群组已解散");
            }
            JsonArray out = new JsonArray();
            for (JsonElement name : list(g, "members")) {
                out.add(memberRow(s, g, s.user(name.getAsString())));
            }
            return ok(out);
        });
        s.routes.put(Constants.Connect.getGroupDetail, r -> {
            JsonObject g = group(s, r.body, "id", "sourceGroupId");
            if (g == null) {
                return fail(1, "该群组已解散");
            }
            JsonArray out = new JsonArray();
            out.add(groupRow(g));
            return ok(out);
        });
        s.routes.put(Constants.Connect.setUpGroup, r -> {
            JsonObject creator = s.userById(r.s("userId"));
            return creator == null ? fail(1, "用户不存在")
                    : newGroup(s, "setUpGroup", creator, r.s("groupName"), r.body.get("list"));
        });
        s.routes.put(Constants.Connect.addContactGroupExt, r -> r.user == null ? fail(1, "未登录")
                : newGroup(s, "addContactGroupExt", r.user, r.s("groupName"), r.body.get("list")));
        s.routes.put(Constants.Connect.addContact, r -> {
            JsonObject g = group(s, r.body, "id");
            if (g == null) {
                return fail(1, "该群组已解散");
            }
            addMembers(s, g, r.body.get("list"));
            return changed(s, "addContact", g, r.user, "邀请成功");
        });
        s.routes.put(Constants.Connect.deleteContact, r -> {
            JsonObject g = group(s, r.body, "id");
            if (g == null) {
                return fail(1, "该群组已解散");
            }
            for (JsonElement e : list(r.body, "list")) {
                list(g, "members").remove(new JsonPrimitive(s(e.getAsJsonObject(), "loginName")));
            }
            return changed(s, "deleteContact", g, r.user, "移除成功");
        });
        s.routes.put(Constants.Connect.exitGroupPerson, r -> {
            JsonObject g = group(s, r.body, "id");
            if (g == null || r.user == null) {
                return fail(1, g == null ? "该群组已解散" : "未登录");
            }
            list(g, "members").remove(new JsonPrimitive(s(r.user, "loginName")));
            return changed(s, "exitGroupPerson", g, r.user, "已退出群组");
        });
        s.routes.put(Constants.Connect.dissolutionGroup, r -> {
            JsonObject g = group(s, r.body, "id");
            if (g == null) {
                return fail(1, "该群组已解散");
            }
            s.arr("groups").remove(g);
            return changed(s, "dissolutionGroup", g, r.user, "群组已解散");
        });
        s.routes.put(Constants.Connect.modifyContactGroupName, r -> {
            JsonObject g = group(s, r.body, "id");
            if (g == null || r.s("groupName").isEmpty()) {
                return fail(1, g == null ? "该群组已解散" : "群组名称不能为空");
            }
            g.addProperty("groupName", r.s("groupName"));
            g.addProperty("updateTime", CommandServer.now());
            return changed(s, "modifyContactGroupName", g, r.user, "修改成功");
        });
        // An enterprise's settings; extendIndexa "0" marks its groups as local.
        s.routes.put("/sysconfent/list.action", r -> {
            JsonObject ent = s.ent(r.s("entCode"));
            if (ent == null) {
                return fail(1, "企业不存在");
            }
            JsonArray out = new JsonArray();
            out.add(entRow(s, ent));
            return ok(out);
        });
    }

    /** Keeps a message (3 friend request, 1 chat, 2 group chat) from one person to another and tells the listener. */
    static JsonObject message(CommandServer s, JsonObject from, JsonObject to, int type, String content, JsonObject extra) {
        JsonObject m = new JsonObject();
        int id = s.nextId();
        m.addProperty("id", id);
        m.addProperty("messageId", String.valueOf(id));
        m.add("src", from.get("loginName"));
        m.add("srcEntcode", from.get("entCode"));
        m.add("dest", to.get("loginName"));
        m.add("destEntcode", to.get("entCode"));
        m.addProperty("messageType", type);
        m.addProperty("content", content);
        m.addProperty("idx2", "0");
        m.addProperty("status", 0);
        m.addProperty("isdel", 0);
        m.addProperty("createTime", CommandServer.now());
        if (extra != null) {
            extra.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        }
        s.arr("messages").add(m);
        s.record(type == 3 ? "sendContactInvite" : "sendChatMsg", m);
        return m;
    }
}
