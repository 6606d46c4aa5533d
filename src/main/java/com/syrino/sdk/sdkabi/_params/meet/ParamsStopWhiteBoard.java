/*
 * Makes the matching stop-whiteboard-share request. Like the start case, it sets only the current
 * user's domain code and token, read fresh from the SDK options on each build call.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.whiteboard.CStopWhiteboardShareReq;

/**
 * Builds CStopWhiteboardShareReq for the logged-in user.
 */
public class ParamsStopWhiteBoard extends SdkBaseParams<CStopWhiteboardShareReq> {

    @Override
    public CStopWhiteboardShareReq build() {
        CStopWhiteboardShareReq req = new CStopWhiteboardShareReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
