/*
 * Builds a keep-alive request that carries only the current user token, read from the shared SDK
 * user options each time build() runs.
 */
package com.syrino.sdk.sdkabi._params.auth;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.auth.CUserKeepAliveReq;

/**
 * Builds the keep-alive request for the logged-in user's token.
 */
public class ParamsKeepLive extends SdkBaseParams<CUserKeepAliveReq> {

    @Override
    public CUserKeepAliveReq build() {
        CUserKeepAliveReq req = new CUserKeepAliveReq();
        // The token is read here and not stored, so a token replaced by a later login is picked
        // up; no check is added, so an empty token is sent as is.
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
