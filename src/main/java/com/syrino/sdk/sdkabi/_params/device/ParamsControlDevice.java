/*
 * Builds the request with only the current user's domain code and token, read from the shared SDK
 * user options; no other field is set here.
 */
package com.syrino.sdk.sdkabi._params.device;

import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.device.CPTZControlReq;

/**
 * Builds CPTZControlReq for the logged-in user.
 */
public class ParamsControlDevice extends SdkBaseParams<CPTZControlReq> {

    @Override
    public CPTZControlReq build() {
        CPTZControlReq req = new CPTZControlReq();
        req.strUserDomainCode = HYClient.getSdkOptions().User().getDomainCode();
        req.strUserTokenID = HYClient.getSdkOptions().User().getUserTokenId();
        return req;
    }
}
