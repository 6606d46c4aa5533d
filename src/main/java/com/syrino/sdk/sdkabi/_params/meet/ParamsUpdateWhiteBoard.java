/*
 * Creates a whiteboard-update request that carries only the logged-in user's domain code and
 * token. This class adds no fields or validation of its own beyond the base class.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.whiteboard.CUpdateWhiteboardReq;

/**
 * Builds CUpdateWhiteboardReq for the logged-in user.
 */
public class ParamsUpdateWhiteBoard extends SdkBaseParams<CUpdateWhiteboardReq> {

    @Override
    public CUpdateWhiteboardReq build() {
        CUpdateWhiteboardReq req = new CUpdateWhiteboardReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
