/*
 * Asks the server to create a trunk channel from ParamsCreateTrunkChannel and passes the outcome
 * to the caller. invoke validates and sends the built request. onDispatchSdpMessage turns a reply
 * cast to CCreateTrunkChannelRsp into onSuccess or onError, chosen by nResultCode, and turns
 * message type 31 into a timeout error. Both outcomes end in destruct, which clears the callback
 * so later messages reach no one.
 */
package com.syrino.sdk.sdkabi.abilities.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._params.talk.trunkchannel.ParamsCreateTrunkChannel;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.trunkchannel.CCreateTrunkChannelRsp;

import java.util.Map;

public class AbilityCreateTrunkChannel extends SdkBaseAbility {


    SdkCallback<CCreateTrunkChannelRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiTalk Module AbilityCreateTrunkChannel");
        ParamsCreateTrunkChannel mParams = (ParamsCreateTrunkChannel) params.get("param");
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }
        // The callback is stored only after validation passes, so a rejected invoke never calls it
        // through this field.
        this.mCallback = (SdkCallback<CCreateTrunkChannelRsp>) callback;

        sendMessage(mParams.build());
        return this;
    }


    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int sessionID) {
        switch (message.GetMessageType()) {
            case 55415:
                CCreateTrunkChannelRsp rsp = (CCreateTrunkChannelRsp) message;
                // nResultCode 0 means success; any other code is passed on as ErrorInfo with the
                // server's description and the reply's message type.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        mCallback.onSuccess(rsp);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                // A result calls destruct, as the timeout branch does, to release this
                // ability.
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
        // Every callback call checks for null, so once this is cleared, messages that arrive after
        // destruct are ignored.
        mCallback = null;
    }
}
