/*
 * Init request carrying a user id, device type, device path and password, KDC and DCM server IPs
 * and ports, a device fd and flags, under type 0xB172.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmInitReq extends SdpMessageBase {
    public String m_strUserId;
    public int m_nDevType;
    public String m_strDevPath;
    public String m_strDevPasswd;
    public String m_strKdcServerIP;
    public int m_nKdcServerPort;
    public String m_strDcmServerIP;
    public int m_nDcmServerPort;
    public int m_nDevFd;
    public int m_nFlags;

    public static final int SelfMessageId = 0xB172;

    public SdpMessageCmInitReq() {
        super(SelfMessageId);
    }
}
