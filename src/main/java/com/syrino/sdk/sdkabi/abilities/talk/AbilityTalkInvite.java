/*
 * Sends a talkback invite built from the params and reports the single reply to the callback. Any
 * dispatched message, handled or not, ends the ability through destruct.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkInvite;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CInviteUserTalkbackRsp;

import java.util.Map;

public class AbilityTalkInvite extends SdkBaseAbility {
    SdkCallback<CInviteUserTalkbackRsp> mCallback;

    @Override
    public Object invoke(final Map<String, Object> map, final SdkCallback cb) {
        Logger.log("ApiTalk Module TalkInvite");
        final ParamsTalkInvite mParams = (ParamsTalkInvite) map.get("param");
        // Invalid params end the ability without sending anything, and mCallback stays null.
        if (!mParams.assertValidate(cb)) {
            destruct();
            return this;
        }
        mCallback = cb;
        sendMessage(mParams.build());
        return this;
    }


    @Override
    public void onDispatchSdpMessage(SdpMessageBase sdpMessage, int nSessionID) {
        switch (sdpMessage.GetMessageType()) {
            // invite user talkback response
            case 54315:
                CInviteUserTalkbackRsp msg0 = (CInviteUserTalkbackRsp) sdpMessage;
                // Result code 0 goes to onSuccess; otherwise onError gets the response's code, its
                // description and this message type.
                if (msg0.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(msg0);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msg0.nResultCode, msg0.strResultDescribe, msg0.GetMessageType()));
                    }
                }
                break;

            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Runs after every message, including unhandled types, so the ability answers at most one
        // message.
        destruct();
    }

    @Override
    public void destruct() {
        // Clearing mCallback means nothing more is reported after teardown.
        super.destruct();
        mCallback = null;
    }
}
