/*
 * Builds a log-info upload request that carries only the current user's domain code and token,
 * read from the shared SDK user options at build time.
 */
package com.syrino.sdk.sdkabi._params.auth;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.auth.CUploadLogInfoReq;

/**
 * Builds CUploadLogInfoReq for the logged-in user.
 */
public class ParamsUpLoadLogInfo extends SdkBaseParams<CUploadLogInfoReq> {

    @Override
    public CUploadLogInfoReq build() {
        CUploadLogInfoReq req = new CUploadLogInfoReq();
        // Read on each build() call, so values changed by a new login are used.
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
