/*
 * Kicks out the session whose token is stored in $RuntimeDataForAuth and can log back in
 * afterwards. invoke validates the parameters, refuses if no kick-out token is stored, then sends
 * the kick request with that token. On a successful reply the stored token is cleared. If auto
 * repeat login is set, a login follows using the user's ID and name from the SDK options, and its
 * outcome decides the callback result; otherwise the callback gets a success marked as not logged
 * in. Each path ends in destruct, which drops the callback.
 */
package com.syrino.sdk.sdkabi.abilities.auth;

import android.text.TextUtils;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkBaseAbility;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.logger.Logger;
import com.syrino.sdk.sdkabi._api.ApiAuth;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdkabi._params.auth.ParamsKickout;
import com.syrino.sdk.sdkabi.abilities.auth.msg.SdkMsgKickoutRsp;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CKickoutUserReq;
import com.syrino.sdk.sdpmsgs.auth.CKickoutUserRsp;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterRsp;

import java.util.Map;

/**
 * 账号模块，踢人
 */
public class AbilityKickout extends SdkBaseAbility {
    SdkCallback<SdkMsgKickoutRsp> mCallback;

    /**
     * Kept so that the reply handler can see the auto-login choice made at invoke time.
     */
    ParamsKickout mParams;

    @Override
    public void onDispatchSdpMessage(SdpMessageBase message, int nResultCode) {
        switch (message.GetMessageType()) {
            case 54019:
                CKickoutUserRsp msg = (CKickoutUserRsp) message;
                if (msg.nResultCode == 0) {
                    // Cleared before any login starts, so a second kickout call finds no token and
                    // fails with "no user to kick" until a new token is stored.
                    $RuntimeDataForAuth.get().clearUserKickoutTokenID();

                    // The ability stays alive during the login, because destruct runs only inside
                    // the login callback.
                    if (mParams.isAutoRepeatLogin()) {

                        HYClient.getModule(ApiAuth.class)
                                .login(SdkParamsCenter.Auth.Login().setUserId(HYClient.getSdkOptions().User().getUserId())
                                                .setUserName(HYClient.getSdkOptions().User().getUserName()),
                                new SdkCallback<CUserRegisterRsp>() {
                                    @Override
                                    public void onSuccess(CUserRegisterRsp rspMsg) {
                                        if (null != mCallback) {
                                            SdkMsgKickoutRsp result = new SdkMsgKickoutRsp();
                                            result.nResultCode = 0;
                                            result.strResultDescribe = "kickout user and auto login success";
                                            result.isKickoutSuccess = true;
                                            result.isAutoLoginSuccess = true;
                                            result.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                                            // The token and domain name come from the login reply,
                                            // while the domain code comes from the SDK options.
                                            result.strUserTokenID = rspMsg.strUserTokenID;
                                            result.strUserDomainName = rspMsg.strUserDomainName;

                                            mCallback.onSuccess(result);
                                        }
                                        destruct();
                                    }

                                    @Override
                                    public void onError(ErrorInfo error) {
                                        if (null != mCallback) {
                                            mCallback.onError(error);
                                        }
                                        destruct();
                                    }
                                });
                    } else {
                        if (null != mCallback) {
                            SdkMsgKickoutRsp result = new SdkMsgKickoutRsp();
                            result.nResultCode = 0;
                            result.strResultDescribe = "kickout user but not auto logined you'd better setRepeatLogin(true)";
                            result.isKickoutSuccess = true;
                            result.isAutoLoginSuccess = false;
                            result.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
                            // No login happened, so there is no new token or domain name to
                            // return.
                            result.strUserTokenID = null;
                            result.strUserDomainName = null;
                            mCallback.onSuccess(result);
                        }
                        destruct();
                    }
                } else {
                    // On a server failure the stored kick-out token is not cleared, so the kickout
                    // can be tried again.
                    if (null != mCallback) {
                        mCallback.onError(new SdkCallback.ErrorInfo(msg.nResultCode, msg.strResultDescribe, msg.GetMessageType()));
                    }

                    destruct();
                }
                break;
            case 31:
                if (null != mCallback) {
                    mCallback.onError(SDKInnerMessageCode.TIME_OUT());// Time out
                }
                destruct();
                break;
        }
    }

    @Override
    public Object invoke(Map<String, Object> param, SdkCallback callback) {
        Logger.log("ApiAuth Module Kickout");
        mParams = (ParamsKickout) param.get("param");
        if (!mParams.assertValidate(callback)) {
            destruct();
            return this;
        }
        // Checked after parameter validation. The error uses -1 as both code and message type
        // because no server reply exists.
        if (TextUtils.isEmpty($RuntimeDataForAuth.get().getUserKickoutTokenID())) {
            if (null != callback) {
                callback.onError(new SdkCallback.ErrorInfo(-1, "no user to kick", -1));
            }
            destruct();
            return this;
        }
        // Set only after both checks pass, so early failures report through the callback argument
        // directly.
        mCallback = callback;
        CKickoutUserReq req = mParams.build();
        // The token comes from the runtime data rather than the parameters, and is assigned after
        // build, so this is the value that gets sent.
        req.strKickUserTokenID = $RuntimeDataForAuth.get().getUserKickoutTokenID();
        sendMessage(req);
        return this;
    }

    @Override
    public void destruct() {
        super.destruct();
        mCallback = null;
    }

}
