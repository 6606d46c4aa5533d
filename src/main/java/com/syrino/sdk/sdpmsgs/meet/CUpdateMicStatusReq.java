package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CUpdateMicStatusReq extends SdpMessageNetwork {
    /**
     * Request id; the reply uses the separate id 55240 in CUpdateMicStatusRsp.
     */
    public final static int SelfMessageId = 55238;

    public CUpdateMicStatusReq() {
        super(SelfMessageId);
    }

    public String strUserDomainCode;                   //用户域编号
    public String strUserTokenID;                   //用户TokenID
    public String strMeetingDomainCode;                   //会议域编号
    public int nMeetingID;                   //会议编号
    /**
     * Meaning per mode is given by the table below, one row per value 0 to 6.
     */
    public int nMicStatus;                   //麦状态
    /*
    int  单向 双向  广播
    0    大    简     免
    1    简    免     大
    2    通    简   大
    3    免    简   大
    4    简    通     大
    5    简    免     通
    6    免    简       大
     */

    @Override
    public String toString() {
        return "CUpdateMicStatusReq{" +
                "strUserDomainCode='" + strUserDomainCode + '\'' +
                ", strUserTokenID='" + strUserTokenID + '\'' +
                ", strMeetingDomainCode='" + strMeetingDomainCode + '\'' +
                ", nMeetingID=" + nMeetingID +
                ", nMicStatus=" + nMicStatus +
                '}';
    }
}
