/*
 * Push notification about a user invited into a talkback group, carrying the group and the invited
 * user's identities, the agree flag nIsAgree and a media code. getMediaMode decodes
 * nVoiceIntercom, and the constructor hands the message number to the notify base class.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNotify;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class CNotifyTalkbackPeerUserOption extends SdpMessageNotify{
    public static final int SelfMessageId = 54311;
//对讲组所在域
    public String strTalkbackDomainCode;
//对讲组id
    public int nTalkbackID;
//被邀请用户域
    public String strToUserDomainCode;
    public String strToUserID;

    //token
    public String strToUserTokenID;
//被邀请用户名字
    public String strToUserName;
//是否同意
    public int nIsAgree;
//媒体模式，见getMediaMode
    public int nVoiceIntercom;

    /**
     * Codes 0, 1 and 2 become AudioAndVideo, Audio and NoneMedia; any other value also gives
     * NoneMedia.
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
                return SdkBaseParams.MediaMode.NoneMedia;
        }
    }

    public CNotifyTalkbackPeerUserOption() {
        super(SelfMessageId);
    }


    /**
     * strToUserID and nVoiceIntercom are not printed, so two notices that differ only in those
     * fields log the same text.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " 推送消息--->" + "\n消息号：" + SelfMessageId + "\nstrTalkbackDomainCode" + strTalkbackDomainCode
                +"\nnTalkbackID：" + nTalkbackID+ "\nstrToUserDomainCode："+strToUserDomainCode
                + "\nstrToUserTokenID："+strToUserTokenID+ "\nstrToUserName："+strToUserName+ "\nnIsAgree："+nIsAgree;
    }
}
