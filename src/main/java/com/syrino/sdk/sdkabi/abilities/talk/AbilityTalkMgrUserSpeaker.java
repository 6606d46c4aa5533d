/*
 * Sends a talkback speak-set request built from ParamsTalkMgrUserSpeaker and passes the reply to
 * the caller. Right after sending, if the request's user list holds the logged-in user, local
 * audio capture is switched to match that entry without waiting for the reply. A reply cast to
 * CTalkbackSpeakSetRsp, or message type 31 as a timeout, is reported once, and any dispatched
 * message ends the ability through destruct.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkMgrUserSpeaker;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CTalkbackSpeakSetReq;
import com.syrino.sdk.sdpmsgs.talk.CTalkbackSpeakSetRsp;

import java.util.Map;

public class AbilityTalkMgrUserSpeaker extends SdkBaseAbility {


    SdkCallback<CTalkbackSpeakSetRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        ParamsTalkMgrUserSpeaker mParam = (ParamsTalkMgrUserSpeaker) params.get("param");

        // The callback is handed to assertValidate; mCallback stays null and the ability is
        // released before anything is sent.
        if (!mParam.assertValidate(callback)) {
            destruct();
            return this;
        }

        this.mCallback = callback;

        sendMessage(mParam.build());

        String userId = HYClient.getSdkOptions().User().getUserId();
        String domainCode = HYClient.getSdkOptions().User().getDomainCode();

        for (CTalkbackSpeakSetReq.User user :
                mParam.getUsers()) {
            // A match needs both the user ID and the domain code, and only the first match
            // applies: nSetSpeak 0 turns audio capture off and any other value turns it on, e.g. 1
            // gives b false and setCaptureAudioOn(true).
            if (userId.equals(user.strUserID) && domainCode.equals(user.strUserDomainCode)) {
                boolean b = user.nSetSpeak == 0;
                HYClient.getHYCapture().setCaptureAudioOn(!b);
                break;
            }
        }

        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int sessionID) {
        switch (message.GetMessageType()) {

            case 54351:
                CTalkbackSpeakSetRsp rsp = (CTalkbackSpeakSetRsp) message;
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            default:
                break;
        }
        destruct();
    }

}
