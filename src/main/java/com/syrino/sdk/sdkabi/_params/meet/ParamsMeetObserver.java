/*
 * Builds a CMeetingStateObserverReq that asks for state updates on one meeting, keyed by meeting
 * ID and meeting domain code. assertValidate checks both fields before the request is built.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CMeetingStateObserverReq;

public class ParamsMeetObserver extends SdkBaseParams {
    /**
     * Defaults to 0, not -1, so an unset ID passes the nMeetID < 0 check.
     */
    int nMeetID;
    String strMeetDomainCode;

    public ParamsMeetObserver setMeetID(int nMeetID) {
        this.nMeetID = nMeetID;
        return this;
    }

    public ParamsMeetObserver setMeetDomainCode(String strMeetDomainCode) {
        this.strMeetDomainCode = strMeetDomainCode;
        return this;
    }

    @Override
    public CMeetingStateObserverReq build() {
        CMeetingStateObserverReq req = new CMeetingStateObserverReq();
        // Always 1. This class has no way to build a request that sets nEnable to another value.
        req.nEnable = 1;
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.nMeetingID = nMeetID;
        req.strDomainCode = strMeetDomainCode;
        return req;
    }


    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        if (nMeetID < 0) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet observer Need MeetID"));
            }
            return false;
        }
        // The ID check runs before this one, so a request missing both fields reports only the
        // missing ID.
        if (TextUtils.isEmpty(strMeetDomainCode)) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet observer Need MeetDomainCode"));
            }
            return false;
        }
        return true;
    }
}
