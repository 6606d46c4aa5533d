/*
 * Builds the file-convert request with only the current user's domain code and token, read from
 * the shared SDK user options when build() runs.
 */
package com.syrino.sdk.sdkabi._params.io;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.io.CStartFileConvertReq;

/**
 * Builds CStartFileConvertReq for the logged-in user.
 */
public class ParamsStartFileConvert extends SdkBaseParams<CStartFileConvertReq> {

    @Override
    public CStartFileConvertReq build() {
        CStartFileConvertReq req = new CStartFileConvertReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
