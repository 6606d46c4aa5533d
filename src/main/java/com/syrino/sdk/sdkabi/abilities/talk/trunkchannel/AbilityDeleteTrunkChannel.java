/*
 * Asks the server to delete a trunk channel described by ParamsDeleteTrunkChannel and passes the
 * result to the caller. After validation the built request is sent. The reply cast to
 * CDeleteTrunkChannelRsp goes to onSuccess when nResultCode is 0 and to onError otherwise, and
 * message type 31 becomes a timeout error. Both outcomes call destruct, which drops the callback
 * so later messages reach no one.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsDeleteTrunkChannel;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CDeleteTrunkChannelRsp;

import java.util.Map;

public class AbilityDeleteTrunkChannel extends SdkBaseAbility {


    SdkCallback<CDeleteTrunkChannelRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityDeleteTrunkChannel");
        ParamsDeleteTrunkChannel mParams = (ParamsDeleteTrunkChannel) params.get("param");
        // A failed check releases the ability before mCallback is set, so no reply can reach the
        // caller through it.
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }
        this.mCallback = (SdkCallback<CDeleteTrunkChannelRsp>) callback;
        sendMessage(mParams.build());

        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int sessionID) {
        switch (message.GetMessageType()) {
            case 55423:
                CDeleteTrunkChannelRsp rsp = (CDeleteTrunkChannelRsp) message;
                // Any nonzero code is wrapped with the server's description and the reply's
                // message type.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                // A result releases this ability, as the timeout branch does.
                destruct();
                break;
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                destruct();
                break;
            default:
                break;
        }
    }

    @Override
    public void destruct() {
        super.destruct();
        // Clearing the field silences any message dispatched after the ability has ended, since
        // every call checks for null.
        mCallback = null;
    }
}
