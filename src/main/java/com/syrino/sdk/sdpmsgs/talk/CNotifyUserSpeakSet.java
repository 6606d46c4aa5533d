/*
 * Push notification that a user's speaking right in a talkback group was changed. It names who
 * made the change, the group and its domain, and the new nSetSpeak value, which the two methods
 * turn into a MuteStatus enum or a label.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNotify;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

public class CNotifyUserSpeakSet extends SdpMessageNotify{
    public static final int SelfMessageId = 54353;
//发生操作的用户域
    public String strFromUserDomainCode;
//token
    public String strFromUserTokenID;
//发生操作的用户名字
    public String strFromUserName;
//组ID
    public int nTalkbackID;
//对讲组所在域
    public String strTalkbackDomainCode;
//用户发言权限1：可以发言 0：禁止发言
    public int nSetSpeak;

    /**
     * The sense is inverted: nSetSpeak 0 means Mute and 1 means UnMute. Unknown values such as 2
     * count as UnMute, while getMuteStatusDesc labels them as unknown.
     */
    public SdkBaseParams.MuteStatus getMuteStatus() {
        switch (nSetSpeak) {
            case 0:
                return SdkBaseParams.MuteStatus.Mute;
            case 1:
                return SdkBaseParams.MuteStatus.UnMute;
            default:
                return SdkBaseParams.MuteStatus.UnMute;
        }
    }

    public CNotifyUserSpeakSet() {
        super(SelfMessageId);
    }

    public String getMuteStatusDesc() {
        switch (nSetSpeak) {
            case 0:
                return "禁言";
            case 1:
                return "解禁言";
            default:
                return "未知nSetSpeak" + nSetSpeak;
        }
    }

}
