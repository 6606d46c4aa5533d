/*
 * Outgoing request to push one text message to several recipients, with message number 54519. The
 * recipients are listed in listUser as SendUserBean entries. toString prints the list through
 * ArrayList's own toString, so each entry shows as its SendUserBean toString, and a null list
 * prints as "null".
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.util.ArrayList;

/**
 * <pre>
 * 推送文本消息推送消息（54519）
 *
 */

public class CSendMsgToMultiUserReq extends SdpMessageNetwork {
    public final static int SelfMessageId = 54519;

    public CSendMsgToMultiUserReq() {
        super(SelfMessageId);
    }

    public int nMsgSessionID;//消息会话ID（唯一标识）
    public String strMsg;//消息
    public int nImportant;//重要消息，0-不是，1-是
    public int nGroupType;//群组类型
    public ArrayList<SendUserBean> listUser;

    @Override
    public String toString() {
        return getClass().getSimpleName() + " 请求消息--->\n消息号：" + SelfMessageId
                + "\nnMsgSessionID："+nMsgSessionID
                + "\nstrMsg："+strMsg
                + "\nnGroupType："+nGroupType
                + "\nnImportant："+nImportant
                + "\nlistUser："+listUser
                ;
    }
}
