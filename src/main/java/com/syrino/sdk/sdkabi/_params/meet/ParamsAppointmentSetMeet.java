/*
 * Builds the predetermined-meeting request with the current user, read from the shared SDK options
 * at build time, as initiator: domain code, token and name.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CSetPredetermineMeetingReq;

/**
 * Builds the appointment (predetermined meeting) request with the logged-in user as initiator.
 */
public class ParamsAppointmentSetMeet extends SdkBaseParams<CSetPredetermineMeetingReq> {

    @Override
    public CSetPredetermineMeetingReq build() {
        CSetPredetermineMeetingReq req = new CSetPredetermineMeetingReq();
        req.strInitiaterUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strInitiaterUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        // All three come from the same options, so they describe whoever is logged in when build()
        // runs.
        req.strInitiaterUserName = HYClient.getSdkOptions().User().getUserName();
        return req;
    }
}
