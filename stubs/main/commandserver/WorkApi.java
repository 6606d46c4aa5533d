/*
 * Part of the stand-in for the command server's REST side (see CommandServer): events and tasks
 * with their executors and execution records (notes, photos, voice, video), task chat, uploads,
 * alarms with their types and levels, patrol routes and key areas, and the device tree.
 */
package commandserver;

import static commandserver.CommandServer.done;
import static commandserver.CommandServer.fail;
import static commandserver.CommandServer.list;
import static commandserver.CommandServer.ok;
import static commandserver.CommandServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrino.ecs.common.config.Constants;

import java.util.Iterator;

final class WorkApi {

    private WorkApi() {
    }

    private static final String[] STATES = {"未开始", "进行中", "已结束"};

    /** An event or task as the list beans read one. */
    static JsonObject eventRow(CommandServer s, JsonObject ev) {
        JsonObject row = CommandServer.copy(ev, "execs", "type");
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : execs(s, ev)) {
            ids.append(ids.length() > 0 ? "," : "").append(s(e.getAsJsonObject(), "id"));
            names.append(names.length() > 0 ? "," : "").append(s(s.user(s(e.getAsJsonObject(), "loginName")), "name"));
        }
        int state = CommandServer.i(ev, "eventState");
        row.addProperty("stateName", STATES[Math.max(0, Math.min(2, state))]);
        row.addProperty("execId", ids.toString());
        if (s(ev, "execName").isEmpty()) {
            row.addProperty("execName", names.toString());
        }
        row.addProperty("empCount", execs(s, ev).size());
        row.addProperty("entName", s(s.ent(s(ev, "entCode")), "entName"));
        row.addProperty("headPerName", s(s.userById(s(ev, "headPerson")), "name"));
        row.addProperty("isdel", 0);
        return row;
    }

    /** One executor of an event, with the person's state and place and the records kept. */
    static JsonObject execRow(CommandServer s, JsonObject ev, JsonObject x) {
        JsonObject row = eventRow(s, ev);
        JsonObject u = s.user(s(x, "loginName"));
        JsonObject user = ContactApi.userRow(s, u);
        for (String k : new String[]{"execType", "execStatus", "execTime", "execNote", "sieMeetingId"}) {
            row.addProperty(k, s(x, k));
        }
        row.add("id", x.get("id"));
        row.add("eventId", ev.get("id"));
        row.add("loginName", u.get("loginName"));
        row.add("execName", u.get("name"));
        row.add("userId", u.get("id"));
        row.add("createUserId", u.get("id"));
        row.add("imgUrl", u.get("imgUrl"));
        row.add("imageUrl", u.get("imgUrl"));
        row.addProperty("lat", s(u, "lat"));
        row.addProperty("lng", s(u, "lng"));
        row.addProperty("sieDomainCode", s(user, "domainCode"));
        row.add("sieUserTokenId", u.get("loginName"));
        row.addProperty("userState", s(user, "isOnline"));
        row.addProperty("userStatusText", s(user, "isOnline").equals("0") ? "离线" : "在线");
        row.add("detailList", list(x, "details").deepCopy());
        return row;
    }

    /** The event's executors, each given an id the first time it is read. */
    static JsonArray execs(CommandServer s, JsonObject ev) {
        JsonArray xs = list(ev, "execs");
        for (JsonElement e : xs) {
            if (!e.getAsJsonObject().has("id")) {
                e.getAsJsonObject().addProperty("id", s.nextId());
            }
        }
        return xs;
    }

    static JsonObject exec(CommandServer s, JsonObject ev, String loginName, boolean create) {
        for (JsonElement e : execs(s, ev)) {
            if (loginName.equals(s(e.getAsJsonObject(), "loginName"))) {
                return e.getAsJsonObject();
            }
        }
        if (!create || s.user(loginName) == null) {
            return null;
        }
        JsonObject x = new JsonObject();
        x.addProperty("loginName", loginName);
        x.addProperty("execType", "1");
        x.addProperty("execStatus", "0");
        list(ev, "execs").add(x);
        execs(s, ev);
        return x;
    }

    private static JsonArray events(CommandServer s, Query q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (q.types.contains(s(ev, "type"))
                    && (q.entCode.isEmpty() || q.entCode.equals(s(ev, "entCode")))
                    && (q.loginName.isEmpty() || exec(s, ev, q.loginName, false) != null)
                    && (q.status.isEmpty() || q.status.equals(s(ev, "eventState")))
                    && (!q.open || !s(ev, "eventState").equals("2"))
                    && s(ev, "eventName").contains(q.name)) {
                out.add(eventRow(s, ev));
            }
        }
        return out;
    }

    /** A list query over events/tasks: of these types, in the enterprise, with the executor, state and name. */
    private static class Query {
        final String types;
        final String entCode;
        final String loginName;
        final String status;
        final String name;
        boolean open;

        Query(CommandServer.Req r, String types) {
            this.types = types;
            entCode = r.s("entCode");
            loginName = r.s("loginName");
            status = r.s("status");
            name = r.s("eventName");
        }
    }

    private static JsonObject event(CommandServer s, CommandServer.Req r, String key) {
        return s.find("events", "id", r.s(key));
    }

    private static JsonObject changed(CommandServer s, CommandServer.Req r, String action, JsonObject ev, JsonObject x, String desc) {
        JsonObject rec = x == null ? eventRow(s, ev) : execRow(s, ev, x);
        rec.addProperty("src", r.user != null ? s(r.user, "loginName") : r.s("loginName"));
        s.record(action, rec);
        return done(desc);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.matches(".*\\.(jpg|jpeg|png|gif|bmp)$")) return "3";
        if (n.matches(".*\\.(mp3|wav|amr|aac|m4a)$")) return "4";
        if (n.matches(".*\\.(mp4|3gp|avi|mov)$")) return "5";
        return "6";
    }

    private static JsonArray dict(CommandServer s, String group) {
        return list(CommandServer.obj(s.data, "dicts"), group);
    }

    private static JsonObject deviceNode(CommandServer s, JsonObject ent) {
        JsonObject node = new JsonObject();
        for (String k : new String[]{"entName", "domainCode", "parentCode", "entCode"}) {
            node.add(k, ent.get(k));
        }
        node.addProperty("externalEnt", false);
        node.add("groups", match(s, "roomGroups", "entCode", s(ent, "entCode")));
        JsonArray children = new JsonArray();
        for (JsonElement e : s.arr("enterprises")) {
            if (s(ent, "entCode").equals(s(e.getAsJsonObject(), "parentCode"))) {
                children.add(deviceNode(s, e.getAsJsonObject()));
            }
        }
        node.add("children", children);
        return node;
    }

    private static JsonArray match(CommandServer s, String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr(list)) {
            if (value.equals(s(e.getAsJsonObject(), key))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    static void register(CommandServer s) {
        s.methods.put("getEventInfoList", r -> ok(events(s, new Query(r, "event"))));
        s.methods.put("getTaskInfoList", r -> ok(events(s, new Query(r, "task"))));
        s.methods.put("queryEventTaskList", r -> ok(events(s, new Query(r, "event,task"))));
        s.methods.put("getWatchList", r -> {
            Query q = new Query(r, "event");
            q.open = true;
            return ok(events(s, q));
        });
        CommandServer.Api people = r -> {
            JsonObject ev = event(s, r, r.body.has("eventId") ? "eventId" : "id");
            if (ev == null) {
                return fail(1, "事件不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : execs(s, ev)) {
                out.add(execRow(s, ev, e.getAsJsonObject()));
            }
            return ok(out);
        };
        s.methods.put("getEventExceList", people);
        s.routes.put(Constants.Connect.mapPersonAdrress, people);
        CommandServer.Api detail = r -> {
            JsonObject ev = event(s, r, "eventId");
            JsonObject x = ev == null ? null : exec(s, ev, r.s("loginName"), false);
            if (x == null && ev != null && r.s("loginName").isEmpty() && execs(s, ev).size() > 0) {
                x = execs(s, ev).get(0).getAsJsonObject();
            }
            return x == null ? fail(1, "暂无执行记录") : ok(execRow(s, ev, x));
        };
        s.methods.put("getEventExceInfo", detail);
        s.methods.put("getTaskExceInfo", detail);
        s.methods.put("getEventRemarksList", r -> ok(dict(s, "EVENT_REMARK")));
        // An execution record: note, time, media added (extendCol1 0) or removed (extendCol1 1).
        CommandServer.Api save = r -> {
            JsonObject ev = event(s, r, "eventId");
            JsonObject x = ev == null ? null : exec(s, ev, r.s("loginName"), true);
            if (x == null) {
                return fail(1, "事件不存在");
            }
            String time = r.s("execTime").isEmpty() ? CommandServer.now() : r.s("execTime");
            if (r.body.has("execNote")) {
                x.addProperty("execNote", r.s("execNote"));
            }
            x.addProperty("execTime", time);
            x.addProperty("execStatus", "1");
            JsonArray details = list(x, "details");
            for (JsonElement e : list(r.body, "detailList")) {
                JsonObject d = e.getAsJsonObject();
                if (s(d, "extendCol1").equals("1")) {
                    remove(details, s(d, "id"));
                } else {
                    JsonObject item = d.deepCopy();
                    item.addProperty("id", s.nextId());
                    item.add("eventId", ev.get("id"));
                    item.add("execId", x.get("id"));
                    item.addProperty("domainCode", s(s.ent(s(ev, "entCode")), "domainCode"));
                    item.addProperty("createTime", time);
                    item.addProperty("startTime", time);
                    item.addProperty("isdel", 0);
                    item.remove("extendCol1");
                    details.add(item);
                }
            }
            if (s(ev, "eventState").equals("0")) {
                ev.addProperty("eventState", "1");
            }
            ev.addProperty("lastExecTime", time);
            ev.addProperty("execName", r.s("execName"));
            return changed(s, r, r.s("methodName"), ev, x, "提交成功");
        };
        s.methods.put("saveEventExecDtl", save);
        s.methods.put("saveTaskExecDtl", save);
        s.methods.put("updateEventExecStatus", r -> {
            JsonObject ev = event(s, r, "eventId");
            if (ev == null) {
                return fail(1, "事件不存在");
            }
            ev.addProperty("eventState", "2");
            JsonObject x = exec(s, ev, r.s("loginName"), false);
            if (x != null) {
                x.addProperty("execStatus", r.s("execStatus").isEmpty() ? "2" : r.s("execStatus"));
            }
            return changed(s, r, "updateEventExecStatus", ev, x, "事件已结束");
        });
        s.methods.put("updateEventMeetingStatus", r -> {
            JsonObject ev = event(s, r, "eventId");
            JsonObject x = ev == null ? null : exec(s, ev, r.s("loginName"), false);
            if (x == null) {
                return fail(1, "暂无执行记录");
            }
            x.addProperty("execStatus", r.s("execStatus"));
            return changed(s, r, "updateEventMeetingStatus", ev, x, "操作成功");
        });
        // Links the meeting the executor holds for the event (code = meeting id).
        s.methods.put("updateMeetingId", r -> {
            JsonObject ev = event(s, r, "eventId");
            JsonObject x = ev == null ? null : exec(s, ev, r.s("loginName"), true);
            if (x == null) {
                return fail(1, "事件不存在");
            }
            x.addProperty("sieMeetingId", r.s("code"));
            return changed(s, r, "updateMeetingId", ev, x, "操作成功");
        });
        s.methods.put("deleteExecDtlVideo", r -> {
            JsonObject ev = event(s, r, "eventId");
            if (ev == null) {
                return fail(1, "事件不存在");
            }
            for (JsonElement e : execs(s, ev)) {
                remove(list(e.getAsJsonObject(), "details"), r.s("id"));
            }
            return changed(s, r, "deleteExecDtlVideo", ev, null, "删除成功");
        });
        s.methods.put("deleteTempEvent", r -> {
            JsonObject ev = event(s, r, "eventId");
            if (ev == null) {
                return fail(1, "事件不存在");
            }
            s.arr("events").remove(ev);
            return changed(s, r, "deleteTempEvent", ev, null, "删除成功");
        });
        s.routes.put(Constants.Connect.taskMsgSave, r -> {
            JsonObject m = r.body.deepCopy();
            m.addProperty("id", s.nextId());
            m.addProperty("eventId", r.i("eventId"));
            m.addProperty("createTime", CommandServer.now());
            m.addProperty("startTime", CommandServer.now());
            m.add("createUserId", s.user(r.s("src")) == null ? null : s.user(r.s("src")).get("id"));
            s.arr("taskMessages").add(m);
            s.record("taskMsgSave", m);
            return done("发送成功");
        });
        s.routes.put(Constants.Connect.taskMsgCheack, r -> ok(match(s, "taskMessages", "eventId", r.s("eventId"))));
        s.routes.put(Constants.Connect.giveAnAlarmList, r -> ok(dict(s, r.s("groupId"))));
        s.routes.put(Constants.Connect.giveAnAlarm, r -> {
            if (r.s("alarmName").isEmpty()) {
                return fail(1, "告警标题不能为空");
            }
            JsonObject a = r.body.deepCopy();
            a.addProperty("id", s.nextId());
            a.addProperty("createTime", CommandServer.now());
            a.add("src", r.body.get("loginName"));
            s.arr("alarms").add(a);
            s.record("giveAnAlarm", a);
            return done("上报成功");
        });
        s.methods.put("getEcsRoute", r -> ok(r.s("type").isEmpty() ? s.arr("routes") : match(s, "routes", "routeType", r.s("type"))));
        s.methods.put("getKeyArea", r -> ok(match(s, "keyAreas", "entCode", s(s.userById(r.s("userId")), "entCode"))));
        // Multipart ecsFiles: each kept and named by its path on the file server.
        s.routes.put(Constants.Connect.uploadFile, r -> {
            JsonArray out = new JsonArray();
            for (CommandServer.Part p : r.files.getOrDefault("ecsFiles", java.util.Collections.emptyList())) {
                String path = s.store(p.filename, p.bytes);
                JsonObject f = new JsonObject();
                f.addProperty("id", String.valueOf(s.nextId()));
                f.addProperty("contentType", contentType(p.filename));
                f.addProperty("callingUrl", path);
                f.addProperty("calledUrl", path);
                f.addProperty("content", path);
                out.add(f);
            }
            return out.size() == 0 ? fail(1, "没有上传的文件") : ok(out);
        });
        s.routes.put("/files" + Constants.Connect.uploadImage, r -> {
            JsonArray out = new JsonArray();
            for (CommandServer.Part p : r.files.getOrDefault("upfile", java.util.Collections.emptyList())) {
                out.add(s.store(p.filename, p.bytes));
            }
            return out.size() == 0 ? fail(1, "没有上传的文件") : CommandServer.env(0, "上传成功", out, "");
        });
        s.routes.put(Constants.Connect.deviceTreeOne, r -> {
            JsonObject ent = r.user != null ? s.ent(s(r.user, "entCode")) : s.find("enterprises", "parentCode", "");
            return ent == null ? fail(1, "企业不存在") : ok(deviceNode(s, ent));
        });
        s.routes.put(Constants.Connect.deviceTreeTwo, r -> ok(match(s, "rooms", "roomgroupId", r.s("roomgroupId"))));
        s.routes.put(Constants.Connect.deviceTreeThree, r -> ok(match(s, "devices", "roomId", r.s("roomId"))));
    }

    private static void remove(JsonArray items, String id) {
        for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
            if (id.equals(s(it.next().getAsJsonObject(), "id"))) {
                it.remove();
            }
        }
    }
}
