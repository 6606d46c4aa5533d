/*
 * Builds the whiteboard-exit request with only the current user's domain code and token, read from
 * the shared SDK user options.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.whiteboard.CExitWhiteboardReq;

/**
 * Builds CExitWhiteboardReq for the logged-in user.
 */
public class ParamsCloseWhiteBoard extends SdkBaseParams<CExitWhiteboardReq> {

    @Override
    public CExitWhiteboardReq build() {
        CExitWhiteboardReq req = new CExitWhiteboardReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
