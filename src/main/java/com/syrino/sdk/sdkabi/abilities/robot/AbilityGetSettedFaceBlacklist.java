/*
 * Fetches the face-recognition control list the server holds for the logged-in user. invoke fills
 * the request from the stored user options and sends it, or reports NOT_LOGIN and destructs at
 * once when the user is not registered. The reply then arrives through onDispatchSdpMessage, which
 * maps it to onSuccess or onError and destructs. mCallback is the state shared between the two
 * calls, so invoke must run first.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecControlListReq;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecControlListRsp;

import java.util.Map;

public class AbilityGetSettedFaceBlacklist extends SdkBaseAbility {

    /**
     * Set by invoke and read by the dispatcher; it may be null, so every use is guarded.
     */
    SdkCallback<CGetMobileFaceRecControlListRsp> mCallback;

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callBack) {
        Logger.log("ApiFace Module GetSettedFaceBlacklist");
        mCallback = callBack;
        if (HYClient.getSdkOptions().User().isRegistered()) {
            Logger.log("ApiFace Module GetSettedFaceBlacklist -> Logined");
            CGetMobileFaceRecControlListReq req = new CGetMobileFaceRecControlListReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserID =HYClient.getSdkOptions().User()
                    .getUserId();
            req.strUserTokenID = HYClient.getSdkOptions().User()
                    .getUserTokenId();
            // No destruct on this path, so the ability stays alive to receive the reply in
            // onDispatchSdpMessage.
            sendMessage(req);
        } else {
            Logger.log("ApiFace Module GetSettedFaceBlacklist -> NotLogin");
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.NOT_LOGIN());
            }
            destruct();
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int actionId) {
        switch (message.GetMessageType()) {
            case 54889:
                CGetMobileFaceRecControlListRsp rsp = (CGetMobileFaceRecControlListRsp) message;
                // A result code of 0 is the only success; any other value goes to onError with the
                // server's description and message type.
                if (rsp.nResultCode == 0) {
                    if (mCallback != null)
                        mCallback.onSuccess(rsp);
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode,
                                rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
            case 31: // request timed out
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Runs for every message type, including ones matching neither case, which end the ability
        // without calling back.
        destruct();
    }
}
