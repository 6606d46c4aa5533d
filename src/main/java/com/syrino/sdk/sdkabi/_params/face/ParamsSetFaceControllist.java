/*
 * Builds the face control-list request with only the current user's domain code and token, read
 * from the shared SDK user options at build time.
 */
package com.syrino.sdk.sdkabi._params.face;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.face.CSetMobileFaceRecControlListReq;

/**
 * Builds CSetMobileFaceRecControlListReq for the logged-in user.
 */
public class ParamsSetFaceControllist extends SdkBaseParams<CSetMobileFaceRecControlListReq> {

    @Override
    public CSetMobileFaceRecControlListReq build() {
        CSetMobileFaceRecControlListReq req = new CSetMobileFaceRecControlListReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
