/*
 * Request message to start mobile capture, carrying the user's token, domain, name, trunk
 * parameters and recording choice. The constructor passes the fixed message id to
 * SdpMessageNetwork.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStartMobileCaptureReq extends SdpMessageNetwork {
    public static final int SelfMessageId = 0x0000D3BD;
    public String strUserTokenID;
    public String strUserDomainCode;
    public String strUserName;
    public String strTrunkPara;
    //0 不录像
    //1 自动录像
    public int nRecord;
    //自动录像的ID
    public int nWaitRecordID;

    public CStartMobileCaptureReq() {
        super(SelfMessageId);
    }

    /**
     * Prints the message id, domain code, trunk parameters and token; the user name and both
     * recording fields are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append(" 请求消息--->\n")
                .append("消息号：").append(SelfMessageId).append("\n")
                .append("strUserDomainCode ").append(strUserDomainCode).append("\n")
                .append("strTrunkPara ").append(strTrunkPara).append("\n")
                .append("strUserTokenID ").append(strUserTokenID);
        return sb.toString();
    }
}
