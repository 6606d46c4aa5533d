/*
 * Builds a password-change request for the encryption module from the old and new passwords given
 * to the chained setters. Nothing is validated, so an unset password is sent as null.
 */
package com.syrino.sdk.sdkabi._params.encrypt;

import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdpmsgs.encrypt.CCmChangePwdReq;

public class ParamsEncryptChangePsw extends SdkBaseParams<CCmChangePwdReq> {

    public String m_strOldPwd, m_strNewPwd;

    public ParamsEncryptChangePsw setM_strOldPwd(String m_strOldPwd) {
        this.m_strOldPwd = m_strOldPwd;
        return this;
    }

    public ParamsEncryptChangePsw setM_strNewPwd(String m_strNewPwd) {
        this.m_strNewPwd = m_strNewPwd;
        return this;
    }

    @Override
    public CCmChangePwdReq build() {
        CCmChangePwdReq sdpMessageCmChangePwdReq = new CCmChangePwdReq();
        // The session ID is always sent as 0, and no setter exposes it.
        sdpMessageCmChangePwdReq.m_nSessionId = 0;
        sdpMessageCmChangePwdReq.m_strNewPwd = m_strNewPwd;
        sdpMessageCmChangePwdReq.m_strOldPwd = m_strOldPwd;
        return sdpMessageCmChangePwdReq;
    }

}
