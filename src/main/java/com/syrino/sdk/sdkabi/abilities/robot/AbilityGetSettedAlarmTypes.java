/*
 * Fetches the alarm subscription currently set for the signed-in user with a
 * CGetAlarmSubscribeReq. invoke either sends the request with the user's domain code, ID and
 * token, or reports NOT_LOGIN and destructs immediately. onDispatchSdpMessage maps the 54923
 * response, or a type-31 timeout, onto the callback and then destructs.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CGetAlarmSubscribeReq;
import com.syrino.sdk.sdpmsgs.face.CGetAlarmSubscribeRsp;

import java.util.Map;

public class AbilityGetSettedAlarmTypes extends SdkBaseAbility {

    /**
     * Receives the full CGetAlarmSubscribeRsp on success, so the caller reads the subscribed types
     * from that response.
     */
    SdkCallback<CGetAlarmSubscribeRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiFace Module GetSettedAlarmTypes");

        mCallback = callback;
        // Registration is the only check here. An unregistered user gets NOT_LOGIN without any
        // network request being sent.
        if (HYClient.getSdkOptions().User().isRegistered()) {
            Logger.log("ApiFace Module GetSettedAlarmTypes -> Logined");
            CGetAlarmSubscribeReq req = new CGetAlarmSubscribeReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserID = HYClient.getSdkOptions().User().getUserId();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            // No registerNotify call precedes the send here, unlike the two abilities that wait
            // for 45058 and 45055.
            sendMessage(req);
        } else {
            Logger.log("ApiFace Module GetSettedAlarmTypes -> NotLogin");
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.NOT_LOGIN());
            }
            destruct();
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int msgType) {
        // Message types other than 31 and 54923 produce no callback but still reach destruct.
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54923:
                CGetAlarmSubscribeRsp rsp = (CGetAlarmSubscribeRsp) message;
                // Zero means success. Any other nResultCode is reported with the server's
                // description and the response's message type.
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
        }
        // Every dispatched message ends here, so the ability completes after its first message
        // whatever its type.
        destruct();
    }
}
