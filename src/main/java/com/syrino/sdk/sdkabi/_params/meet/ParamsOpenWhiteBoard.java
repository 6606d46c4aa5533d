/*
 * Builds a whiteboard-entry request that carries only the logged-in user's domain code and token,
 * both read from the SDK options at the moment build is called.
 */
package com.syrino.sdk.sdkabi._params.meet;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.whiteboard.CEnterWhiteboardReq;

/**
 * Builds CEnterWhiteboardReq for the logged-in user.
 */
public class ParamsOpenWhiteBoard extends SdkBaseParams<CEnterWhiteboardReq> {

    @Override
    public CEnterWhiteboardReq build() {
        CEnterWhiteboardReq req = new CEnterWhiteboardReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
