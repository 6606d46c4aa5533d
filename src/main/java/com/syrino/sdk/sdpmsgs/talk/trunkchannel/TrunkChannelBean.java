/*
 * Serializable holder for one trunk channel: id, name, creation time, domain code, a type code and
 * a pass-through object.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import java.io.Serializable;

public class TrunkChannelBean implements Serializable {
    /**
     * Candidate values for nTrunkChannelType, which are distinct powers of two: 1, 2, 4 and 8.
     */
    public static final int CHANNLE_TYPE_STATIC = 1;
    public static final int CHANNLE_TYPE_TMP_ING = 2;
    public static final int CHANNLE_TYPE_TMP_FINISH = 4;
    public static final int CHANNLE_TYPE_DEFAULT = 8;

    public int nTrunkChannelID;
    /*
     * 此字段为透传参数
     * */
    public Object extr;
    public String strTrunkChannelName;
    public String strCreateTime;
    /*
     * 字段标识SDP系统中对中继通道是静态组或者是临时组
     * 1：静态组
     * 2：临时组申请中
     * 4：临时组申请结束
     * 8：默认
     * */
    public int nTrunkChannelType;
    public String strTrunkChannelDomainCode;
}
