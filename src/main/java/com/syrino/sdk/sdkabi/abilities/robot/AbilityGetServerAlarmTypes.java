/*
 * Fetches the server's alarm subscription catalog for the signed-in user. invoke either sends a
 * catalog request stamped with the user's domain code, ID and token, or reports NOT_LOGIN and
 * destructs at once. onDispatchSdpMessage then passes the 54919 response, or a type-31 timeout, to
 * the callback and destructs.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CGetAlarmSubscribeCatalogReq;
import com.syrino.sdk.sdpmsgs.face.CGetAlarmSubscribeCatalogRsp;

import java.util.Map;

public class AbilityGetServerAlarmTypes extends SdkBaseAbility {

    /**
     * Assigned before the login check, so the NOT_LOGIN path and the later response path use the
     * same callback.
     */
    SdkCallback<CGetAlarmSubscribeCatalogRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiFace Module GetServerAlarmTypes");

        mCallback = callback;
        // Registration is the only precondition checked; whether capture is running does not
        // matter here.
        if (HYClient.getSdkOptions().User().isRegistered()) {
            Logger.log("ApiFace Module GetServerAlarmTypes -> Logined");
            CGetAlarmSubscribeCatalogReq req = new CGetAlarmSubscribeCatalogReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserID = HYClient.getSdkOptions().User().getUserId();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            sendMessage(req);
        } else {
            Logger.log("ApiFace Module GetServerAlarmTypes -> NotLogin");
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.NOT_LOGIN());
            }
            destruct();
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int msgType) {
        // Any other message type gets no callback but still falls through to destruct.
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
            case 54919:
                CGetAlarmSubscribeCatalogRsp rsp = (CGetAlarmSubscribeCatalogRsp) message;
                // On success the whole response object is passed on. A nonzero nResultCode becomes
                // an ErrorInfo of the code, the description and the message type.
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
        // Runs for every dispatched message, so the ability handles at most one.
        destruct();
    }
}
