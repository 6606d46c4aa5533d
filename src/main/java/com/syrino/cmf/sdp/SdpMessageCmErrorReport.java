/*
 * Error report carrying a result code, description, message id and integer parameter. The result
 * code constants separate no error (0) from KDC (-1) and DCM (-2) errors.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmErrorReport extends SdpMessageBase {
    public int m_nResultCode;
    public String m_strResultDescribe;
    public int m_nMsgId;
    public int m_nParam;

    public static final int CM_NO_ERROR = 0;
    public static final int CM_KDC_ERROR = (-1);
    public static final int CM_DCM_ERROR = (-2);
    public static final int SelfMessageId = 0xB186;

    public SdpMessageCmErrorReport() {
        super(SelfMessageId);
    }
}
