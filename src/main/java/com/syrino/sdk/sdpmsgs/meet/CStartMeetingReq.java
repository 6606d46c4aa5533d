/*
 * Holds the fields of a request to start a meeting right away, with message number 54401, which
 * the constructor passes to the SdpMessageNetwork superclass. Fields are public and set directly,
 * and participants go in lstMeetingUserInfo as UserInfo entries. toString prints most fields line
 * by line and shows the list only by its size.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 * 发起会议请求消息（54401）
 *
 */

public class CStartMeetingReq extends SdpMessageNetwork
{
    public final static int SelfMessageId = 54401;

    public CStartMeetingReq()
    {
        super(SelfMessageId);
    }

    public String strInitiaterUserDomainCode;//呼叫方用户域编码
    public String strInitiaterUserTokenID;//呼叫方用户TokenID
    public String strInitiaterUserName;//呼叫方用户名
    public String strMeetingDomainCode;//会议域编码，若为空，则为本域
    public String strMeetingName;//会议名称
    public String strMeetingDesc;//会议描述
    public String strTrunkPara;//中继信息，由开放平台行业自定义，XML格式
    public String strMainUserDomainCode;//主控用户域编码
    public String strMainUserID;//主控用户编号
    public int nMeetingMode;//会议模式，0-固定码分模式，1-标准模式，2-调度模式，若小于0，为非标准可扩充模式
    public int nEncrypt;//加密方式，0-不加密，1-加密
    public int nRecord;//录制方式，0-不录制，1-实时录制，2-延时录像
    public int nInviteStyle;//邀请方式，0-顺序呼叫，1-同时呼叫，其他-自定义呼叫方式
    public int nSynthesise;//音频模式，值大于0，则要响应混响会议事件，否则不响应；bit0：组播方式，bit1：混流方式
    /**
     * As an int field it starts at 0, the "no" setting, unless a caller sets it to 1.
     */
    public int nForceInvite;//是否强制邀请，0，否，默认，1，是，发起会议，若有与会用户不在线或者忙不能立即参会，则会议明确失败
    public int nVoiceIntercom;//语音会议, 1:普通语音会议
    public ArrayList<UserInfo> lstMeetingUserInfo;//与会用户列表

    @Override
    public String toString()
    {
        // The conditional prints "null" as the size when lstMeetingUserInfo is null, so logging a
        // half-filled request does not dereference the list.
        return getClass().getSimpleName() + " 请求消息--->\n消息号：" + SelfMessageId
                + "\nstrInitiaterUserDomainCode " + strInitiaterUserDomainCode
                + "\nstrInitiaterUserTokenID " + strInitiaterUserTokenID
                + "\nstrInitiaterUserName " + strInitiaterUserName
                + "\nstrMeetingDomainCode " + strMeetingDomainCode
                + "\nstrMeetingName " + strMeetingName
                + "\nstrMeetingDesc " + strMeetingDesc
                + "\nstrTrunkPara " + strTrunkPara
                + "\nstrMainUserDomainCode " + strMainUserDomainCode
                + "\nstrMainUserID " + strMainUserID
                + "\nnMeetingMode " + nMeetingMode
                + "\nnRecord " + nRecord
                + "\nnInviteStyle " + nInviteStyle
                + "\nnSynthesise " + nSynthesise
                + "\nlstMeetingUserInfo size " + (lstMeetingUserInfo == null ? null : lstMeetingUserInfo.size());
    }

    /**
     * Has the same shape as the UserInfo in the booking request but is a separate nested type, so
     * an instance of one cannot go into the other's list. nDevType starts at 1, and setDevTypeUser
     * and setDevTypeDevice set it to 1 or 2.
     */
    public static class UserInfo implements Serializable
    {
        public String strUserDomainCode;//用户域编码
        public String strUserID;//用户编号
        public String strUserName;//用户名
        public int nDevType = 1;//用户类型，1-用户 2-设备

        public void setDevTypeUser(){
            nDevType = 1;
        }

        public void setDevTypeDevice(){
            nDevType = 2;
        }
    }

}
