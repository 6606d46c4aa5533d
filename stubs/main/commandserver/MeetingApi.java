/*
 * Part of the stand-in for the command server's REST side (see CommandServer): chat messages,
 * meetings and talkbacks as the app reports them, meeting search, hand signatures, and court
 * trials (the trial of a meeting, its notes, evidence files and the meeting's chat record).
 */
package commandserver;

import static commandserver.CommandServer.done;
import static commandserver.CommandServer.fail;
import static commandserver.CommandServer.ok;
import static commandserver.CommandServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrino.ecs.common.config.Constants;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class MeetingApi {

    private MeetingApi() {
    }

    private static JsonObject trial(CommandServer s, String trialId) {
        return s.find("trials", "trialId", trialId);
    }

    private static JsonObject kept(CommandServer s, String list, String action, JsonObject item, JsonObject actor) {
        item.addProperty("id", s.nextId());
        item.addProperty("createTime", CommandServer.now());
        if (actor != null && !item.has("src")) {
            item.add("src", actor.get("loginName"));
        }
        s.arr(list).add(item);
        s.record(action, item);
        return item;
    }

    static void register(CommandServer s) {
        // content is the Base64 of the chat JSON (src, contentType, content...); one message per destination.
        s.routes.put(Constants.Connect.sendChatMsg, r -> {
            String text;
            try {
                text = new String(Base64.getMimeDecoder().decode(r.s("content")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                text = r.s("content");
            }
            JsonElement chat;
            try {
                chat = JsonParser.parseString(text);
            } catch (com.google.gson.JsonParseException e) {
                chat = com.google.gson.JsonNull.INSTANCE;
            }
            JsonObject from = r.user != null ? r.user
                    : s.user(chat.isJsonObject() ? s(chat.getAsJsonObject(), "src") : "");
            if (from == null) {
                return fail(1, "未登录");
            }
            JsonObject extra = new JsonObject();
            for (String k : new String[]{"groupId", "groupEntcode", "nImportant"}) {
                extra.addProperty(k, r.s(k));
            }
            int sent = 0;
            for (JsonElement e : CommandServer.list(r.body, "destList")) {
                JsonObject to = s.user(s(e.getAsJsonObject(), "dest"));
                if (to != null) {
                    extra.addProperty("destDomainCode", s(e.getAsJsonObject(), "destDomainCode"));
                    ContactApi.message(s, from, to, r.i("messageType"), text, extra);
                    sent++;
                }
            }
            return sent == 0 ? fail(1, "接收人不存在") : ok(null);
        });
        s.routes.put(Constants.Connect.notifyMeetingStart, r -> {
            JsonObject m = r.body.deepCopy();
            m.addProperty("meetingStatus", 1);
            m.addProperty("meetingTimeDuration", 0);
            m.addProperty("isdel", 0);
            for (JsonElement e : s.arr("trials")) {
                if (s(e.getAsJsonObject(), "meetingName").equals(r.s("meetingName"))) {
                    e.getAsJsonObject().addProperty("meetingId", r.s("meetingId"));
                }
            }
            kept(s, "meetings", "notifyMeetingStart", m, s.user(r.s("meetingLoginName")));
            return ok(null);
        });
        s.routes.put(Constants.Connect.notifyMeetingStop, r -> {
            for (JsonElement e : s.arr("meetings")) {
                JsonObject m = e.getAsJsonObject();
                if (s(m, "meetingId").equals(r.s("meetingId")) && s(m, "meetingDomainCode").equals(r.s("meetingDomainCode"))
                        && CommandServer.i(m, "meetingStatus") == 1) {
                    m.addProperty("meetingStatus", 2);
                    s.record("notifyMeetingStop", m);
                    return ok(null);
                }
            }
            return fail(1, "会议不存在");
        });
        s.routes.put(Constants.Connect.notifyTalkbackStart, r -> {
            JsonObject t = r.body.deepCopy();
            t.addProperty("talkbackStatus", 1);
            kept(s, "talkbacks", "notifyTalkbackStart", t, r.user);
            return ok(null);
        });
        s.routes.put(Constants.Connect.notifyTalkbackStop, r -> {
            for (JsonElement e : s.arr("talkbacks")) {
                JsonObject t = e.getAsJsonObject();
                if (s(t, "talkbackId").equals(r.s("talkbackId")) && s(t, "talkbackDomainCode").equals(r.s("talkbackDomainCode"))) {
                    t.addProperty("talkbackStatus", 2);
                    s.record("notifyTalkbackStop", t);
                    return ok(null);
                }
            }
            return fail(1, "对讲不存在");
        });
        s.routes.put(Constants.Connect.meetingSearch, r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.arr("meetings")) {
                if (r.s("meetingStatus").isEmpty() || r.s("meetingStatus").equals(s(e.getAsJsonObject(), "meetingStatus"))) {
                    found.add(e);
                }
            }
            JsonObject pages = CommandServer.obj(r.body, "pages");
            int size = Math.max(1, CommandServer.i(pages, "pageSize") == 0 ? 10 : CommandServer.i(pages, "pageSize"));
            int cur = Math.max(1, CommandServer.i(pages, "curPage"));
            JsonArray page = new JsonArray();
            for (int k = (cur - 1) * size; k < Math.min(found.size(), cur * size); k++) {
                page.add(found.get(k));
            }
            JsonObject out = ok(page);
            JsonObject p = new JsonObject();
            p.addProperty("startNo", (cur - 1) * size);
            p.addProperty("pageSize", size);
            p.addProperty("curPage", cur);
            p.addProperty("totalCount", found.size());
            p.addProperty("pageCount", (found.size() + size - 1) / size);
            out.add("pages", p);
            return out;
        });
        s.routes.put(Constants.Connect.uploadSignatureImg, r -> {
            if (r.s("imgUrl").isEmpty()) {
                return fail(1, "签名图片为空");
            }
            kept(s, "signatures", "uploadSignatureImg", r.body.deepCopy(), s.userById(r.s("userId")));
            return done("签名上传成功");
        });
        s.routes.put(Constants.Connect.getTrialIdByMeetingId, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("trials")) {
                JsonObject t = e.getAsJsonObject();
                if (!r.s("meetingId").isEmpty() && r.s("meetingId").equals(s(t, "meetingId"))) {
                    out.add(CommandServer.copy(t, "note", "evidence", "meetingName"));
                }
            }
            return out.size() == 0 ? fail(1, "会议未关联庭审") : ok(out);
        });
        // The meeting chat as uploaded for the trial (a JSON array of records).
        s.routes.put(Constants.Connect.unloadText, r -> {
            for (JsonElement e : r.array == null ? new JsonArray() : r.array) {
                kept(s, "trialChats", "unloadText", e.getAsJsonObject().deepCopy(), r.user);
            }
            return ok(null);
        });
        s.routes.put(Constants.Connect.checkHistoryChat, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("trialChats")) {
                JsonObject c = e.getAsJsonObject();
                if (r.s("receptionId").equals(s(c, "receptionId"))
                        && (r.s("src").equals(s(c, "src")) || r.s("src").equals(s(c, "dest")))) {
                    out.add(c);
                }
            }
            return ok(out);
        });
        s.routes.put(Constants.Connect.unloadGroupFile, r -> {
            JsonObject t = trial(s, r.s("receptionId"));
            if (t == null) {
                return fail(1, "庭审不存在");
            }
            JsonObject f = r.body.deepCopy();
            f.addProperty("id", String.valueOf(s.nextId()));
            f.addProperty("createTime", CommandServer.now());
            f.addProperty("createUserId", r.user == null ? "" : s(r.user, "id"));
            f.addProperty("isdel", 0);
            CommandServer.list(t, "evidence").add(f);
            s.record("unloadGroupFile", f);
            return ok(null);
        });
        s.routes.put(Constants.Connect.getCourtEvidence, r -> {
            JsonObject t = trial(s, r.s("receptionId"));
            if (t == null) {
                return fail(1, "庭审不存在");
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> g : CommandServer.obj(s.data, "evidenceGroups").entrySet()) {
                JsonArray files = new JsonArray();
                for (JsonElement e : CommandServer.list(t, "evidence")) {
                    if (g.getKey().equals(s(e.getAsJsonObject(), "fileGroup"))) {
                        files.add(e);
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("fileGroup", Integer.parseInt(g.getKey()));
                group.add("fileGroupName", g.getValue());
                group.add("list", files);
                out.add(group);
            }
            return ok(out);
        });
        s.routes.put(Constants.Connect.getCourtNote, r -> {
            JsonObject t = trial(s, r.s("trialId"));
            return t == null ? fail(1, "庭审不存在") : ok(s(t, "note"));
        });
    }
}
