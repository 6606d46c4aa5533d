/*
 * Response message for starting mobile capture, holding a result code and description, the capture
 * id, its domain code and the recording id. The constructor passes the fixed message id to
 * SdpMessageBase.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStartMobileCaptureRsp extends SdpMessageBase {
    public static final int SelfMessageId = 0x0000D3BF;
    public String strResultDescribe;
    public int nResultCode;
    public int nCaptureID;
    public String strCaptureDomainCode;
    //录像的ID，此值不为0是代表自动录像成功
    public int nRecordID;

    public CStartMobileCaptureRsp() {
        super(SelfMessageId);
    }

    /**
     * Prints the message id, result description, result code, capture id and domain code;
     * nRecordID is not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append(" 响应消息--->\n")
                .append("消息号：").append(SelfMessageId).append("\n")
                .append("strResultDescribe").append(strResultDescribe).append("\n")
                .append("nResultCode ").append(nResultCode).append("\n")
                .append("nCaptureID ").append(nCaptureID).append("\n")
                .append("strCaptureDomainCode ").append(strCaptureDomainCode);
        return sb.toString();
    }
}
