/*
 * Sends meeting chat messages to one user through the social SDK and builds the matching local
 * chat entry for the screen. sendTextmsg packs the message, plus sender details from the last
 * stored login, into a JSON object. It Base64-encodes that text and hands it to the SDK, showing a
 * notice on the activity if sending fails. updateChatmeeting turns message content into a
 * ChatMessageData entry and passes it to the listener for display. Neither method calls the other.
 */
package com.syrino.ecs.ui.command.present;

import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.EmergencyCommandActivity;
import com.syrino.ecs.ui.command.view.EmergencyCommandLisenter;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiSocial;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONObject;

public class EmergencyCommandActivitypresent {
    /**
     * Used only to show the failure notice.
     */
    EmergencyCommandActivity mActivity;
    /**
     * Receives each chat entry that updateChatmeeting builds.
     */
    EmergencyCommandLisenter mLisenter;
    public EmergencyCommandActivitypresent(EmergencyCommandActivity mActivity, EmergencyCommandLisenter mLisenter){
        this.mActivity = mActivity;
        this.mLisenter = mLisenter;
    }

    //发送消息的方法
    public void sendTextmsg(String msgContent, int i, String memberdomainCode, String memberUserId, int meetingID, String domainCode, String filePath,String senderType,String destName) {
        // Requires a stored login, whose fields fill the sender keys below; filePath must be
        // non-null because it is compared with equals.
        LogInResponce.ResultBean resultBean = UserDao.get().findLastLoginUserInfo();
        HashMap map = new HashMap<>();
        map.put("type", "meetingChat");//会议聊天
        // i maps 0 to text, 1 to img, 2 to voice and 3 to file; any other value leaves contentType
        // out of the map.
        if (i == 0) {
            map.put("contentType", "text");
        } else if (i == 1) {
            map.put("contentType", "img");
        } else if (i == 2) {
            map.put("contentType", "voice");
        } else if (i == 3) {
            map.put("contentType", "file");
        }
        map.put("content", msgContent);
        // An empty path sends an empty fileName. Otherwise the text after the last slash is sent:
        // /a/b/c.jpg gives c.jpg, and a path with no slash is kept whole because lastIndexOf
        // returns -1 and substring starts at 0.
        if (filePath.equals("")){
            map.put("fileName", "");
        }else {
            map.put("fileName", filePath.substring(filePath.lastIndexOf("/") + 1));
        }

        map.put("sendType", senderType);
        map.put("destName", destName);

        map.put("src", resultBean.loginName);
        map.put("srcEntCode", resultBean.entCode);
        map.put("srcName", resultBean.name);
        // The numeric sender id and meeting id are sent as strings.
        map.put("srcId", String.valueOf(resultBean.id));
        map.put("srcImg",resultBean.imgUrl);
        // groupEntCode is always sent empty by this method.
        map.put("groupEntCode", "");
        map.put("domainCode", domainCode);
        map.put("meetingId", String.valueOf(meetingID));
        // The JSON text is Base64-encoded before it is sent. A failed send shows a notice.
        JSONObject jsonObject = new JSONObject(map);
        String sendMsg = jsonObject.toString();

        // The receiver is addressed by user id together with its domain code, and the message is
        // not marked important.
        HYClient.getModule(ApiSocial.class).sendMessage(SdkParamsCenter.Social.SendMessage()
                .setIsImportant(false)
                .setMessage(ECSUtils.getBase64(sendMsg))
                .setReceiverUserId(memberUserId)
                .setReceiverUserDomainCode(memberdomainCode)

                , new SdkCallback<CSendMsgToUserRsp>() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        mActivity.showToast("发送失败");
                    }

                    @Override
                    public void onSuccess(CSendMsgToUserRsp cSendMsgToUserRsp) {

                    }
                });

    }

    //更新新消息内容
    public void updateChatmeeting(String msgContent, int unEncodeContentType, LogInResponce.ResultBean resultBean, String filePath,String senderType,String destName,int msgStatus) {
        // The current time stamps the entry and also feeds the mdTime hash below.
        String time = TimeUtil.getCurYMDTime();
        ChatMessageData chatMessageData = new ChatMessageData();
        // type 1 and msgType 0 are the same for every entry built here.
        chatMessageData.type = 1;
        chatMessageData.contentType = unEncodeContentType;
        chatMessageData.msgType = 0;
        // For content type 3 the Base64-encoded file path becomes the content and the name after
        // the last slash becomes fileName; other types store the encoded msgContent and no
        // fileName.
        if (unEncodeContentType == 3) {
            chatMessageData.msgContent = ECSUtils.getBase64(filePath);//文件路径（已编码）
            chatMessageData.fileName = filePath.substring(filePath.lastIndexOf("/") + 1);//文件名称
        } else {
            chatMessageData.msgContent =ECSUtils.getBase64(msgContent) ;//非文件消息内容（已编码）
        }
        chatMessageData.msgTime = time;
        chatMessageData.userImg = resultBean.imgUrl;
        chatMessageData.sendType = senderType;
        chatMessageData.destName = destName;
        chatMessageData.selfID = resultBean.id;
        // If MD5 is unavailable, mdTime keeps its default and the entry is still handed to the
        // listener.
        try {
            String mdTime = ECSUtils.getMD5(time);
            chatMessageData.mdTime = mdTime;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        chatMessageData.name = resultBean.name;
        chatMessageData.msgStatus = 2;
        // Display is left to the listener.
        mLisenter.addMsgContent(chatMessageData);

    }
}
