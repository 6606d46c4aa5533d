package com.syrino.cmf;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.util.JsonMapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import commandserver.CommandServer;

/**
 * Stand-in for the native library behind JniIntf (libJniCmf and the libraries loaded with it:
 * the link to the command server's signalling side, the media engine, the camera and the
 * renderer), which can't be had: a Robolectric shadow that plays the signalling server for this
 * one device. A network request is answered as the library does once the server replied: through
 * JniIntf.DispatchUINotify to the same dispatcher key, with the response id (request id + 2) and a
 * response built from the request's own values, the state kept here (the session, meetings,
 * talkbacks) and the command-server replacement's users. A local request (SendSdpMessage) gets
 * its + 1 answer, capture and play report their start and stop, as broadcasts (key -1). Pushes to
 * the logged-in user are broadcasts too: raised by tests through the methods under "Pushes", and
 * by the command server's records of other users' actions (recorded). The server refuses a request
 * type with a result code after refuse(requestId, code).
 */
@Implements(JniIntf.class)
public class ShadowJniIntf {

    /** Result code for a user or session the server doesn't know. */
    static final int NOT_FOUND = 1720200001;
    /** Result code of a login whose user holds a session on another device. */
    static final int LOGGED_IN_ELSEWHERE = 1720200002;
    private static final String MEET = "meet";
    private static final String TALK = "talk";
    private static final int UPLOAD_CHUNK = 512 * 1024;
    private static final Set<String> NAME_KEYS = new HashSet<>(Arrays.asList("strUserID", "strToUserID", "loginName"));

    private static final Map<Integer, Integer> refusals = new HashMap<>();

    /** The last network request, as the SDK handed it over. */
    public static int lastKey;
    public static int lastMsgId;
    public static String lastJson;
    /** The last request of each type (network or local), by request id. */
    public static final Map<Integer, String> sent = new HashMap<>();
    public static int startCaptures;
    public static int lastPlaySession;
    public static String lastPlayUrl;

    private static CommandServer server;
    /** This device's session: strUserID (login name), strUserName, strUserTokenID, strUserDomainCode. */
    private static JsonObject me;
    /** Sessions on other devices: login name to token. */
    private static final Map<String, String> elsewhere = new HashMap<>();
    /** Meetings and talkbacks by kind/domain/id. */
    private static final Map<String, JsonObject> confs = new HashMap<>();
    private static final List<Object[]> pushes = new ArrayList<>();
    private static final Map<Integer, Long> capturer = new HashMap<>();
    private static final Map<Integer, Long> system = new HashMap<>();
    private static String address;
    private static int port;
    private static int ids;

    /** Joins the command-server replacement whose users the signalling side knows; state starts afresh. */
    public static void serve(CommandServer commandServer) {
        server = commandServer;
        reset();
    }

    public static void refuse(int requestId, int resultCode) {
        refusals.put(requestId, resultCode);
    }

    public static void reset() {
        refusals.clear();
        lastKey = 0;
        lastMsgId = 0;
        lastJson = null;
        sent.clear();
        startCaptures = 0;
        lastPlaySession = 0;
        lastPlayUrl = null;
        playMuted = false;
        me = null;
        elsewhere.clear();
        confs.clear();
        pushes.clear();
        capturer.clear();
        system.clear();
        address = null;
        port = 0;
    }

    // ---- Pushes (key -1) ----

    /** Raises any push as given. */
    public static void push(SdpMessageBase message) {
        queue(message.GetMessageType(), JsonParser.parseString(JsonMapper.buildNonNullMapper().toJson(message)).getAsJsonObject());
        flush();
    }

    /** The user here logs in on another device: the server ends the session here (CNotifyUserKickout). */
    public static void kickOut() {
        elsewhere.put(s(loggedIn(), "strUserID"), UUID.randomUUID().toString());
        me = null;
        queue(54021, new JsonObject());
        flush();
    }

    /**
     * Another user starts a meeting with the user here, who is invited (CNotifyInviteUserJoinMeeting);
     * named and with a trunk parameter as the app's chat screen starts one. Returns its id.
     */
    public static int inviteToMeeting(String from) {
        JsonObject c = start(MEET, domainOf(from), from, name(from) + "发起的会议");
        JsonObject trunk = new JsonObject();
        trunk.addProperty("strUserId", from);
        trunk.add("strMeetingDomainCode", c.get("strDomainCode"));
        c.add("desc", c.get("name"));
        c.addProperty("trunk", base64(trunk.toString()));
        addMember(c, s(loggedIn(), "strUserID"), null, null, 0);
        invite(c, from);
        flush();
        return i(c, "nID");
    }

    /** Another user calls the user here to a talkback (CNotifyUserJoinTalkback), as the app's talk screen does; returns its id. */
    public static int inviteToTalk(String from) {
        String callee = s(loggedIn(), "strUserID");
        JsonObject c = start(TALK, domainOf(from), from, name(from) + "邀请" + name(callee) + "参加对讲");
        JsonArray users = new JsonArray();
        for (String u : new String[]{callee, from}) {
            JsonObject m = user(u, null, null);
            JsonObject entry = new JsonObject();
            entry.add("strToUserDomainCode", m.get("strUserDomainCode"));
            entry.addProperty("strToUserID", u);
            entry.add("strToUserName", m.get("strUserName"));
            entry.add("userImg", server.person(u).get("imgUrl"));
            users.add(entry);
        }
        JsonObject trunk = new JsonObject();
        trunk.addProperty("type", "general");
        trunk.add("userList", users);
        c.addProperty("desc", name(from) + "发起的对讲");
        c.addProperty("trunk", base64(trunk.toString()));
        addMember(c, callee, null, null, 0);
        invite(c, from);
        flush();
        return i(c, "nID");
    }

    /** A user answers the meetings and talkbacks they are invited to (peer answer, then the new status). */
    public static void answer(String user, boolean agree) {
        for (JsonObject c : new ArrayList<>(confs.values())) {
            JsonObject m = member(c, user);
            if (m != null && i(m, "nJoinStatus") == 0 && i(c, "nStatus") == 1) {
                join(c, user, agree);
            }
        }
        flush();
    }

    /** A user's online state as the command server holds it (CNotifyUserStatus). */
    public static void userStatus(String loginName) {
        JsonObject p = server.person(loginName);
        int state = i(p, "isOnline");
        JsonObject n = user(loginName, null, null);
        n.addProperty("nOnline", state > 0 ? 1 : 0);
        n.addProperty("nCaptureStatus", state == 2 ? 1 : 0);
        n.addProperty("nTalkbackStatus", state == 3 ? 2 : 0);
        n.addProperty("nMeetingStatus", state == 4 ? 1 : 0);
        queue(54035, n);
        flush();
    }

    /** The command server's listener: another user's action that the system pushes to the user here. */
    public static void recorded(String action, JsonObject record) {
        JsonObject r = record.deepCopy();
        new Handler(Looper.getMainLooper()).post(() -> onRecord(action, r));
    }

    private static void onRecord(String action, JsonObject r) {
        String src = s(r, "src");
        if (me == null || isMe(src)) {
            return;
        }
        boolean meet = action.startsWith("notifyMeeting");
        String p = meet ? "meeting" : "talkback";
        switch (action) {
            case "sendChatMsg": // a chat or group message, or a friend request, to the user here
            case "sendContactInvite":
                if (isMe(s(r, "dest"))) {
                    message(src, base64(s(r, "content")), i(r, "nImportant"), i(r, "messageType") == 2 ? 3 : 1);
                }
                break;
            case "notifyMeetingStart": // a meeting or talkback: those its record names are invited
            case "notifyTalkbackStart": {
                Set<String> named = new HashSet<>();
                names(r, named);
                JsonObject c = conf(meet ? MEET : TALK, s(r, p + "DomainCode"), i(r, p + "Id"));
                c.addProperty("main", src);
                c.addProperty("name", s(r, p + "Name"));
                c.addProperty("desc", s(r, p + "Desc"));
                c.addProperty("trunk", s(r, p + "TrunkPara"));
                c.addProperty("nInviteStyle", i(r, p + "InviteStyle"));
                c.addProperty("nVoiceIntercom", i(r, p + "VoiceIntercom"));
                c.addProperty("nMode", i(r, p + "Mode"));
                addMember(c, src, null, null, 1);
                for (String n : named) {
                    addMember(c, n, null, null, 0);
                }
                invite(c, src);
                break;
            }
            case "notifyMeetingStop":
            case "notifyTalkbackStop": {
                JsonObject c = confs.get((meet ? MEET : TALK) + "/" + s(r, p + "DomainCode") + "/" + i(r, p + "Id"));
                if (c != null && i(c, "nStatus") == 1) {
                    end(c);
                }
                break;
            }
        }
        flush();
    }

    // ---- Signalling ----

    @Implementation
    protected static int ConnectServer(String serverAddress, int serverPort) {
        address = serverAddress;
        port = serverPort;
        return 0;
    }

    @Implementation
    protected static int DisconnectServer() {
        me = null;
        return 0;
    }

    @Implementation
    protected static int SendNetworkMessage(int key, int msgId, int seq, String json) {
        lastKey = key;
        lastMsgId = msgId;
        lastJson = json;
        sent.put(msgId, json);
        JsonObject req = JsonParser.parseString(json).getAsJsonObject();
        JsonObject rsp = req.deepCopy();
        rsp.remove("m_nMessageType");
        rsp.addProperty("nResultCode", 0);
        rsp.addProperty("strResultDescribe", "ok");
        Integer code = refusals.get(msgId);
        if (code != null) {
            fail(rsp, code, "refused");
        } else {
            reply(msgId, req, rsp);
        }
        JniIntf.DispatchUINotify(key, msgId + 2, 0, rsp.toString());
        flush();
        return seq;
    }

    /** Fills the response to a request and changes the server's state as the request asks. */
    private static void reply(int msgId, JsonObject req, JsonObject rsp) {
        String user = loginOf(s(req, "strUserTokenID"));
        switch (msgId) {
            case 54001: { // CUserRegisterReq: a user the command server knows, one session each
                JsonObject p = server.person(s(req, "strUserID"));
                String other = elsewhere.get(s(req, "strUserID"));
                if (p == null) {
                    fail(rsp, NOT_FOUND, "用户不存在");
                } else if (other != null) {
                    fail(rsp, LOGGED_IN_ELSEWHERE, "该用户已在其他设备登录");
                    rsp.addProperty("strUserTokenID", other);
                } else {
                    me = user(s(req, "strUserID"), null, null);
                    me.addProperty("strUserTokenID", UUID.randomUUID().toString());
                    rsp.add("strUserTokenID", me.get("strUserTokenID"));
                    rsp.add("strUserDomainCode", me.get("strUserDomainCode"));
                    rsp.add("strUserDomainName", p.get("entName"));
                }
                break;
            }
            case 54005: // CUserUnRegisterReq
                me = null;
                break;
            case 54017: // CKickoutUserReq: ends the session on the other device
                if (!elsewhere.values().remove(s(req, "strKickUserTokenID"))) {
                    fail(rsp, NOT_FOUND, "用户未登录");
                }
                break;
            case 54502: // CSendMsgToUserReq: delivered when its receiver is the user here
                rsp.addProperty("nMsgSessionID", ++ids);
                if (isMe(s(req, "strToUserID"))) {
                    message(user, s(req, "strMsg"), i(req, "nImportant"), 1);
                }
                break;
            case 54519: // CSendMsgToMultiUserReq
                rsp.addProperty("nMsgSessionID", ++ids);
                break;
            case 583: // CGetMobileDeviceMediaAddrReq: the media server sits at the address connected to
            case 4713: // a user's live stream
            case 382: // a device's live stream
            case 417: // a recording
            case 54417: // a meeting's picture
                addMediaAddress(msgId, rsp);
                break;
            case 54205: // CStartMobileCaptureReq
                rsp.addProperty("nCaptureID", ++ids);
                rsp.add("strCaptureDomainCode", req.get("strUserDomainCode"));
                rsp.addProperty("nRecordID", i(req, "nRecord") == 0 ? 0 : ++ids);
                break;
            case 54401: { // CStartMeetingReq: the initiator and the listed users are invited
                JsonObject c = start(MEET, text(req, "strMeetingDomainCode", s(req, "strInitiaterUserDomainCode")),
                        loginOf(s(req, "strInitiaterUserTokenID")), s(req, "strMeetingName"));
                c.addProperty("desc", s(req, "strMeetingDesc"));
                c.addProperty("trunk", s(req, "strTrunkPara"));
                c.addProperty("nMode", i(req, "nMeetingMode"));
                c.addProperty("nInviteStyle", i(req, "nInviteStyle"));
                c.addProperty("nVoiceIntercom", i(req, "nVoiceIntercom"));
                member(c, s(c, "main")).addProperty("nJoinStatus", 0);
                addUsers(c, req.getAsJsonArray("lstMeetingUserInfo"), "strUserID", "strUserName", "strUserDomainCode");
                invite(c, s(c, "main"));
                break;
            }
            case 54407: // CJoinMeetingReq
                join(req, rsp, MEET, "strMeetingDomainCode", "nMeetingID", user);
                break;
            case 54413: { // CInviteUserMeetingReq
                JsonObject c = conf(MEET, s(req, "strMeetingDomainCode"), i(req, "nMeetingID"));
                addUsers(c, req.getAsJsonArray("lstMeetingUserInfo"), "strUserID", "strUserName", "strUserDomainCode");
                invite(c, user);
                break;
            }
            case 54421: { // CkickMeetingUserReq
                JsonObject c = conf(MEET, s(req, "strMeetingDomainCode"), i(req, "nMeetingID"));
                if (isMe(s(req, "strKickUserID")) && member(c, s(me, "strUserID")) != null) {
                    JsonObject n = new JsonObject();
                    n.addProperty("nMeetingID", i(c, "nID"));
                    n.add("strMeetingDomainCode", c.get("strDomainCode"));
                    queue(54425, n);
                }
                leave(c, s(req, "strKickUserID"));
                break;
            }
            case 54469: { // CMeetingSpeakSetReq: nSetSpeak 0 mutes the user, 1 lets them speak
                JsonObject c = conf(MEET, s(req, "strMeetingDomainCode"), i(req, "nMeetingID"));
                for (JsonElement e : req.getAsJsonArray("lstUser")) {
                    JsonObject m = member(c, s(e.getAsJsonObject(), "strUserID"));
                    if (m != null) {
                        m.addProperty("nMuteStatus", i(e.getAsJsonObject(), "nSetSpeak") == 0 ? 1 : 0);
                    }
                }
                changed(c);
                break;
            }
            case 54427: // CQuitMeetingReq
                leave(conf(MEET, s(req, "strMeetingDomainCode"), i(req, "nMeetingID")), user);
                break;
            case 54431: // CStopMeetingReq
                end(conf(MEET, s(req, "strMeetingDomainCode"), i(req, "nMeetingID")));
                break;
            case 54453: // CGetMeetingInfoReq
                info(conf(MEET, s(req, "strMeetingDomainCode"), i(req, "nMeetingID")), rsp);
                break;
            case 54301: { // CStartTalkbackReq: the initiator is in it, the listed users are called
                JsonObject c = start(TALK, s(req, "strUserDomainCode"), user, s(req, "strTalkbackName"));
                c.addProperty("desc", s(req, "strTalkbackDesc"));
                c.addProperty("trunk", s(req, "strTrunkPara"));
                c.addProperty("nMode", i(req, "nMode"));
                c.addProperty("nInviteStyle", i(req, "nInviteStyle"));
                c.addProperty("nVoiceIntercom", i(req, "nVoiceIntercom"));
                addUsers(c, req.getAsJsonArray("listToUser"), "strToUserID", "strToUserName", "strToUserDomainCode");
                rsp.add("nTalkbackID", c.get("nID"));
                rsp.add("strTalkbackDomainCode", c.get("strDomainCode"));
                invite(c, user);
                break;
            }
            case 54307: // CJoinTalkbackReq
                join(req, rsp, TALK, "strTalkbackDomainCode", "nTalkbackID", user);
                break;
            case 54317: // CQuitTalkbackReq
                leave(conf(TALK, s(req, "strTalkbackDomainCode"), i(req, "nTalkbackID")), user);
                break;
            case 54329: // CGetTalkbackInfoReq
                info(conf(TALK, s(req, "strTalkbackDomainCode"), i(req, "nTalkbackID")), rsp);
                break;
            case 54917: { // CGetAlarmSubscribeCatalogReq: the face library's alarm types
                JsonArray types = new JsonArray();
                for (JsonElement t : server.faceLibrary().getAsJsonArray("alarmTypes")) {
                    JsonObject type = new JsonObject();
                    type.add("nAlarmTypeID", t);
                    types.add(type);
                }
                rsp.add("lstAlarmTypeCatalog", types);
                break;
            }
            case 54881: { // CGetMobileFaceRecGroupListReq: its groups
                JsonArray groups = server.faceLibrary().getAsJsonArray("groups");
                for (JsonElement g : groups) {
                    g.getAsJsonObject().remove("persons");
                }
                rsp.add("lstGroup", groups);
                break;
            }
            case 55008: // CSDKGetFaceRecPersonInfoReq: a person of its groups
                for (JsonElement g : server.faceLibrary().getAsJsonArray("groups")) {
                    for (JsonElement p : g.getAsJsonObject().getAsJsonArray("persons")) {
                        if (s(p.getAsJsonObject(), "strPerCode").equals(s(req, "strPersonCode"))) {
                            rsp.add("rFaceRecPersonInfo", p);
                        }
                    }
                }
                if (!rsp.has("rFaceRecPersonInfo")) {
                    fail(rsp, NOT_FOUND, "人员不存在");
                }
                break;
        }
    }

    /**
     * The server's answer to a stream address request: an address on the media server, made from
     * the names in the request.
     */
    private static void addMediaAddress(int msgId, JsonObject rsp) {
        switch (msgId) {
            case 583:
                rsp.addProperty("strIP", address);
                rsp.addProperty("nPort", port);
                rsp.addProperty("strPassServerIP", address);
                rsp.addProperty("nPassServerPort", port);
                break;
            case 4713:
                rsp.addProperty("dynamicUrl", "rtsp://media/user/" + s(rsp, "strToUserTokenID"));
                break;
            case 382:
                rsp.addProperty("strDynamicUrl", "rtsp://media/device/" + s(rsp.getAsJsonObject("serviceUrl"), "strDeviceCode"));
                break;
            case 417: {
                JsonObject info = new JsonObject();
                info.addProperty("strPlaybackUrl", "rtsp://media/record/" + s(rsp, "unRecordId"));
                rsp.add("playbackUrlInfo", info);
                break;
            }
            case 54417:
                rsp.addProperty("strMeetingSdUrl", "rtsp://media/meet/" + s(rsp, "nMeetingID") + "/sd");
                rsp.addProperty("strMeetingHdUrl", "rtsp://media/meet/" + s(rsp, "nMeetingID") + "/hd");
                break;
        }
    }

    @Implementation
    protected static int SendNotifyMessage(int msgId, String json) {
        return 0;
    }

    /** Local requests (media engine, upload) are answered with the next id, as broadcasts. */
    @Implementation
    protected static int SendSdpMessage(int msgId, String json) {
        sent.put(msgId, json);
        JsonObject rsp = JsonParser.parseString(json).getAsJsonObject();
        rsp.remove("m_nMessageType");
        rsp.addProperty("m_nResultCode", 0);
        if (msgId == 45030) { // SdpMsgUploadRecordReq: the file goes up chunk by chunk
            File file = new File(s(rsp, "m_fileName"));
            int total = (int) Math.max(1, (file.length() + UPLOAD_CHUNK - 1) / UPLOAD_CHUNK);
            for (int k = file.isFile() ? 1 : total; k <= total; k++) {
                JsonObject progress = new JsonObject();
                progress.addProperty("m_nResultCode", file.isFile() ? 0 : NOT_FOUND);
                progress.addProperty("m_nUploadChunks", k);
                progress.addProperty("m_nTotalChunks", total);
                queue(45031, progress);
            }
        } else if (msgId != 45033) {
            queue(msgId + 1, rsp);
        }
        flush();
        return 0;
    }

    // ---- Media: capture and play ----

    /** A capture with a record path writes its recording there; the start is reported (45013). */
    @Implementation
    protected static int StartCapture(AVCaptureParameters parameters) {
        startCaptures++;
        int code = 0;
        if ((parameters.captureFlags & AVCaptureParameters.CAPTURE_FLAG_ENABLE_RECORD) != 0) {
            File file = new File(parameters.recordFilePath);
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                code = -1;
            }
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("m_nResultCode", code);
        rsp.addProperty("m_strResultDsc", code == 0 ? "ok" : "cannot write " + parameters.recordFilePath);
        queue(45013, rsp);
        flush();
        return 0;
    }

    @Implementation
    protected static int GetPlaySession() {
        return ++ids;
    }

    @Implementation
    protected static int StartRealPlay(int session, AVPlayerParameters parameters) {
        lastPlaySession = session;
        lastPlayUrl = parameters.strUrl;
        JniIntf.DispatchUINotify(-1, 45005, 0, "{\"m_nServiceSessionID\":" + session + ",\"m_nCode\":0}");
        return 0;
    }

    @Implementation
    protected static int StartPlayback(int session, AVPlayerParameters parameters) {
        return StartRealPlay(session, parameters);
    }

    @Implementation
    protected static int StopPlay(int session) {
        JniIntf.DispatchUINotify(-1, 45011, 0, "{\"m_nServiceSessionID\":" + session + "}");
        return 0;
    }

    /** Whether the player was last told to mute (player property 2). */
    public static boolean playMuted;

    @Implementation
    protected static int SetPlayerProperty(int session, int property, int value, int option) {
        if (property == 2) {
            playMuted = value == 1;
        }
        return 0;
    }

    @Implementation
    protected static int SetCapturerProperty(int option, int value, int value2) {
        capturer.put(option, (long) value);
        return 0;
    }

    @Implementation
    protected static int GetCapturerProperty(int capturerId, int property) {
        return capturer.getOrDefault(property, 0L).intValue();
    }

    @Implementation
    protected static int SetSystemProperty(int id, long value) {
        system.put(id, value);
        return 0;
    }

    @Implementation
    protected static long GetSystemProperty(int id) {
        return system.getOrDefault(id, 0L);
    }

    @Implementation
    protected static int GetVersionCode() {
        return 1;
    }

    // ---- Meetings and talkbacks ----

    /** The meeting or talkback; one started elsewhere is learnt when first named. */
    private static JsonObject conf(String kind, String domain, int id) {
        return confs.computeIfAbsent(kind + "/" + domain + "/" + id, k -> {
            JsonObject c = new JsonObject();
            c.addProperty("kind", kind);
            c.addProperty("nID", id);
            c.addProperty("strDomainCode", domain);
            c.addProperty("nStatus", 1);
            c.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.add("members", new JsonArray());
            return c;
        });
    }

    private static JsonObject start(String kind, String domain, String main, String name) {
        JsonObject c = conf(kind, domain, ++ids);
        c.addProperty("main", main);
        c.addProperty("name", name);
        addMember(c, main, null, domain, 1);
        return c;
    }

    private static JsonObject member(JsonObject c, String loginName) {
        for (JsonElement e : c.getAsJsonArray("members")) {
            if (s(e.getAsJsonObject(), "strUserID").equals(loginName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void addMember(JsonObject c, String loginName, String name, String domain, int joined) {
        JsonObject m = member(c, loginName);
        if (m == null) {
            m = user(loginName, name, domain);
            // a meeting's organiser has role 1, a talkback's initiator 0
            boolean main = loginName.equals(s(c, "main"));
            m.addProperty("nUserRole", MEET.equals(s(c, "kind")) ? (main ? 1 : 0) : (main ? 0 : 1));
            m.addProperty("nJoinStatus", joined);
            c.getAsJsonArray("members").add(m);
        } else if (joined == 1) {
            m.addProperty("nJoinStatus", 1);
        }
    }

    private static void addUsers(JsonObject c, JsonArray users, String id, String name, String domain) {
        for (JsonElement e : users == null ? new JsonArray() : users) {
            JsonObject u = e.getAsJsonObject();
            addMember(c, s(u, id), s(u, name), s(u, domain), 0);
        }
    }

    private static boolean joined(JsonObject c) {
        for (JsonElement e : c.getAsJsonArray("members")) {
            if (i(e.getAsJsonObject(), "nJoinStatus") == 1) {
                return true;
            }
        }
        return false;
    }

    private static void join(JsonObject req, JsonObject rsp, String kind, String domainKey, String idKey, String user) {
        JsonObject c = conf(kind, s(req, domainKey), i(req, idKey));
        if (i(c, "nStatus") == 2) {
            fail(rsp, NOT_FOUND, MEET.equals(kind) ? "会议已结束" : "对讲已结束");
        } else {
            join(c, user, i(req, "nIsAgree") == 1);
        }
    }

    /** A user takes up or turns down the call; the others in it hear the answer. */
    private static void join(JsonObject c, String user, boolean agree) {
        if (agree) {
            addMember(c, user, null, null, 1);
        }
        if (me != null && !isMe(user) && member(c, s(me, "strUserID")) != null) {
            JsonObject m = user(user, null, null);
            JsonObject n = new JsonObject();
            n.addProperty("nIsAgree", agree ? 1 : 0);
            if (MEET.equals(s(c, "kind"))) {
                n.add("strToUserName", m.get("strUserName"));
                n.add("nMeetingID", c.get("nID"));
                n.add("strMeetingDomainCode", c.get("strDomainCode"));
                queue(54411, n);
            } else {
                n.add("strTalkbackDomainCode", c.get("strDomainCode"));
                n.add("nTalkbackID", c.get("nID"));
                n.add("strToUserDomainCode", m.get("strUserDomainCode"));
                n.add("strToUserID", m.get("strUserID"));
                n.add("strToUserTokenID", m.get("strUserTokenID"));
                n.add("strToUserName", m.get("strUserName"));
                n.add("nVoiceIntercom", c.get("nVoiceIntercom"));
                queue(54311, n);
            }
        }
        if (agree) {
            changed(c);
        } else {
            leave(c, user);
        }
    }

    /** A user leaves; the call ends when the last one in it has left, a talkback when its initiator leaves (who hears the end too). */
    private static void leave(JsonObject c, String user) {
        JsonObject m = member(c, user);
        if (m == null) {
            return;
        }
        if (TALK.equals(s(c, "kind")) && user.equals(s(c, "main"))) {
            end(c);
            c.getAsJsonArray("members").remove(m);
            return;
        }
        c.getAsJsonArray("members").remove(m);
        if (i(m, "nJoinStatus") == 1 && !joined(c)) {
            end(c);
        } else {
            changed(c);
        }
    }

    private static void end(JsonObject c) {
        c.addProperty("nStatus", 2);
        changed(c);
    }

    /** The new status goes to the user here while in it or invited to it; a talkback's only when it ends. */
    private static void changed(JsonObject c) {
        if (me == null || member(c, s(me, "strUserID")) == null || (TALK.equals(s(c, "kind")) && i(c, "nStatus") != 2)) {
            return;
        }
        JsonObject n = new JsonObject();
        JsonArray users = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("members")) {
            if (i(e.getAsJsonObject(), "nJoinStatus") == 1) {
                users.add(e);
            }
        }
        if (MEET.equals(s(c, "kind"))) {
            n.add("strMeetingDomainCode", c.get("strDomainCode"));
            n.add("nMeetingID", c.get("nID"));
            n.add("strMeetingName", c.get("name"));
            n.add("strMeetingDesc", c.get("desc"));
            n.add("nMeetingStatus", c.get("nStatus"));
            n.add("strTrunkPara", c.get("trunk"));
            n.add("lstMeetingUser", users);
            queue(54447, n);
        } else {
            n.add("strTalkbackDomainCode", c.get("strDomainCode"));
            n.add("nTalkbackID", c.get("nID"));
            n.add("strTalkbackName", c.get("name"));
            n.add("strTalkbackDesc", c.get("desc"));
            n.add("nTalkbackStatus", c.get("nStatus"));
            n.add("strTrunkPara", c.get("trunk"));
            n.add("lstTalkbackUser", users);
            queue(54321, n);
        }
    }

    /** The invitation to the user here, when invited; a meeting's initiator gets one too. */
    private static void invite(JsonObject c, String from) {
        JsonObject m = me == null ? null : member(c, s(me, "strUserID"));
        boolean meet = MEET.equals(s(c, "kind"));
        if (m == null || i(m, "nJoinStatus") == 1 || (!meet && isMe(from))) {
            return;
        }
        JsonObject inviter = user(from, null, null);
        JsonObject n = new JsonObject();
        n.addProperty("nMsgSessionID", ++ids);
        n.add("nInviteStyle", c.get("nInviteStyle"));
        n.add("nVoiceIntercom", c.get("nVoiceIntercom"));
        n.add("strTrunkPara", c.get("trunk"));
        if (meet) {
            n.add("strInviteUserDomainCode", inviter.get("strUserDomainCode"));
            n.add("strInviteUserTokenID", inviter.get("strUserTokenID"));
            n.add("strInviteUserName", inviter.get("strUserName"));
            n.add("strMeetingDomainCode", c.get("strDomainCode"));
            n.add("nMeetingID", c.get("nID"));
            n.add("strMeetingName", c.get("name"));
            n.add("strMeetingDesc", c.get("desc"));
            n.add("nMeetingStatus", c.get("nStatus"));
            n.add("strMeetingStartTime", c.get("startTime"));
            queue(54405, n);
        } else {
            n.add("strFromUserDomainCode", inviter.get("strUserDomainCode"));
            n.add("strFromUserID", inviter.get("strUserID"));
            n.add("strFromUserTokenID", inviter.get("strUserTokenID"));
            n.add("strFromUserName", inviter.get("strUserName"));
            n.add("strTalkbackDomainCode", c.get("strDomainCode"));
            n.add("nTalkbackID", c.get("nID"));
            n.add("strTalkbackName", c.get("name"));
            n.add("strTalkbackDesc", c.get("desc"));
            n.add("nTalkbackMode", c.get("nMode"));
            n.add("strTalkbackStartTime", c.get("startTime"));
            queue(54305, n);
        }
    }

    /** A meeting's detail (CGetMeetingInfoRsp: every user with their join status) or a talkback's (CGetTalkbackInfoRsp: those in it). */
    private static void info(JsonObject c, JsonObject rsp) {
        JsonObject main = member(c, s(c, "main"));
        rsp.add("strDomainCode", c.get("strDomainCode"));
        rsp.add("nStatus", c.get("nStatus"));
        rsp.add("strTrunkPara", c.get("trunk"));
        rsp.add("nVoiceIntercom", c.get("nVoiceIntercom"));
        if (MEET.equals(s(c, "kind"))) {
            rsp.add("nMeetingID", c.get("nID"));
            rsp.add("strMeetingName", c.get("name"));
            rsp.add("strMeetingDesc", c.get("desc"));
            rsp.add("nMeetingMode", c.get("nMode"));
            rsp.add("strStartTime", c.get("startTime"));
            rsp.add("strMainUserID", c.get("main"));
            if (main != null) {
                rsp.add("strMainUserDomainCode", main.get("strUserDomainCode"));
                rsp.add("strMainUserName", main.get("strUserName"));
            }
            rsp.add("listUser", c.getAsJsonArray("members"));
        } else {
            JsonArray users = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("members")) {
                if (i(e.getAsJsonObject(), "nJoinStatus") == 1) {
                    users.add(e);
                }
            }
            rsp.add("nTalkbackID", c.get("nID"));
            rsp.add("strTalkbackName", c.get("name"));
            rsp.add("strTalkbackDesc", c.get("desc"));
            rsp.add("nMode", c.get("nMode"));
            rsp.add("listUserInfo", users);
            rsp.add("listRecordInfo", new JsonArray());
        }
    }

    // ---- Users and messages ----

    /** A user as the messages name one, from the command server's record where it knows them. */
    private static JsonObject user(String loginName, String name, String domain) {
        JsonObject p = server == null ? null : server.person(loginName);
        JsonObject u = new JsonObject();
        u.addProperty("strUserID", loginName);
        u.addProperty("strUserName", p != null ? s(p, "name") : name);
        u.addProperty("strUserDomainCode", p != null ? s(p, "domainCode") : domain);
        // a user on another device is known to this one by login name
        u.addProperty("strUserTokenID", isMe(loginName) ? s(me, "strUserTokenID") : loginName);
        u.addProperty("nDevType", 1);
        return u;
    }

    private static JsonObject loggedIn() {
        if (me == null) {
            throw new IllegalStateException("nobody is logged in");
        }
        return me;
    }

    private static boolean isMe(String loginName) {
        return me != null && s(me, "strUserID").equals(loginName);
    }

    private static String loginOf(String token) {
        return me != null && s(me, "strUserTokenID").equals(token) ? s(me, "strUserID") : token;
    }

    private static String name(String loginName) {
        return s(user(loginName, loginName, null), "strUserName");
    }

    private static String domainOf(String loginName) {
        return s(user(loginName, null, s(me, "strUserDomainCode")), "strUserDomainCode");
    }

    /** A message to the user here (CNotifyMsgToUser), strMsg in the form its sender wrote it. */
    private static void message(String from, String strMsg, int important, int groupType) {
        JsonObject n = new JsonObject();
        n.addProperty("nMsgSessionID", ++ids);
        n.addProperty("strMsg", strMsg);
        n.addProperty("nImportant", important);
        n.add("strUserDomainCode", user(from, null, null).get("strUserDomainCode"));
        n.addProperty("nGroupType", groupType);
        n.addProperty("strUserID", from);
        queue(54501, n);
    }

    /** Login names a record names in its user lists, also inside a (Base64) JSON parameter. */
    private static void names(JsonElement e, Set<String> out) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (NAME_KEYS.contains(f.getKey()) && f.getValue().isJsonPrimitive()) {
                    out.add(f.getValue().getAsString());
                } else {
                    names(f.getValue(), out);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                names(x, out);
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            JsonElement inner = parse(e.getAsString());
            if (inner == null) {
                try {
                    inner = parse(new String(Base64.getDecoder().decode(e.getAsString()), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException notBase64) {
                    return;
                }
            }
            if (inner != null) {
                names(inner, out);
            }
        }
    }

    private static JsonElement parse(String text) {
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            return null;
        }
    }

    // ---- Delivery and JSON helpers ----

    private static void queue(int msgId, JsonObject json) {
        pushes.add(new Object[]{msgId, json.toString()});
    }

    /** Sends what is queued, after the answer that caused it. */
    private static void flush() {
        List<Object[]> out = new ArrayList<>(pushes);
        pushes.clear();
        for (Object[] p : out) {
            JniIntf.DispatchUINotify(-1, (Integer) p[0], 0, (String) p[1]);
        }
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void fail(JsonObject rsp, int code, String describe) {
        rsp.addProperty("nResultCode", code);
        rsp.addProperty("strResultDescribe", describe);
    }

    private static String text(JsonObject o, String name, String otherwise) {
        return s(o, name).isEmpty() ? otherwise : s(o, name);
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String name) {
        try {
            return (int) Double.parseDouble(s(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
