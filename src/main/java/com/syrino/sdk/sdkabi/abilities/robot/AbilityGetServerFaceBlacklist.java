/*
 * Fetches the server's list of face-recognition groups for the signed-in user and passes only the
 * group list to the callback. invoke sends a group-list request or reports NOT_LOGIN and
 * destructs. onDispatchSdpMessage turns the 54883 response, or a type-31 timeout, into a callback
 * and then destructs.
 */
package com.syrino.sdk.sdkabi.abilities.robot;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecGroupListReq;
import com.syrino.sdk.sdpmsgs.face.CGetMobileFaceRecGroupListRsp;

import java.util.ArrayList;
import java.util.Map;

public class AbilityGetServerFaceBlacklist extends SdkBaseAbility {

    /**
     * The element type is the response's FaceRecGroup, matching the lstGroup field handed to
     * onSuccess.
     */
    SdkCallback<ArrayList<CGetMobileFaceRecGroupListRsp.FaceRecGroup>> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("ApiFace Module GetServerFaceBlacklist");
        mCallback = callback;
        if (HYClient.getSdkOptions().User().isRegistered()) {
            // Only the domain code and token are filled in; unlike the alarm requests in this
            // package, no user ID is set.
            CGetMobileFaceRecGroupListReq req = new CGetMobileFaceRecGroupListReq();
            req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
            req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
            sendMessage(req);
        } else {
            if (mCallback != null) {
                mCallback.onError(SDKInnerMessageCode.NOT_LOGIN());
            }
            destruct();
        }
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int msgType) {
        switch (message.GetMessageType()) {
            // timeout
            case 31:
                if (mCallback != null) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;

            case 54883:
                CGetMobileFaceRecGroupListRsp rsp = (CGetMobileFaceRecGroupListRsp) message;
                if (rsp.nResultCode == 0) {
                    if (mCallback != null) {
                        // Only lstGroup reaches the caller, so a successful response's result code
                        // and description are not passed on.
                        mCallback.onSuccess(rsp.lstGroup);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onError(new SdkCallback.ErrorInfo(rsp.nResultCode, rsp.strResultDescribe, rsp.GetMessageType()));
                    }
                }
                break;
        }
        // Reached after a timeout, either result and any unmatched type alike, so one dispatched
        // message ends the ability.
        destruct();
    }
}
