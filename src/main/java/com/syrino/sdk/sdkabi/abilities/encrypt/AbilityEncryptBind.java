/*
 * Makes sure the encryption server is bound to the logged-in user, using two control requests that
 * share one reply type. invoke sends control id 8 to ask which user is bound. An empty answer
 * leads doBind to send control id 6 with the current user id, and its reply comes back through the
 * same handler. A bind reply, or a query answer equal to the current user, marks the encrypt
 * options as bound and calls onSuccess. A different bound user gives error -800. Between the query
 * and the bind reply the ability stays alive; only final branches call destruct.
 */
package com.syrino.sdk.sdkabi.abilities.encrypt;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.cmf.sdp.SdpMessageCmCtrlReq;
import com.syrino.cmf.sdp.SdpMessageCmCtrlRsp;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;

import java.util.Map;

public class AbilityEncryptBind extends SdkBaseAbility {

    /**
     * Used for the query answer, the bind answer and every error, so it must outlive the first
     * reply.
     */
    SdkCallback<SdpMessageCmCtrlRsp> mCallback;

    @Override
    public Object invoke(Map<String, Object> params, SdkCallback sdkCallback) {
        Logger.log("AbilityEncryptBind Module start ");
        // control response
        registerNotify(45431);
        mCallback = sdkCallback;

        // query the user currently bound to the encryption server
        SdpMessageCmCtrlReq req = new SdpMessageCmCtrlReq();
        req.m_nCtrlId = 8;
        // The query takes no argument, so the parameter is an empty string.
        req.m_strParam = "";


        sendMessage(req);
        return this;
    }

    @Override
    public void onDispatchSdpMessage(SdpMessageBase resp, int cmd) {
        Logger.log("AbilityEncryptBind Module  resp " + resp.toString());
        switch (resp.GetMessageType()) {
            case 45431: {
                SdpMessageCmCtrlRsp re = (SdpMessageCmCtrlRsp) resp;
                if (re.m_nResultCode != 0) {
                    mCallback.onError(new SdkCallback.ErrorInfo(
                            re.m_nResultCode,
                            re.m_strResultDescribe,
                            re.m_nMessageType));
                    destruct();
                } else {
                    // Replies are routed by m_nCtrlId: 8 answers the query sent in invoke and 6
                    // answers doBind.
                    switch (re.m_nCtrlId) {
                        // bind finished
                        case 6: {
                            HYClient.getSdkOptions().encrypt().setEncryptBind(true);
                            mCallback.onSuccess(re);
                            destruct();
                        }
                        break;
                        case 8: {
                            String strUserID = re.m_strParam;
                            // TextUtils.isEmpty treats both null and "" as no bound user; that
                            // branch sends the bind request and does not destruct, so the ability
                            // waits for the id 6 reply.
                            if (TextUtils.isEmpty(strUserID)) {
                                // 未绑定
                                doBind();
                            } else {
                                // 已经绑定过
                                if (strUserID.equals(HYClient.getSdkOptions().User().getUserId())) {
                                    // 如果绑定过的用户就是你自己,直接返回成功
                                    HYClient.getSdkOptions().encrypt().setEncryptBind(true);
                                    mCallback.onSuccess(re);
                                    destruct();
                                } else {
                                    // 加解密服务器已经绑定过, 并且与当前用户不同
                                    mCallback.onError(new SdkCallback.ErrorInfo(
                                            -800,
                                            re.m_strResultDescribe,
                                            re.m_nMessageType));
                                    destruct();
                                }
                            }
                        }
                        break;

                        // Any other control id is ignored and the ability keeps waiting.
                        default:
                            break;
                    }
                }
            }
            break;

            // timeout
            case 31: {
                if (mCallback != null)
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());
                destruct();
            }
            break;
        }
    }

    /**
     * 加解密服务器未绑定用户， 则绑定
     */
    private void doBind() {
        // Binds with the same user id the query answer is compared against, so a later query by
        // this user reaches the direct-success branch.
        SdpMessageCmCtrlReq req = new SdpMessageCmCtrlReq();
        req.m_nCtrlId = 6;
        req.m_strParam = HYClient.getSdkOptions().User().getUserId();
        sendMessage(req);
    }


}
