/*
 * Holds the reply to a talkback-group info query: group settings, mode and media codes, status,
 * result code, a member list and a record list, all as public fields filled from outside.
 * Accessors turn the raw integer codes into SdkBaseParams enums or readable labels. The nested
 * UserInfo type holds one member with its own code accessors, and its identity is based on domain
 * code plus token.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

import java.io.Serializable;
import java.util.ArrayList;

public class CGetTalkbackInfoRsp extends SdpMessageBase{

    /**
     * Message number passed to the base constructor to tag each instance as this reply type;
     * toString prints it too.
     */
    public static final int SelfMessageId = 54331;

//1:正常对讲 2：一对一对讲 3：会议式对讲 4: 合并成组对讲
    public int nMode;
//可选临时组名称
    public String strTalkbackName;
//可选临时组描述
    public String strTalkbackDesc;
//专线参数
    public String strTrunkPara;
//对讲组ID
    public int nTalkbackID;

    public int nVoiceIntercom;
//录像列表
    public ArrayList<RecordInfo> listRecordInfo;
//成员列表
    public ArrayList<UserInfo> listUserInfo;
//结果码
    public int nResultCode;
//返回结果描述
    public String strResultDescribe;
//所在域
    public String strDomainCode;

    public int nStatus;

    /**
     * nMode values 1 to 4 map to Normal, FreeOne, Meet and Room. Any other value, including 0 from
     * an unset field, falls back to Normal, so nMode 7 reads as Normal.
     */
    public SdkBaseParams.TalkMode getTalkMode() {
        switch (nMode) {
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

    /**
     * Codes 0, 1 and 2 become AudioAndVideo, Audio and NoneMedia, and unknown codes give
     * AudioAndVideo. UserInfo.getMediaMode falls back to NoneMedia instead.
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
     * Only status 2 counts as finished; every other code returns false.
     */
    public boolean isTalkFinished(){
        return nStatus == 2;
    }

    public CGetTalkbackInfoRsp() {
        super(SelfMessageId);
    }

    public static class UserInfo implements Serializable{
//所在域
        public String strUserDomainCode;
//用户ID
        public String strUserID;
//用户名称
        public String strUserName;
//设备类型
        public int nDevType;

        public int nUserRole;
//token
        public String strUserTokenID;

        public int nMuteStatus;
        public int nVoiceIntercom;

        /**
         * Uses the same code table as the outer getRequiredMediaMode, but an unknown value such as
         * 5 yields NoneMedia instead of AudioAndVideo.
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

        /**
         * Values other than 0 and 1 get the raw number appended, so nMuteStatus 3 gives
         * "UnknownMute 3".
         */
        public String getMuteDesc() {
            switch (nMuteStatus) {
                case 0:
                    return "非静音";
                case 1:
                    return "静音";
                default:
                    return "UnknownMute " + nMuteStatus;
            }
        }

        public boolean isSpeakerMute() {
            return nMuteStatus == 1;
        }

        public boolean isTalkStarter(){
            return nUserRole == 0;
        }

        public String getUserRoleDesc() {
            switch (nUserRole) {
                case 0:
                    return "发起者";
                case 1:
                    return "参与者";
                default:
                    return "未知角色 " + nUserRole;
            }
        }

        public String getDevDesc() {
            switch (nDevType) {
                case 1:
                    return "APP";
                case 2:
                    return "PC";
                case 3:
                    return "固定设备";
                default:
                    return "UnknownType " + nDevType;
            }
        }

        /**
         * Two members are equal when both the domain code and the token match, whatever their user
         * ID, name or status. The same token in another domain therefore counts as a different
         * member.
         */
        @Override
        public boolean equals(Object obj) {
            boolean equals = false;
            if (obj instanceof CGetTalkbackInfoRsp.UserInfo) {
                UserInfo o = (UserInfo) obj;
                equals = strUserDomainCode.equals(o.strUserDomainCode)
                        && strUserTokenID.equals(o.strUserTokenID);
            }
            return equals;
        }

        /**
         * Hashes the same two fields that equals compares, so equal members hash alike.
         */
        @Override
        public int hashCode() {
            return (strUserDomainCode + strUserTokenID).hashCode();
        }
    }

    public static class RecordInfo
    {
//录像ID
        public int nRecordID;
//录像开始时间
        public String strRecordStartTime;
    }


    /**
     * Prints only the class name, message number and result description, leaving out the member
     * and record lists.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " 响应消息--->" + "\n消息号：" + SelfMessageId + "\nstrResultDescribe" + strResultDescribe;
    }
}
