/*
 * Holds a reason and an auto-repeat-login flag for a kick-out. build() copies only the reason into
 * the request; callers read the flag back through isAutoRepeatLogin().
 */
package com.syrino.sdk.sdkabi._params.auth;

import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.auth.CKickoutUserReq;

/**
 * Kicks out the session that holds this user's login; AbilityKickout fills in the token to kick.
 * With auto repeat login the ability logs in again once the kick succeeds.
 */
public class ParamsKickout extends SdkBaseParams<CKickoutUserReq> {

    /**
     * Defaults to false and never goes into the request itself.
     */
    boolean autoRepeatLogin;
    String strReason;

    public ParamsKickout setAutoRepeatLogin(boolean autoRepeatLogin) {
        this.autoRepeatLogin = autoRepeatLogin;
        return this;
    }

    public boolean isAutoRepeatLogin() {
        return autoRepeatLogin;
    }

    public ParamsKickout setReason(String reason) {
        this.strReason = reason;
        return this;
    }

    @Override
    public CKickoutUserReq build() {
        CKickoutUserReq req = new CKickoutUserReq();
        // Null when setReason was never called; copied unchanged, with no check.
        req.strReason = strReason;
        return req;
    }
}
