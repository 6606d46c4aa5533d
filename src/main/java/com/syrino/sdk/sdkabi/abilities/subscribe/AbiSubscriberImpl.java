/*
 * Subscribes to one kind of pushed message. invoke requires a callback, works out the message type
 * from the callback's generic type argument, and registers for that type. Each matching push then
 * gets type-specific handling where there is any: an acknowledgement with the same session id, a
 * speaker update, a disconnect, or passing face alarms to CmfFaceAlarmRestrainer. Every matching
 * push except face alarms is then forwarded to onEvent. onDispatchSdpMessage never destructs, so
 * one subscription keeps receiving push after push.
 */
package com.syrino.sdk.sdkabi.abilities.subscribe;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageNetwork;
import com.syrino.cmf.sdp.SdpMessageNotify;
import com.syrino.cmf.sdp.SdpMsgFRAlarmNotify;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.core.SdkNotifyCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiTalk;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.io.CNotifyReconnectStatus;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserJoinMeeting;
import com.syrino.sdk.sdpmsgs.meet.CNotifyInviteUserJoinMeetingRsp;
import com.syrino.sdk.sdpmsgs.social.CNotifyMsgToUser;
import com.syrino.sdk.sdpmsgs.social.COfflineMsgToUserReq;
import com.syrino.sdk.sdpmsgs.social.COfflineMsgToUserRsp;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserJoinTalkback;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserJoinTalkbackRsp;
import com.syrino.sdk.sdpmsgs.talk.CNotifyUserSpeakSet;
import com.syrino.sdk.sdpmsgs.talk.CTalkbackSpeakSetReq;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

public class AbiSubscriberImpl extends SdkBaseAbility {

    /**
     * Set once in invoke. A callback that is not a SdkNotifyCallback fails the cast there.
     */
    SdkNotifyCallback mCallback;
    /**
     * -1 means no type was resolved. invoke then registers nothing and destructs.
     */
    int nMessageId = -1;

    // Derives the subscribed message id from the callback's generic type argument
    void reflectMessageId() {
        // The type argument is read from the callback class's direct generic superclass. For new
        // SdkNotifyCallback<CNotifyMsgToUser>(){...}, that gives CNotifyMsgToUser. A callback
        // whose superclass is not parameterized makes the cast below throw.
        Class<?> clz = mCallback.getClass();
        Class<?> superClz = clz.getSuperclass();
        ParameterizedType pt = (ParameterizedType) clz.getGenericSuperclass();
        Class<?> modelClz = (Class<?>) pt.getActualTypeArguments()[0];
        // The base message classes carry no single message type, so nMessageId stays -1 and the
        // subscription is abandoned.
        if (modelClz.equals(SdpMessageBase.class)
                || modelClz.equals(SdpMessageNetwork.class)
                || modelClz.equals(SdpMessageNotify.class)
        ) {
            Logger.log("ApiSucribe Api <T> T is a sub class from base");
            return;
        }
        try {
            // A throwaway instance is created only to read its GetMessageType. This needs an
            // accessible no-argument constructor; when that fails, the error is logged and the id
            // stays -1.
            SdpMessageBase modelInstance = (SdpMessageBase) modelClz.newInstance();
            nMessageId = modelInstance.GetMessageType();
        } catch (InstantiationException e) {
            Logger.log("ApiSucribe InstantiationException " + e.toString());
        } catch (IllegalAccessException e) {
            Logger.log("ApiSucribe IllegalAccessException " + e.toString());
        }
    }

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiSucribe Module SubscribePushMessage");

        // A null callback ends the call before any type lookup or registration.
        if (null == callback) {
            destruct();
            return this;
        }
        mCallback = (SdkNotifyCallback) callback;
        reflectMessageId();
        if (-1 == nMessageId) {
            destruct();
            return this;
        }
        // Registration happens only once a concrete type is known.
        registerNotify(nMessageId);
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase receive, int nSeqNo) {
        // Pushes of other types are ignored entirely. Types with no case below are only forwarded.
        if (receive.GetMessageType() == nMessageId) {
            switch (receive.GetMessageType()) {
                // The invitation is acknowledged by echoing its session id with result 0, so the
                // sender learns it was received.
                case 54405:
                    CNotifyInviteUserJoinMeeting notify = (CNotifyInviteUserJoinMeeting) receive;
                    CNotifyInviteUserJoinMeetingRsp rsp = new CNotifyInviteUserJoinMeetingRsp();
                    rsp.nMsgSessionID = notify.nMsgSessionID;
                    rsp.nResultCode = 0;
                    rsp.strResultDescribe = "SDK Receive The Invite Message";
                    sendMessage(rsp);
                    break;
                // A talkback join request gets the same kind of acknowledgement, with its session
                // id echoed and result 0.
                case 54305:
                    CNotifyUserJoinTalkback requestJoinTalkback = (CNotifyUserJoinTalkback) receive;
                    CNotifyUserJoinTalkbackRsp responseJoinTalkback = new CNotifyUserJoinTalkbackRsp();
                    responseJoinTalkback.nMsgSessionID = requestJoinTalkback.nMsgSessionID;
                    responseJoinTalkback.nResultCode = 0;
                    responseJoinTalkback.strResultDescribe = "SDK Receive The Invite Message";
                    sendMessage(responseJoinTalkback);
                    break;

                // A speak setting applies to the local user, whose domain and id come from the SDK
                // options. The request goes through ApiTalk with no callback. If capture is
                // running, audio is switched on only when the push says UnMute.
                case 54353:
                    CNotifyUserSpeakSet notify1 = (CNotifyUserSpeakSet) receive;
                    CTalkbackSpeakSetReq.User user = new CTalkbackSpeakSetReq.User();
                    user.nSetSpeak = notify1.nSetSpeak;
                    // Any status other than Mute is normalised to UnMute.
                    user.setMode(notify1.getMuteStatus() == SdkBaseParams.MuteStatus.Mute ?
                            SdkBaseParams.MuteStatus.Mute : SdkBaseParams.MuteStatus.UnMute);
                    user.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                    user.strUserID = HYClient.getSdkOptions().User().getUserId();
                    HYClient.getModule(ApiTalk.class).mgrUserSpeaker(SdkParamsCenter.Talk.MgrUsrSpeaker()
                            .setTalkID(notify1.nTalkbackID)
                            .setTalkDomainCode(notify1.strTalkbackDomainCode)
                            .addUser(user), null);
                    if (HYClient.getHYCapture().isCapturing()) {
                        HYClient.getHYCapture().setCaptureAudioOn(notify1.getMuteStatus() == SdkBaseParams.MuteStatus.UnMute);
                    }
                    break;

                // The callback is passed along with the alarm, because the forwarding below skips
                // this type.
                case 45056:
                    CmfFaceAlarmRestrainer.SINGLETON.handle((SdpMsgFRAlarmNotify) receive, mCallback);
                    break;
                // An incoming user message is answered with a send reply that carries its session
                // id and result 0.
                case 54501:

                    CNotifyMsgToUser notifyLink = (CNotifyMsgToUser) receive;
                    CSendMsgToUserRsp rsplink = new CSendMsgToUserRsp();
                    rsplink.nMsgSessionID = notifyLink.nMsgSessionID;
                    rsplink.nResultCode = 0;
                    rsplink.strResultDescribe = "android sdk resp ok";
                    sendMessage(rsplink);

                    break;
                // An offline message is confirmed in the same way, with its session id echoed
                // back.
                case 54515:

                    COfflineMsgToUserReq offlineNotify = (COfflineMsgToUserReq) receive;
                    COfflineMsgToUserRsp offlinersp = new COfflineMsgToUserRsp();
                    offlinersp.nMsgSessionID = offlineNotify.nMsgSessionID;
                    offlinersp.nResultCode = 0;
                    offlinersp.strResultDescribe = "sdk receive offline msg resp ok";
                    sendMessage(offlinersp);

                    break;

                // Only the Disconnected status makes the native layer drop its server connection.
                // Other statuses are just forwarded.
                case 45035:
                    CNotifyReconnectStatus status = (CNotifyReconnectStatus) receive;
                    if (status.getConnectionStatus() == SdkBaseParams.ConnectionStatus.Disconnected) {
                        JniIntf.DisconnectServer();
                    }
                    break;
            }

            // face alarms are forwarded by the restrainer instead
            if (receive.GetMessageType() != 45056) {
                // The acknowledgements and actions above run before the callback sees the push.
                if (null != mCallback) {
                    mCallback.onEvent(receive);
                }
            }
        }
    }
}
