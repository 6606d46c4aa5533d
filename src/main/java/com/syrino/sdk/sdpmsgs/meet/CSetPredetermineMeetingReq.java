/*
 * Carries the fields of a request to book a meeting for a later time, with message number 54485,
 * which the constructor passes to the SdpMessageNetwork superclass. Callers set the public fields
 * directly and add each participant as a UserInfo entry in lstMeetingUserInfo. toString renders
 * most of the fields one per line for logging, and shows the participant list only by its size.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 * 创建预约会议请求消息（54485）
 *
 */

public class CSetPredetermineMeetingReq extends SdpMessageNetwork
{
    /**
     * The constructor passes this same constant to super and toString prints it, so both always
     * report the same number.
     */
    public final static int SelfMessageId = 54485;

    public CSetPredetermineMeetingReq()
    {
        super(SelfMessageId);
    }

    public String strInitiaterUserDomainCode;//呼叫方用户域编码
    public String strInitiaterUserTokenID;//呼叫方用户TokenID
    public String strInitiaterUserName;//呼叫方用户名
    public String strMeetingDomainCode;//会议域编码，若为空，则为本域
    /**
     * Java starts int fields at 0, so this stays at automatic number assignment unless a caller
     * sets it.
     */
    public int nMeetingID = 0;//会议号，0-自动分配，非0-指定会议号，若已占用，则错误
    public String strMeetingName;//会议名称
    public String strMeetingDesc;//会议描述
    public String strTrunkPara;//中继信息，由开放平台行业自定义，XML格式
    public String strMainUserDomainCode;//主控用户域编码
    public String strMainUserID;//主控用户编号
    public String dtMeetingStartTime;//会议时间，格式为yyyy-MM-DD hh:mm
    public int nMeetingDuration;//会议时长，单位：秒
    public int nMeetingMode;//会议模式，0-固定码分模式，1-标准模式，2-调度模式，若小于0，为非标准可扩充模式
    public int nStartImmediately;//会议到开始时间由系统默认构建，0-否，1-是
    /**
     * Starts at 1, while the other int fields in this class start at 0.
     */
    public int nForceInvite = 1;//强制邀请，保留参数不获取
    public int nRecord;//录制方式，0-不录制，1-实时录制，2-延时录像
    public int nInviteStyle;//邀请方式，0-顺序呼叫，1-同时呼叫，其他-自定义呼叫方式
    public int nSynthesise;//音频模式，值大于0，则要响应混响会议事件，否则不响应；bit0：组播方式，bit1：混流方式
    public int nVoiceIntercom;//语音会议, 1:普通语音会议
    public ArrayList<UserInfo> lstMeetingUserInfo;//与会用户列表

    @Override
    public String toString()
    {
        // The participant list is shown only by its size. The conditional prints "null" for a
        // missing list instead of dereferencing it, and prints 0 for an empty list.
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
                + "\nnMeetingDuration " + nMeetingDuration
                + "\nnStartImmediately " + nStartImmediately
                + "\nlstMeetingUserInfo size " + (lstMeetingUserInfo == null ? null : lstMeetingUserInfo.size());
    }

    /**
     * Describes one participant. nDevType starts at 1, a user, and the two setters switch it
     * between 1 and 2, so callers need not write the raw codes.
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
