/*
 * Holds a meeting's domain code and ID for an info request and checks them before use. build
 * copies both into CGetMeetingInfoReq, together with the logged-in user's domain code and token
 * read at build time.
 */
package com.syrino.sdk.sdkabi._params.meet;

import android.text.TextUtils;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.SDKInnerMessageCode;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingInfoReq;

/**
 * Asks for the details of one meeting.
 */
public class ParamsRequestMeetInfo extends SdkBaseParams<CGetMeetingInfoReq> {

    String strMeetingDomainCode;
    /**
     * Starts at -1, so a caller who never sets the ID fails validation.
     */
    int nMeetingID = -1;

    public ParamsRequestMeetInfo setMeetDomainCode(String domainCode) {
        this.strMeetingDomainCode = domainCode;
        return this;
    }

    public ParamsRequestMeetInfo setMeetID(int meetId) {
        this.nMeetingID = meetId;
        return this;
    }

    @Override
    public CGetMeetingInfoReq build() {
        CGetMeetingInfoReq req = new CGetMeetingInfoReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        req.strMeetingDomainCode = strMeetingDomainCode;
        req.nMeetingID = nMeetingID;
        return req;
    }

    @Override
    public boolean assertValidate(SdkCallback callback) {
        if (!super.assertValidate(callback)) {
            return false;
        }
        // The domain code is checked before the ID, and only the first gap is reported. For
        // example, a set domain code with ID -1 gives "Meet Detail Need MeetID". A null callback
        // just gets false back.
        String missing = TextUtils.isEmpty(strMeetingDomainCode) ? "MeetDomainCode"
                : nMeetingID < 0 ? "MeetID" : null;
        if (missing != null) {
            if (null != callback) {
                callback.onError(SDKInnerMessageCode.PARAMS_INVALIDATE("Meet Detail Need " + missing));
            }
            return false;
        }
        return true;
    }
}
