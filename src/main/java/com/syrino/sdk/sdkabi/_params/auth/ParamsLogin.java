/*
 * Gathers login input, but most setters write straight into the shared SDK options rather than
 * into this object, so the values outlive it and count for any later login. build() reads user id
 * and name back from those options, and assertValidate checks the stored address and user id, not
 * anything held here. Only the auto-kick-out flag lives in the instance.
 */
package com.syrino.sdk.sdkabi._params.auth;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._options.OptionsNetworkImpl;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CUserRegisterReq;

/**
 * Login parameters. The address goes to the network options, which AbilityLogin connects to;
 * user id and name go to the user options, where the rest of the SDK reads them.
 */
public class ParamsLogin extends SdkBaseParams<CUserRegisterReq> {

    boolean autoKickout;

    /**
     * Needs Network() to return an OptionsNetworkImpl, or the cast throws ClassCastException; the
     * address is changed at once, even if the login is never sent.
     */
    public ParamsLogin setAddress(String ip, int port) {
        ((OptionsNetworkImpl) HYClient.getSdkOptions().Network()).setAddress(ip, port);
        return this;
    }

    /**
     * With auto kick-out, a login refused because the user is logged in elsewhere kicks that
     * session out and reports success.
     */
    public ParamsLogin setAutoKickout(boolean autoKickout) {
        this.autoKickout = autoKickout;
        return this;
    }

    public boolean isAutoKickout() {
        return autoKickout;
    }

    /**
     * Writes to the shared user options at once; build() and assertValidate read it from there.
     */
    public ParamsLogin setUserId(String userId) {
        HYClient.getSdkOptions().User().setUserId(userId);
        return this;
    }

    public ParamsLogin setUserName(String userName) {
        HYClient.getSdkOptions().User().setUserName(userName);
        return this;
    }

    @Override
    public CUserRegisterReq build() {
        CUserRegisterReq req = new CUserRegisterReq();
        // Read when build() runs, so the last setUserId or setUserName call before that wins, even
        // one made through another params object.
        req.strUserID = HYClient.getSdkOptions().User().getUserId();
        req.strUserName = HYClient.getSdkOptions().User().getUserName();
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // An address left in the network options by an earlier setAddress passes here without a
        // new call.
        if (TextUtils.isEmpty(HYClient.getSdkOptions().Network().getIp())) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Login Need Address"));
            }
            return false;
        }
        if (TextUtils.isEmpty(HYClient.getSdkOptions().User().getUserId())) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Login Need UserID"));
            }
            return false;
        }
        return true;
    }
}
