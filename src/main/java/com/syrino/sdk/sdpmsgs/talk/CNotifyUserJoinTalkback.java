/*
 * Push notification inviting the receiving user into a talkback group. It names the inviter, the
 * group and its domain, the start time, the invite style, the required media and the talk mode.
 * Helper methods decode nVoiceIntercom and nTalkbackMode into SdkBaseParams enums and test the
 * force-invite and no-media flags. No method here reads nMsgSessionID.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNotify;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class CNotifyUserJoinTalkback extends SdpMessageNotify{
    public static final int SelfMessageId = 54305;
//邀请者用户域
    public String strFromUserDomainCode;
//终端id
    public String strFromUserID;
//token
    public String strFromUserTokenID;
//邀请者名字
    public String strFromUserName;
//对讲组名称
    public String strTalkbackName;
//对讲组描述
    public String strTalkbackDesc;
//对讲组专线参数
    public String strTrunkPara;
//对讲组所在域
    public String strTalkbackDomainCode;
//组ID
    public int nTalkbackID;
//发起对讲组时间
    public String strTalkbackStartTime;
//邀请方式，2为强制邀请
    public int nInviteStyle;
//要求的媒体模式，见getRequiredMediaMode
    public int nVoiceIntercom;

    public int nTalkbackMode;
//发起者无媒体设备时为1
    public int nNoneDevice;

    /**
     * Codes 0, 1 and 2 map to AudioAndVideo, Audio and NoneMedia; anything else, including an
     * unset 0-free value such as 3, gives AudioAndVideo.
     */
    public SdkBaseParams.MediaMode getRequiredMediaMode() {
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

    /**
     * Same table as the info reply's getTalkMode: 1 to 4 give Normal, FreeOne, Meet and Room, and
     * any other value gives Normal.
     */
    public SdkBaseParams.TalkMode getTalkMode() {
        switch (nTalkbackMode) {
            case 1:
                return SdkBaseParams.TalkMode.Normal;
            case 2:
                return SdkBaseParams.TalkMode.FreeOne;
            case 3:
                return SdkBaseParams.TalkMode.Meet;
            case 4:
                return SdkBaseParams.TalkMode.Room;
            default:
                return SdkBaseParams.TalkMode.Normal;
        }
    }

    public int nMsgSessionID;

    public CNotifyUserJoinTalkback() {
        super(SelfMessageId);
    }

    //发起对讲组终端是否无媒体
    public boolean isTalkStarterNoneMedia() {
        return nNoneDevice == 1;
    }

    /**
     * Only style 2 counts as forced; every other value, such as 1, returns false.
     */
    public boolean isForceInvite(){
        return nInviteStyle == 2 ;
    }

    /**
     * Media, talk mode, invite style, device flag and session ID are left out of the printed text.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " 推送消息--->" + "\n消息号：" + SelfMessageId + "\nstrFromUserDomainCode " + strFromUserDomainCode
                + "\nstrFromUserTokenID " + strFromUserTokenID+ "\nstrInviteUserName "+strFromUserName+ "\nstrTalkbackName "+strTalkbackName
                + "\nstrTalkbackDesc "+strTalkbackDesc+ "\nstrTrunkPara "+strTrunkPara+ "\nstrTalkbackDomainCode "+strTalkbackDomainCode
                + "\nnTalkbackID "+nTalkbackID+ "\nstrTalkbackStartTime "+strTalkbackStartTime;
    }
}
