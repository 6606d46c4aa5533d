/*
 * Push of one text message with message number 54501. It carries the same fields as the multi-user
 * push, except that nGroupType is an int here. isImportant tests the flag, and toString prints
 * each field on its own line.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNotify;

/**
 * <pre>
 * 推送文本消息推送消息（54501）
 *
 */
public class CNotifyMsgToUser extends SdpMessageNotify {
    public final static int SelfMessageId = 54501;

    public CNotifyMsgToUser() {
        super(SelfMessageId);
    }

    public int nMsgSessionID;//消息会话ID（唯一标识）
    public String strMsg;//消息
    public int nImportant;//重要消息，0-不是，1-是
    public String strUserDomainCode;//用户域编码
    public int nGroupType;//群组类型
    // 0 用户到设备
    // 1 用户到用户
    // 2 组织群
    // 3 群组群
    public String strUserID; //用户Id

    /**
     * Only the value 1 counts as important, so an unexpected code such as 2 reads as not
     * important.
     */
    public boolean isImportant(){
        return nImportant == 1;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " 请求消息--->\n消息号：" + SelfMessageId
                + "\nnMsgSessionID："+nMsgSessionID
                + "\nstrMsg："+strMsg
                + "\nnImportant："+nImportant
                + "\nstrUserDomainCode："+strUserDomainCode
                + "\nnGroupType："+nGroupType
                + "\nstrUserID " + strUserID;
    }
}
