/*
 * Creates the predetermined-meeting notify request, which carries only the current user's domain
 * code and token. Both are fetched from the SDK options each time build runs, so a newer login is
 * picked up.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.meet.CSendNotifyPredetermineMeetingReq;

/**
 * Builds CSendNotifyPredetermineMeetingReq for the logged-in user.
 */
public class ParamsSendMeetNotify extends SdkBaseParams<CSendNotifyPredetermineMeetingReq> {

    @Override
    public CSendNotifyPredetermineMeetingReq build() {
        CSendNotifyPredetermineMeetingReq req = new CSendNotifyPredetermineMeetingReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
