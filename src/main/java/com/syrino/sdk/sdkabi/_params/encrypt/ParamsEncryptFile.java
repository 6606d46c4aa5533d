/*
 * Builds a request that encrypts or decrypts a file. The source path goes into the data field and
 * the destination path into the parameter field of an IM-processing request, and encryption is the
 * default direction.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.cmf.sdp.SdpMessageCmProcessIMReq;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class ParamsEncryptFile extends SdkBaseParams<SdpMessageCmProcessIMReq> {

    public String m_strSrcFile, m_strDstFile;
    public boolean doEncrypt = true;

    public String getSrcFile() {
        return m_strSrcFile;
    }

    public ParamsEncryptFile setSrcFile(String src) {
        m_strSrcFile = src;
        return this;
    }

    public String getDstFile() {
        return m_strDstFile;
    }

    public ParamsEncryptFile setDstFile(String dst) {
        m_strDstFile = dst;
        return this;
    }

    public boolean isDoEncrypt() {
        return doEncrypt;
    }

    public ParamsEncryptFile setDoEncrypt(boolean doEncrypt) {
        this.doEncrypt = doEncrypt;
        return this;
    }

    @Override
    public SdpMessageCmProcessIMReq build() {
        SdpMessageCmProcessIMReq req = new SdpMessageCmProcessIMReq();
        // Command 1 encrypts and 2 decrypts; ParamsEncryptTextMsg uses the same mapping.
        req.m_nCmProcCmd = doEncrypt ? 1 : 2;
        req.m_nCmSessionId = 0;
        // Data type 2 marks the payload as file paths, while text messages use type 1.
        req.m_nDataType = 2;
        req.m_nSeqNo = 0;
        req.m_strData = m_strSrcFile;
        req.m_strParam = m_strDstFile;

        return req;
    }

}
