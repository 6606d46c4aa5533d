/*
 * Asks the server for the stored details of one face-recognition person, identified by a person
 * code. invoke requires a registered user and a non-empty code. It then fills the request with the
 * code plus the domain and token from the SDK options, and sends it. onDispatchSdpMessage turns
 * the reply or a timeout into a single callback and then destructs the ability.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CSDKGetFaceRecPersonInfoReq;
import com.syrino.sdk.sdpmsgs.face.CSDKGetFaceRecPersonInfoRsp;

import java.util.Map;

public class AbilityRequestFaceDetail extends SdkBaseAbility {


    SdkCallback<CSDKGetFaceRecPersonInfoRsp> mCallback;

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callBack) {
        mCallback = callBack;
        // The person code arrives as a plain String under "param", not as a params object, so it
        // is checked here rather than by assertValidate.
        String personCode = (String) params.get("param");
        if (!HYClient.getSdkOptions().User().isRegistered()) {
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.NOT_LOGIN());
            }
            return this;
        }
        // TextUtils.isEmpty treats both null and a zero-length code as missing; either case gets
        // PARAMS_INVALIDATE with a message naming the person code.
        if (TextUtils.isEmpty(personCode)) {
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Face RequestFaceDetail Need PersonCode"));
            }
            return this;
        }
        CSDKGetFaceRecPersonInfoReq req = new CSDKGetFaceRecPersonInfoReq();
        req.strPersonCode = personCode;
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User()
                .getUserTokenId();
        // The reply or a timeout arrives later in onDispatchSdpMessage, which calls back and
        // destructs.
        sendMessage(req);


        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int actionId) {
        switch (message.GetMessageType()) {
            case 55010:
               CSDKGetFaceRecPersonInfoRsp rsp = (CSDKGetFaceRecPersonInfoRsp) message;
                // Zero is the only success code; other codes reach onError with strResultDescribe
                // and the reply's message type.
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
        destruct();
    }
}
