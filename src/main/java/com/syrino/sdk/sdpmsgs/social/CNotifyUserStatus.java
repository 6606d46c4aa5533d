/*
 * Status push for one user, with message number 54035, that gives online, capture, talkback,
 * meeting and trunk states as int codes. The is- methods turn these codes into booleans so callers
 * need not compare raw numbers. toString prints the user's identity and device type, then the
 * online, capture, talkback and meeting states.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyUserStatus extends SdpMessageNotify{
    public final static int SelfMessageId = 54035;
    public CNotifyUserStatus(){
        super(SelfMessageId);
    }

    public String strUserDomainCode;//用户域编码，内部业务请忽略
    public String strUserID;//用户编号
    public String strUserName;//用户名
    public int nDevType;//用户类型
    public int nOnline;// 用户在线状态,0-离线 1-在线
    public int nCaptureStatus;//实时传输状态, 0-用户未实时传输,1-采集,2-观看,3-采集且观看
    public int nTalkbackStatus;//对讲状态, 0-用户未对讲,1-呼叫,2-对讲
    public int nMeetingStatus;//会议状态, 0-用户未处于会议中,1-与会
    public int nTrunkChannelID;//中继通道编号，0-表示该用户非独立中继用户
    public String strTrunkChannelName;//中继通道名
    public String strTrunkChannelDomainCode;//中继通道域编码
    public int nSpeaking;//用户中继对讲状态，0-不能说话，1-能说话，2-在说话



    /**
     * Only 1 means online; 0 and any code outside the listed values read as offline.
     */
    public boolean isOnline(){
        return nOnline == 1;
    }

    /**
     * True for 1, capture alone, and for 3, capture and watch.
     */
    public boolean isCapturing(){
        return nCaptureStatus == 1 || nCaptureStatus == 3;
    }

    /**
     * True for 1, calling, and for 2, talking.
     */
    public boolean isTalking(){
        return nTalkbackStatus == 1 || nTalkbackStatus == 2;
    }

    /**
     * True only for 1, taking part in a meeting; any other value gives false.
     */
    public boolean isMeeting(){
        return nMeetingStatus == 1;
    }

    /**
     * True only for 2, speaking now. The value 1 means the user may speak, and it still returns
     * false.
     */
    public boolean isTrunkSpeaking(){
        return nSpeaking == 2;
    }

    @Override
    public String toString() {
        // Each state after nOnline is printed after a space and a newline. The trunk fields and
        // nSpeaking do not appear in this output.
        return getClass().getSimpleName() + " 推送消息--->\n消息号："+SelfMessageId
                +"\nstrUserDomainCode "+strUserDomainCode
                +"\nstrUserID "+strUserID
                +"\nstrUserName "+strUserName
                +"\nnDevType "+ nDevType
                +"\nnOnline "+nOnline
                + " \nnCaptureStatus " + nCaptureStatus
                + " \nnTalkbackStatus " + nTalkbackStatus
                + " \nnMeetingStatus " + nMeetingStatus
                + " \n"
                ;
    }
}
