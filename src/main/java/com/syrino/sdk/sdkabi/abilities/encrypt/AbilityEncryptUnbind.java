/*
 * Unbinds the current user from encryption using a control request with control id 7. The
 * request's parameter is the user id from the SDK options, and the params map is ignored. The
 * 45431 reply counts as success only if its result is 0 and it echoes control id 7. Success clears
 * the SDK-wide bind flag before onSuccess. Dispatch always ends with destruct.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmCtrlReq;
import com.syrino.cmf.sdp.SdpMessageCmCtrlRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

//解除绑定
public class AbilityEncryptUnbind extends SdkBaseAbility {

    SdkCallback<SdpMessageCmCtrlRsp> mCallback;
    /**
     * Control id sent in the request and required back in the reply.
     */
    private final int ENCRYPT_UNBIND = 7;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback callback) {
        Logger.log("AbilityEncryptUnbind Module " + "start ");

        registerNotify(45431);
        this.mCallback = callback;
        SdpMessageCmCtrlReq mCtrl = new SdpMessageCmCtrlReq();
        mCtrl.m_nCtrlId = ENCRYPT_UNBIND;
        // The user id is read from SDK options at call time; no caller parameters are consulted.
        mCtrl.m_strParam = HYClient.getSdkOptions().User().getUserId();
        sendMessage(mCtrl);
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase response, int type) {
        Logger.log("AbilityEncryptUnbind Module " + " resp " + response.toString());
        switch (response.GetMessageType()) {
            case 45431:
                SdpMessageCmCtrlRsp rsp = (SdpMessageCmCtrlRsp) response;
                // Both conditions must hold: a reply with result 0 but control id 3 still goes to
                // onError, and that ErrorInfo carries code 0.
                if (rsp.m_nResultCode == 0 && rsp.m_nCtrlId == ENCRYPT_UNBIND) {
                    // The bind flag changes only on a matched success; every error leaves it set.
                    HYClient.getSdkOptions().encrypt().setEncryptBind(false);
                    mCallback.onSuccess(rsp);
                } else {
                    mCallback.onError(new SdkCallback.ErrorInfo(rsp.m_nResultCode, rsp.m_strResultDescribe, rsp.m_nMessageType));
                }
                break;
            //超时
            case 31:
                // The TIME_OUT error is delivered only if a callback was given.
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                }
                break;
        }
        // Any dispatched type, matched or not, ends this ability.
        destruct();
    }
}
