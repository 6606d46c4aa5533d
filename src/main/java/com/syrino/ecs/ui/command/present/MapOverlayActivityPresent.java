/*
 * Handles task-chat messages for the map overlay screen. sendTextmsg builds a JSON payload from
 * the last logged-in user's details and the event id, Base64-encodes it, and sends it through the
 * SDK social module to the user named in the event entry; only failure is reported, as a toast.
 * updateChatmeeting builds a local ChatMessageData for the sender's own message and passes it to
 * the listener, so showing the message does not wait for the send.
 */
package com.syrino.ecs.ui.command.present;

import com.syrino.ecs.bean.event.EventPersonAddressBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.MapOverlayActivity;
import com.syrino.ecs.ui.command.view.MapOverlayActivityLisenter;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiSocial;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MapOverlayActivityPresent {
    MapOverlayActivity mActivity;
    MapOverlayActivityLisenter mLisenter;

    /**
     * Read once at construction, so a later change of login is not seen.
     */
    private final LogInResponce.ResultBean lastLoginUserInfo;

    public MapOverlayActivityPresent(MapOverlayActivity mapOverlayActivity, MapOverlayActivityLisenter mapOverlayActivityLisenter) {
        this.mActivity = mapOverlayActivity;
        this.mLisenter = mapOverlayActivityLisenter;
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
    }

    /**
     * msgType 0 gives "text" and 1 gives "img"; any other value leaves contentType out of the
     * payload.
     */
    public void sendTextmsg(String content, int msgType, EventPersonAddressBean.ResultBean data) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "taskChat");
        if (msgType == 0) {
            params.put("contentType", "text");
        } else if (msgType == 1) {
            params.put("contentType", "img");
        }
        params.put("content", content);
        params.put("src", lastLoginUserInfo.loginName);
        params.put("srcEntCode", lastLoginUserInfo.entCode);
        params.put("srcName", lastLoginUserInfo.name);
        params.put("srcId", String.valueOf(lastLoginUserInfo.id));
        params.put("imgUrl", lastLoginUserInfo.imgUrl);
        params.put("domainCode", lastLoginUserInfo.schedulingServerCode);
        params.put("execName", String.valueOf(lastLoginUserInfo.name));
        params.put("eventId", String.valueOf(data.eventId));
        JSONObject jsonObject = new JSONObject(params);
        String sendStr = jsonObject.toString();
        //发送消息
        HYClient.getModule(ApiSocial.class).sendMessage(SdkParamsCenter.Social.SendMessage()
                        .setIsImportant(false)
                        .setMessage(ECSUtils.getBase64(sendStr))
                        .setReceiverUserId(data.loginName)
                        .setReceiverUserDomainCode(data.sieDomainCode)
                , new SdkCallback<CSendMsgToUserRsp>() {
                    // Success needs no action; only errors are surfaced.
                    @Override
                    public void onSuccess(CSendMsgToUserRsp callbackCData) {

                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo errorInfo) {
                        mActivity.showToast("发送失败");
                    }
                });
    }

    /**
     * msgType goes into contentType, while msgType, type and msgStatus are fixed at 0, 1 and 2 for
     * messages built here. The content is Base64-encoded, the same encoding sendTextmsg applies to
     * its payload.
     */
    public void updateChatmeeting(String msg, int msgType) {
        String date = TimeUtil.getCurYMDTime();
        ChatMessageData messageData = new ChatMessageData();
        messageData.type = 1;
        messageData.contentType = msgType;
        messageData.msgType = 0;
        messageData.msgContent = ECSUtils.getBase64(msg);
        messageData.msgTime = date;
        messageData.userImg = lastLoginUserInfo.imgUrl;
        messageData.selfID = lastLoginUserInfo.id;
        try {
            // The hash key comes from the timestamp string. If MD5 is unavailable, mdTime keeps
            // its default and the message is still added.
            messageData.mdTime = ECSUtils.getMD5(date);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        messageData.name = lastLoginUserInfo.name;
        messageData.msgStatus = 2;

        mLisenter.addMsgContent(messageData);
    }
}
