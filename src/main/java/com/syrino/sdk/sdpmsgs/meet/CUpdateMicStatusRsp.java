/*
 * Response to a microphone status update, with message number 55240. It holds a result code and a
 * description, and toString prints both on a single braced line.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CUpdateMicStatusRsp extends SdpMessageNetwork {
    public final static int SelfMessageId = 55240;

    public CUpdateMicStatusRsp() {
        super(SelfMessageId);

    }

    public int nResultCode;                   //结果码
    public String strResultDescribe;                   //结果描述

    @Override
    public String toString() {
        return "CUpdateMicStatusRsp{" +
                "nResultCode=" + nResultCode +
                ", strResultDescribe='" + strResultDescribe + '\'' +
                '}';
    }
}
