/*
 * Push notification of a talkback group's current state: group identity, name, description, trunk
 * parameters, a status code and the list of users in the talk. Receivers can call isTalkingStopped
 * on the group and read each TalkbackUser's mute flag and media mode. Apart from the message
 * number given to the base constructor, no field is set here.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNotify;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

import java.io.Serializable;
import java.util.ArrayList;

public class CNotifyTalkbackStatusInfo extends SdpMessageNotify{
    public static final int SelfMessageId = 54321;
//对讲组所在域
    public String strTalkbackDomainCode;
//组ID
    public int nTalkbackID;
//对讲组名称
    public String strTalkbackName;
//对讲组描述
    public String strTalkbackDesc;
//专线呼叫参数
    public String strTrunkPara;
//对讲组状态：0等待建立 1：正常对讲，2：对讲结束
    public int nTalkbackStatus;
//对讲人员列表
    public ArrayList<TalkbackUser> lstTalkbackUser;

    public CNotifyTalkbackStatusInfo() {
        super(SelfMessageId);
    }

    public static class TalkbackUser implements Serializable
    {
//用户域
        public String strUserDomainCode;
//用户ID
        public String strUserID;
//对讲用户名称
        public String strUserName;

        //token
        public String strUserTokenID;
//用户类型。1：APP，2：PC，3：固定设备
        public int nDevType;

        public int nMuteStatus;
        public int nVoiceIntercom;

        /**
         * Only nMuteStatus 1 counts as muted; 0 and any unknown code read as not muted.
         */
        public boolean isUserMute() {
            return nMuteStatus == 1;
        }

        /**
         * Unknown codes fall back to AudioAndVideo, so a user whose nVoiceIntercom is 9 is treated
         * as having both audio and video.
         */
        public SdkBaseParams.MediaMode getMediaMode() {
            switch (nVoiceIntercom) {
                case 0:
                    return SdkBaseParams.MediaMode.AudioAndVideo;
                case 1:
                    return SdkBaseParams.MediaMode.Audio;
                case 2:
                    return SdkBaseParams.MediaMode.NoneMedia;
                default:
                    return SdkBaseParams.MediaMode.AudioAndVideo;
            }
        }
    }


    /**
     * True only for status 2; status 0 or 1 means the group is still being set up or is talking.
     */
    public boolean isTalkingStopped(){
        return nTalkbackStatus == 2;
    }


    @Override
    public String toString() {
        return getClass().getSimpleName() + " 推送消息--->" + "\n消息号：" + SelfMessageId + "\nstrTalkbackDomainCode " + strTalkbackDomainCode
                + " \nnTalkbackID "+ nTalkbackID+ " \nstrTalkbackName "+strTalkbackName
                + " \nstrTalkbackDesc "+strTalkbackDesc+ " \nstrTrunkPara "+strTrunkPara+ " \nnTalkbackStatus "+nTalkbackStatus
                + " \nlstTalkbackUser.size  "+ (lstTalkbackUser == null ? null : lstTalkbackUser.size());
    }

}
