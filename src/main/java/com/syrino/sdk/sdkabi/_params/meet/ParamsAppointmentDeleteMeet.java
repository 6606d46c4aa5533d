/*
 * Builds the meeting-delete request with only the current user's domain code and token, read from
 * the shared SDK user options.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CDelMeetingInfoReq;

/**
 * Builds CDelMeetingInfoReq for the logged-in user.
 */
public class ParamsAppointmentDeleteMeet extends SdkBaseParams<CDelMeetingInfoReq> {

    @Override
    public CDelMeetingInfoReq build() {
        CDelMeetingInfoReq req = new CDelMeetingInfoReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
