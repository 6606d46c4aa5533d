/*
 * Sends a request to remove a user from a talkback and reports the one reply. On success it also
 * stops the local play of that user, using the user ID and domain code kept from the params. Every
 * dispatched message ends the ability.
 */
package com.syrino.sdk.sdkabi.abilities.talk;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.ParamsTalkKickout;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CKickTalkbackUserRsp;

import java.util.Map;

public class AbilityTalkKickout extends SdkBaseAbility {
    /**
     * Kept past invoke because the success branch reads the user ID and domain code from it.
     */
    ParamsTalkKickout mParams;

    SdkCallback<CKickTalkbackUserRsp> mCallback;

    @Override
    public Object invoke(final Map<String, Object> map, final SdkCallback cb) {
        Logger.log("ApiTalk Module Kickout");
        mParams = (ParamsTalkKickout) map.get("param");
        // Invalid params end the ability before any request is sent.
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
            // kick talkback user response
            case 54341:
                CKickTalkbackUserRsp msg0 = (CKickTalkbackUserRsp) sdpMessage;
                // Local play of the removed user is stopped before onSuccess, so the caller hears
                // of success only after that stop has been requested.
                if (msg0.nResultCode == 0) {
                    HYClient.getHYPlayer().Talk().stopTalkingUserReal(
                            null, mParams.getUserID(), mParams.getUserDomainCode());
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
        // Runs for every message type, so an unhandled type also ends the ability and drops the
        // callback.
        destruct();
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }
}
