/*
 * Makes a start-whiteboard-share request that holds just the caller's domain code and token, taken
 * from the SDK options when build is called. The class has no setters and no extra checks.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.whiteboard.CStartWhiteboardShareReq;

/**
 * Builds CStartWhiteboardShareReq for the logged-in user.
 */
public class ParamsStartWhiteBoard extends SdkBaseParams<CStartWhiteboardShareReq> {

    @Override
    public CStartWhiteboardShareReq build() {
        CStartWhiteboardShareReq req = new CStartWhiteboardShareReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
