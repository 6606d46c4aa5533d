/*
 * Response to a user-list query, with message number 54025. It carries a result code, a
 * description and a list of UserInfo entries. Each UserInfo turns its device and state codes into
 * labels and boolean checks. The top-level toString prints only the result and never touches the
 * list.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 * 获取用户列表响应消息（54025）
 *
 */

public class CQueryUserListRsp extends SdpMessageBase
{
    public final static int SelfMessageId = 54025;

    public CQueryUserListRsp()
    {
        super(SelfMessageId);
    }

    public int nResultCode;//查询结果
    public String strResultDescribe;//描述
    public ArrayList<UserInfo> listUser;//用户列表

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " 响应消息--->\n消息号："+SelfMessageId
                +"\nnResultCode "+nResultCode
                +"\nstrResultDescribe "+strResultDescribe;
    }

    public static class UserInfo implements Serializable
    {
        public String strUserID;//用户号码
        public String strUserName;//用户名
        public String strUserTokenID;//用户Token ID
        public String strMacAddr;//用户注册标识，用户手机号码或序列号
        public int nDevType;//设备类型 1-Android 2-iOS 3-PC 4-Web
        public int nState;//用户当前状态 0-不在线 1-空闲（可侦听） 2-非空闲（正在采集） 3-非空闲（在对讲） 4-非空闲（在会议）
        public int nSpeaking;//用户中继对讲状态，0-不能说话，1-能说话，2-在说话
        public int nTrunkChannelID;//用户中继编号
        public String strTrunkChannelName;//用户中继名称
        public String strTrunkChannelDomainCode;//中继所属域编码，内部使用参数
        public double fLatitude;//用户所在位置纬度
        public double fLongitude;//用户所在位置经度
        public Object extr;

        /**
         * True only when nSpeaking is 1; both 0 and 2 give false.
         */
        public boolean isSpeaking(){
            return nSpeaking == 1;
        }

        /**
         * Maps codes 1 to 4 to platform names. Any other code falls through to a label built from
         * the number, so 7 gives "UnknownType 7".
         */
        public String getDevDesc(){
            switch (nDevType){
                case 1:return "Android";
                case 2:return "iOS";
                case 3:return "PC";
                case 4:return "Web";
            }
            return "UnknownType "+nDevType;
        }

        /**
         * Uses the same pattern for nState: codes 0 to 4 get labels, and any other code gives
         * "UnknownState " followed by the number.
         */
        public String getStateDesc(){
            switch (nState){
                case 0:return "不在线";
                case 1:return "空闲";
                case 2:return "采集中";
                case 3:return "对讲中";
                case 4:return "会议中";
            }
            return "UnknownState "+nState;
        }

        /**
         * Treats every non-zero state as online, including codes outside 0 to 4, so a state of 9
         * counts as online.
         */
        public boolean isUserOnline(){
            return nState != 0;
        }
        /**
         * This check and the three after it each match exactly one state code, 1 to 4 in turn, so
         * a code of 9 makes all four false.
         */
        public boolean isUserFree(){
            return nState == 1;
        }
        public boolean isUserCapturing(){
            return nState == 2;
        }
        public boolean isUserTalking(){
            return nState == 3;
        }
        public boolean isUserMeeting(){
            return nState == 4;
        }
    }

}
