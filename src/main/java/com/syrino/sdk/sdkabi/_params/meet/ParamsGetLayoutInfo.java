/*
 * Builds the layout-info request with only the current user's domain code and token, read from the
 * shared SDK user options at build time.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CGetMeetingLayoutInfoReq;

/**
 * Builds CGetMeetingLayoutInfoReq for the logged-in user.
 */
public class ParamsGetLayoutInfo extends SdkBaseParams<CGetMeetingLayoutInfoReq> {

    @Override
    public CGetMeetingLayoutInfoReq build() {
        CGetMeetingLayoutInfoReq req = new CGetMeetingLayoutInfoReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
