/*
 * Builds a notify-URL request from the URL and notify domain code set here, plus the current
 * user's domain code and token read from the shared user options. assertValidate requires a
 * non-empty URL only.
 */
package com.syrino.sdk.sdkabi._params.auth;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.auth.CSetUseNotifyUrlReq;

/**
 * Tells the server the web address it notifies about this user's media events.
 */
public class ParamsSetUserNotifyURL extends SdkBaseParams<CSetUseNotifyUrlReq> {

    /**
     * Both stay null until set; only the URL is checked before sending.
     */
    String strNotifyUrl;
    String strNotifyDomainCode;

    public ParamsSetUserNotifyURL setNotifyURL(String url) {
        this.strNotifyUrl = url;
        return this;
    }

    public ParamsSetUserNotifyURL setNotifyDomainCode(String domainCode) {
        this.strNotifyDomainCode = domainCode;
        return this;
    }

    @Override
    public CSetUseNotifyUrlReq build() {
        CSetUseNotifyUrlReq req = new CSetUseNotifyUrlReq();
        // User domain code and token come from the shared options at build time, not from this
        // object.
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strNotifyUrl = strNotifyUrl;
        // A missing notify domain code is sent as null, since assertValidate does not check it.
        req.strNotifyDomainCode = strNotifyDomainCode;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // TextUtils.isEmpty treats null and "" alike, so both fail with the same error.
        if (TextUtils.isEmpty(strNotifyUrl)) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("SetUserNotifyURL Need NotifyURL"));
            }
            return false;
        }
        return true;
    }
}
