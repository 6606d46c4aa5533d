/*
 * Holds a talkback's domain code and ID and fails validation while either is missing. build copies
 * both into CGetTalkbackInfoReq with the user's domain code and token, read at build time.
 */
package com.syrino.sdk.sdkabi._params.talk;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.talk.CGetTalkbackInfoReq;

/**
 * Asks for the details of one talkback.
 */
public class ParamsRequestTalkInfo extends SdkBaseParams<CGetTalkbackInfoReq> {

    String strTalkDomainCode;
    /**
     * Stays at -1 until setTalkID is called, so an untouched instance fails validation.
     */
    int nTalkId = -1;

    public ParamsRequestTalkInfo setTalkDomainCode(String domainCode) {
        this.strTalkDomainCode = domainCode;
        return this;
    }

    public ParamsRequestTalkInfo setTalkID(int talkId) {
        this.nTalkId = talkId;
        return this;
    }

    @Override
    public CGetTalkbackInfoReq build() {
        CGetTalkbackInfoReq req = new CGetTalkbackInfoReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strTalkbackDomainCode = strTalkDomainCode;
        req.nTalkbackID = nTalkId;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // The base checks run first, then the domain code, then the ID. A null callback only
        // suppresses the error report; the result is still false.
        String missing = TextUtils.isEmpty(strTalkDomainCode) ? "TalkDomainCode"
                : nTalkId < 0 ? "TalkID" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Talk Detail Need " + missing));
            }
            return false;
        }
        return true;
    }
}
