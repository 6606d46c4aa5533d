/*
 * Text message push with message number 54519. It carries a session id, the text, an importance
 * flag, a group type and the sender's domain and id. isImportant turns the 0/1 flag into a
 * boolean, and toString lists every field line by line.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNotify;

/**
 * <pre>
 * 推送文本消息推送消息（54519）
 *
 */

public class CNotifyMsgToMuliteUser extends SdpMessageNotify {
    public final static int SelfMessageId = 54519;

    public CNotifyMsgToMuliteUser() {
        super(SelfMessageId);
    }

    public int nMsgSessionID;//消息会话ID（唯一标识）
    public String strMsg;//消息
    public int nImportant;//重要消息，0-不是，1-是
    /**
     * Declared as a String here but as an int in CNotifyMsgToUser, so checks against the codes
     * below must compare text such as "2".
     */
    public String nGroupType;//群组类型
    // 0 用户到设备
    // 1 用户到用户
    // 2 组织群
    // 3 群组群
    public String strUserDomainCode; //用户域编码
    public String strUserID; //用户Id

    /**
     * True only for 1; 0 and any other value give false.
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
                + "\nnGroupType："+nGroupType
                + "\nstrUserDomainCode："+strUserDomainCode
                + "\nstrUserID " + strUserID;
    }
}
