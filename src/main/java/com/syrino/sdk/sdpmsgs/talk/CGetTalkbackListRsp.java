/*
 * Carries the reply to a talkback-group list query: a list of TalkbackInfoList entries, a total
 * record count, the user domain, and a result code with its description. The fields are filled
 * from outside. The only logic here passes the message number to the base constructor and builds a
 * summary string.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

import java.io.Serializable;
import java.util.ArrayList;

public class CGetTalkbackListRsp extends SdpMessageBase{
    public static final int SelfMessageId = 54327;
//对讲组列表
    public ArrayList<TalkbackInfoList> lstTalkbackInfo;
//总记录数
    public int nTotalSize;
//用户域
    public String strDomainCode;
//结果码
    public int nResultCode;
//结果描述，与nResultCode对应
    public String strResultDescribe;

    public CGetTalkbackListRsp() {
        super(SelfMessageId);
    }

    public static class TalkbackInfoList implements Serializable
    {
//对讲组名称
        public String strTalkbackName;
//对讲组描述
        public String strTalkbackDesc;
//专线参数
        public String strTrunkPara;
//对讲组状态，0：等待建立 1：正常对讲 2：对讲结束
        public int nStatus;
//1:正常对讲 2：一对一对讲 3：会议式对讲 4:合并成组
        public int nMode;
//对讲组建立时间
        public String strStartTime;

//对讲组ID
        public int nTalkbackID;
//对讲时长(s)
        public int nTimeDuration;
    }

    /**
     * Prints the list size instead of its entries, and prints null when lstTalkbackInfo was never
     * set.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " 响应消息--->" + "\n消息号：" + SelfMessageId + "\nstrResultDescribe" + strResultDescribe
                 + "\nnResultCode" + nResultCode + "\nnTotalSize" + nTotalSize + "\nstrDomainCode" + strDomainCode + "\nnResultCode"
                + nResultCode + "\nlstTalkbackInfo size = " + (lstTalkbackInfo == null ? null : lstTalkbackInfo.size());
    }
}
