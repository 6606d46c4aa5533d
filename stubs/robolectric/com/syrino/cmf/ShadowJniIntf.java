package com.syrino.cmf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native signalling library behind JniIntf (libJniCmf and the libraries loaded
 * with it), which can't be had: a Robolectric shadow that plays the command server's signalling
 * side. A network request is answered as the library does once the server replied: through
 * JniIntf.DispatchUINotify to the same dispatcher key, with the response id (request id + 2)
 * and a response built from the request's own values. The server refuses a request type with a
 * result code after refuse(requestId, code).
 */
@Implements(JniIntf.class)
public class ShadowJniIntf {

    private static final Map<Integer, Integer> refusals = new HashMap<>();

    /** The last network request, as the SDK handed it over. */
    public static int lastKey;
    public static int lastMsgId;
    public static String lastJson;

    public static void refuse(int requestId, int resultCode) {
        refusals.put(requestId, resultCode);
    }

    public static void reset() {
        refusals.clear();
        lastKey = 0;
        lastMsgId = 0;
        lastJson = null;
        startCaptures = 0;
        lastPlaySession = 0;
        lastPlayUrl = null;
    }

    @Implementation
    protected static int SendNetworkMessage(int key, int msgId, int seq, String json) {
        lastKey = key;
        lastMsgId = msgId;
        lastJson = json;
        JsonObject rsp = JsonParser.parseString(json).getAsJsonObject();
        rsp.remove("m_nMessageType");
        Integer code = refusals.get(msgId);
        rsp.addProperty("nResultCode", code == null ? 0 : code);
        rsp.addProperty("strResultDescribe", code == null ? "ok" : "refused");
        addMediaAddress(msgId, rsp);
        addFaceAnswer(msgId, rsp);
        if (msgId == 54001) { // CUserRegisterReq: the session's token, in the domain the user logged in to
            rsp.addProperty("strUserTokenID", "token-" + text(rsp, "strUserID"));
            rsp.addProperty("strUserDomainCode", domainOf(text(rsp, "strUserID")));
        }
        JniIntf.DispatchUINotify(key, msgId + 2, 0, rsp.toString());
        return seq;
    }

    /**
     * The server's answer to a stream address request: an address on the media server, made from
     * the names in the request.
     */
    private static void addMediaAddress(int msgId, JsonObject rsp) {
        switch (msgId) {
            case 4713: // a user's live stream
                rsp.addProperty("dynamicUrl", "rtsp://media/user/" + text(rsp, "strToUserTokenID"));
                break;
            case 382: // a device's live stream
                rsp.addProperty("strDynamicUrl", "rtsp://media/device/" + text(rsp.getAsJsonObject("serviceUrl"), "strDeviceCode"));
                break;
            case 417: { // a recording
                JsonObject info = new JsonObject();
                info.addProperty("strPlaybackUrl", "rtsp://media/record/" + text(rsp, "unRecordId"));
                rsp.add("playbackUrlInfo", info);
                break;
            }
            case 54417: // a meeting's picture
                rsp.addProperty("strMeetingSdUrl", "rtsp://media/meet/" + text(rsp, "nMeetingID") + "/sd");
                rsp.addProperty("strMeetingHdUrl", "rtsp://media/meet/" + text(rsp, "nMeetingID") + "/hd");
                break;
        }
    }

    private static String text(JsonObject o, String name) {
        return o != null && o.has(name) ? o.get(name).getAsString() : "";
    }

    // Capture and play (media): the library reports a started capture (45013), a started play
    // (45005) and a stopped play (45011) as broadcasts; each play gets a fresh session id.
    public static int startCaptures;
    public static int lastPlaySession;
    public static String lastPlayUrl;
    private static int playSessions;

    @Implementation
    protected static int StartCapture(AVCaptureParameters parameters) {
        startCaptures++;
        JniIntf.DispatchUINotify(-1, 45013, 0, "{\"m_nResultCode\":0,\"m_strResultDsc\":\"ok\"}");
        return 0;
    }

    @Implementation
    protected static int GetPlaySession() {
        return ++playSessions;
    }

    @Implementation
    protected static int StartRealPlay(int session, AVPlayerParameters parameters) {
        lastPlaySession = session;
        lastPlayUrl = parameters.strUrl;
        JniIntf.DispatchUINotify(-1, 45005, 0, "{\"m_nServiceSessionID\":" + session + ",\"m_nCode\":0}");
        return 0;
    }

    @Implementation
    protected static int StopPlay(int session) {
        JniIntf.DispatchUINotify(-1, 45011, 0, "{\"m_nServiceSessionID\":" + session + "}");
        return 0;
    }

    // Face recognition: the server's face library (its alarm types, one blacklist group and the
    // persons in it); the device's face processor answers its local requests with the next id.
    @Implementation
    protected static int SendSdpMessage(int msgId, String json) {
        lastMsgId = msgId;
        lastJson = json;
        JsonObject rsp = JsonParser.parseString(json).getAsJsonObject();
        rsp.remove("m_nMessageType");
        JniIntf.DispatchUINotify(-1, msgId + 1, 0, rsp.toString());
        return 0;
    }

    /** The domain of the user's enterprise, in the command server's data. */
    private static String domainOf(String loginName) {
        JsonObject seed = JsonParser.parseReader(new java.io.InputStreamReader(
                commandserver.CommandServer.class.getResourceAsStream("seed.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        String entCode = "";
        for (com.google.gson.JsonElement user : seed.getAsJsonArray("users")) {
            if (loginName.equals(text(user.getAsJsonObject(), "loginName"))) {
                entCode = text(user.getAsJsonObject(), "entCode");
            }
        }
        for (com.google.gson.JsonElement ent : seed.getAsJsonArray("enterprises")) {
            if (entCode.equals(text(ent.getAsJsonObject(), "entCode"))) {
                return text(ent.getAsJsonObject(), "domainCode");
            }
        }
        return "";
    }

    private static void addFaceAnswer(int msgId, JsonObject rsp) {
        switch (msgId) {
            case 54917: // CGetAlarmSubscribeCatalogReq
                rsp.add("lstAlarmTypeCatalog", JsonParser.parseString("[{\"nAlarmTypeID\":1},{\"nAlarmTypeID\":2}]"));
                break;
            case 54881: // CGetMobileFaceRecGroupListReq
                rsp.add("lstGroup", JsonParser.parseString("[{\"strGroupCode\":\"BLACKLIST\"}]"));
                break;
            case 55008: // CSDKGetFaceRecPersonInfoReq
                if ("P0001".equals(text(rsp, "strPersonCode"))) {
                    rsp.add("rFaceRecPersonInfo", JsonParser.parseString("{\"strPerCode\":\"P0001\","
                            + "\"strPerName\":\"孙立\",\"nPerSex\":1,\"strPerNation\":\"汉族\",\"birthDate\":\"1979-05-12\","
                            + "\"strPerNationality\":\"中国\",\"strPerProfession\":\"无\",\"strPerCredType\":\"身份证\","
                            + "\"strPerCredNumber\":\"370102197905120011\",\"strPerDescribe\":\"在逃\"}"));
                } else {
                    rsp.addProperty("nResultCode", 404);
                    rsp.addProperty("strResultDescribe", "人员不存在");
                }
                break;
        }
    }
}
