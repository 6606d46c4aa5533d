/*
 * Builds a request that encrypts or decrypts a text string, using the same IM-processing request
 * as files but with data type 1 and an empty parameter. Encryption is the default, and
 * setDoEncrypt(false) changes the command from 1 to 2.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmProcessIMReq;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptTextMsg extends SdkBaseParams<SdpMessageCmProcessIMReq> {

    public String m_strData;
    public boolean doEncrypt = true;

    public String getM_strData() {
        return m_strData;
    }

    public ParamsEncryptTextMsg setM_strData(String m_strData) {
        this.m_strData = m_strData;
        return this;
    }

    public boolean isDoEncrypt() {
        return doEncrypt;
    }

    public ParamsEncryptTextMsg setDoEncrypt(boolean doEncrypt) {
        this.doEncrypt = doEncrypt;
        return this;
    }

    @Override
    public SdpMessageCmProcessIMReq build() {
        SdpMessageCmProcessIMReq req = new SdpMessageCmProcessIMReq();
        req.m_nCmProcCmd = doEncrypt ? 1 : 2;
        // The session ID and sequence number are fixed at 0 for every message.
        req.m_nCmSessionId = 0;
        req.m_nDataType = 1;
        req.m_nSeqNo = 0;
        req.m_strData = m_strData;
        req.m_strParam = "";

        return req;
    }

}
