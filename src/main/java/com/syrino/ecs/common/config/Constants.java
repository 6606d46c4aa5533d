/*
 * Gathers app-wide constants: the uploadable file suffixes, the server connection values and every
 * endpoint path under Connect, and a code-to-message lookup in ErrorCode. The connection fields
 * are public, static and not final, so settings and login code overwrite them at runtime and every
 * reader sees the latest value.
 */
package com.syrino.ecs.common.config;

/**
 * 常量：服务器地址、接口路径、错误码说明
 */
public class Constants {

    /**
     * 会议中可上传的文件后缀
     */
    public static String[] supportFileArray = {".txt", ".pdf", ".doc", ".mp3", ".wav", ".mp4"};

    /**
     * 服务器连接信息与接口路径。IP、Port、http_domain、testHttp 由设置（服务器地址页）写入，
     * 启动时从设置恢复；接口地址 = testHttp + http_domain + 接口路径。
     */
    public static class Connect {
        public static String IP = "";
        /**
         * Starts at 80 until the value from settings replaces it.
         */
        public static int Port = 80;
        /** 应用上下文路径 */
        public static String http_domain = "/ecs-war";
        /** "http://" + IP + ":" + Port，未设置服务器地址时为 null */
        public static String testHttp = null;
        /** SIE（音视频信令）地址，登录结果给出 */
        public static String sieIp = "";
        /**
         * Both keep these empty defaults until a login result supplies them.
         */
        public static int siePort = 0;
        /** 菜单权限：43 语音对讲、44 视频通话、45 视频会议，无权限为 0 */
        public static int talking_voice = 0;
        public static int talking_video = 0;
        public static int talking_meeting = 0;

        // 通用接口，按 methodName 分派
        public static String testconect = "/mobile/testconect.action";
        public static String CommonPerson = "/mobile/commonPerson.action";
        public static String datExchange = "/mobile/datExchange.action";
        // 登录与账号
        public static String loginurl = "/mobile/login.action";
        /** 只拼在 testHttp 后（不带 http_domain） */
        public static String requestTokenUr = "/mobile/requestToken.action";
        /**
         * From here on, the paths follow the usual rule and go after testHttp plus http_domain.
         */
        public static String updatePassword = "/mobile/updatePassword.action";
        public static String deviceNumbercheck = "/mobile/deviceNumbercheck.action";
        public static String isOpenOCRVerify = "/mobile/isOpenOCRVerify.action";
        public static String queryOCRVerifyStatus = "/mobile/queryOCRVerifyStatus.action";
        public static String uploadOCRImage = "/mobile/uploadOCRImage.action";
        public static String startFaceRecognition = "/mobile/startFaceRecognition.action";
        // 联系人、好友、群组
        public static String sendContactInvite = "/mobile/sendContactInvite.action";
        public static String deleteCommonContact = "/mobile/deleteCommonContact.action";
        public static String queryMessageList = "/mobile/queryMessageList.action";
        public static String addContactExt = "/mobile/addContactExt.action";
        public static String onkeyChecksie = "/mobile/onkeyChecksie.action";
        public static String getGroupList = "/mobile/getGroupList.action";
        public static String getGroupPerson = "/mobile/getGroupPerson.action";
        public static String getGroupDetail = "/mobile/getGroupDetail.action";
        public static String setUpGroup = "/mobile/setUpGroup.action";
        public static String addContactGroupExt = "/mobile/addContactGroupExt.action";
        public static String addContact = "/mobile/addContact.action";
        public static String deleteContact = "/mobile/deleteContact.action";
        public static String exitGroupPerson = "/mobile/exitGroupPerson.action";
        public static String dissolutionGroup = "/mobile/dissolutionGroup.action";
        public static String modifyContactGroupName = "/mobile/modifyContactGroupName.action";
        // 消息、会议、对讲、庭审
        public static String sendChatMsg = "/mobile/sendChatMsg.action";
        public static String notifyMeetingStart = "/mobile/notifyMeetingStart.action";
        public static String notifyMeetingStop = "/mobile/notifyMeetingStop.action";
        public static String notifyTalkbackStart = "/mobile/notifyTalkbackStart.action";
        public static String notifyTalkbackStop = "/mobile/notifyTalkbackStop.action";
        public static String meetingSearch = "/mobile/meetingSearch.action";
        public static String uploadSignatureImg = "/mobile/uploadSignatureImg.action";
        public static String getTrialIdByMeetingId = "/mobile/getTrialIdByMeetingId.action";
        public static String checkHistoryChat = "/mobile/checkHistoryChat.action";
        public static String unloadText = "/mobile/unloadText.action";
        public static String unloadGroupFile = "/mobile/unloadGroupFile.action";
        public static String getCourtEvidence = "/mobile/getCourtEvidence.action";
        public static String getCourtNote = "/mobile/getCourtNote.action";
        // 事件、任务、告警、设备
        public static String uploadFile = "/mobile/uploadFile.action";
        public static String mapPersonAdrress = "/mobile/mapPersonAdrress.action";
        public static String taskMsgSave = "/mobile/taskMsgSave.action";
        public static String taskMsgCheack = "/mobile/taskMsgCheack.action";
        public static String giveAnAlarm = "/mobile/giveAnAlarm.action";
        public static String giveAnAlarmList = "/mobile/giveAnAlarmList.action";
        public static String deviceTreeOne = "/mobile/deviceTreeOne.action";
        public static String deviceTreeTwo = "/mobile/deviceTreeTwo.action";
        public static String deviceTreeThree = "/mobile/deviceTreeThree.action";
        // 文件服务器（拼在登录返回的文件服务器地址后）
        public static String uploadImage = "/upload/uploadImage.action";
        /**
         * This is a file path rather than an action, and it is fetched from the file server the
         * same way as uploadImage.
         */
        public static String downLoadOfflineMap = "/offlinemap/BaiduMapSDKNew.zip";
    }

    /**
     * SDK 错误码说明
     */
    public static class ErrorCode {
        /**
         * Only one SDK code has its own text. Any other code gets a generic failure message with
         * the number in it, so an unknown code still shows something that can be traced.
         */
        public static String getMessage(int code) {
            switch (code) {
                // Gives the message saying that the user is logged in on another device.
                case 1720200002:
                    return "该用户已在其他设备登录";
                default:
                    // For example, code 5 gives the generic text ending in "(错误码:5)".
                    return "操作失败(错误码:" + code + ")";
            }
        }
    }
}
