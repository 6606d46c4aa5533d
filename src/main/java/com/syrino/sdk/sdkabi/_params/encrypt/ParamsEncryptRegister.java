/*
 * Builds a user-registration request for the encryption server. The user ID and the server IP and
 * port are taken from global SDK options each time build runs, so there is nothing to set
 * beforehand.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmRegisterUserReq;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptRegister  extends SdkBaseParams<SdpMessageCmRegisterUserReq> {


    public ParamsEncryptRegister() {
    }

    @Override
    public SdpMessageCmRegisterUserReq build() {
        SdpMessageCmRegisterUserReq sdpMessageCmRegisterUserReq = new SdpMessageCmRegisterUserReq();
        sdpMessageCmRegisterUserReq.m_strUserId = HYClient.getSdkOptions().User().getUserId();
        sdpMessageCmRegisterUserReq.m_nServerPort = HYClient.getSdkOptions().Network().getEncryptPort();
        sdpMessageCmRegisterUserReq.m_strServerIP = HYClient.getSdkOptions().Network().getEncryptIP();
        return sdpMessageCmRegisterUserReq;
    }
}
