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
            case 54001: // a login: the session's token
                rsp.addProperty("strUserTokenID", "token-" + text(rsp, "strUserID"));
                break;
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
}
