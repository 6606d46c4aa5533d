/*
 * Produces a begin-recording request filled only with the current user's domain code and token.
 * Nothing else is set, and no validation beyond the base class is added.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CBeginMeetingRecordReq;

/**
 * Builds CBeginMeetingRecordReq for the logged-in user.
 */
public class ParamsStartMeetRecord extends SdkBaseParams<CBeginMeetingRecordReq> {

    @Override
    public CBeginMeetingRecordReq build() {
        CBeginMeetingRecordReq req = new CBeginMeetingRecordReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
