/*
 * Sends one-to-one and group chat messages to the server and keeps a local copy of each. Both send
 * methods take the logged-in user from lastLoginUserInfo, loading it only when it is still null.
 * They then save the message: update or create the conversation's last-message row, insert a
 * detail row, and post that detail row on EventBus. After that they build a JSON envelope whose
 * content field is the Base64 of an inner message JSON, and post it with OkGo tagged with
 * mActivity. A failed request shows a toast through the activity, and a successful one is only
 * logged.
 */
package com.syrino.ecs.ui.message.present;

import android.database.DatabaseUtils;
import android.util.Log;

import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.bean.contacts.CommonGroupPersonData;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageData;
import com.syrino.ecs.bean.message.ChatMessageDataDao;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求server的对外实现,也是presenter.司职其他class对server的交互请求
 */
public class ChatActivityPresent {
    /**
     * Used as the OkGo request tag and to show the failure toast.
     */
    ChatActivity mActivity;

    /**
     * Cached sender info: once set it is reused by every later send on this instance, since
     * nothing here clears it.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;

    public ChatActivityPresent(ChatActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 发送服务器消息
     */
    public void sendTextMessage(String msg, PersonDetailMsg.ResultBean data, int contentType, String excleText, String voiceTime) throws JSONException, NoSuchAlgorithmException {

        // Loaded only while null, so the first user found here fills every sender field below from
        // then on.
        if(lastLoginUserInfo == null){
            lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        }
        // Only when ECSApp.switchProject is set, a log line is added with the sender, the
        // recipient and the value from ECSApp.usPServiceer.getSFZ().
        if (ECSApp.switchProject) {
            ECSApp.current.addLogcat(lastLoginUserInfo.name + " 给 " + data.name + "发送了消息 身份证号: " + ECSApp.usPServiceer.getSFZ() + " 用户名: " + lastLoginUserInfo.name);
        }
        // The message is stored and posted to EventBus before the network call. The local copy
        // exists even if the send fails; the failure is told with a notice.
        saveSqliteMsg(data, msg, contentType, excleText, voiceTime);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("type", "chat");
        // Maps contentType to a label: 0 gives text, 1 gives img and 2 gives voice. Only voice
        // carries voiceTime; any other value adds no contentType key.
        if (contentType == 0) {
            hashMap.put("contentType", "text");
        } else if (contentType == 1) {
            hashMap.put("contentType", "img");
        } else if (contentType == 2) {
            hashMap.put("contentType", "voice");
            hashMap.put("voiceTime", voiceTime);
        }
        // msg goes into the inner JSON as given; the whole inner JSON is Base64-encoded later for
        // the envelope.
        hashMap.put("content", msg);
        hashMap.put("src", lastLoginUserInfo.loginName);
        hashMap.put("srcEntCode", lastLoginUserInfo.entCode);
        hashMap.put("srcName", lastLoginUserInfo.name);
        hashMap.put("srcId", String.valueOf(lastLoginUserInfo.id));
        hashMap.put("srcImg", lastLoginUserInfo.imgUrl);
        hashMap.put("domainCode", lastLoginUserInfo.schedulingServerCode);

        JSONObject jsonObject = new JSONObject(hashMap);

        String mes = jsonObject.toString();

        //创建发送消息————目标对象列表
        JSONObject object = new JSONObject();
        // One-to-one sends always have exactly one destination, identified by login name,
        // enterprise code and domain code.
        object.put("dest", data.loginName);
        object.put("destEntcode", data.entCode);
        object.put("destDomainCode", data.domainCode);

        ArrayList<JSONObject> destList = new ArrayList<>();
        destList.add(object);

        Log.d("FXT", "destList：" + destList.toString());
        Log.d("FXT", "JSONArray：" + new JSONArray(destList.toString()));

        // The outer envelope has messageType "1" for one-to-one (group sends use "2"), with empty
        // groupId and groupEntcode.
        HashMap<String, Object> hashMap1 = new HashMap<>();
        hashMap1.put("content", ECSUtils.getBase64(mes));
        hashMap1.put("nImportant", "1");
        hashMap1.put("messageType", "1");
        hashMap1.put("groupId", "");
        hashMap1.put("groupEntcode", "");
        // The ArrayList becomes a JSONArray through its string form: ArrayList.toString gives
        // "[{...}]" from each object's JSON, which parses back as a JSON array.
        hashMap1.put("destList", new JSONArray(destList.toString()));

        JSONObject object4 = new JSONObject(hashMap1);
        Log.d("FXT", "消息tojson:" + mes);
        Log.d("FXT", "发送消息json:" + object4.toString());
        Log.d("FXT", "ChatActivityPresent 发送消息的url=" + Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.sendChatMsg);
        //发送消息
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.sendChatMsg)
                .upJson(object4)
                .tag(mActivity)
                .execute(new StringCallback() {

                    // Success is only logged; the local row saved earlier is left as it is.
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("FXT", "发送个人消息结果：" + response.body());
                    }

                    // The toast goes through the activity given to the constructor.
                    @Override
                    public void onError(Response<String> response) {
                        Log.d("FXT", "发送个人消息失败：" + response.body());
                        mActivity.showToast("发送失败");
                    }
                });
    }

    /**
     * Written on every group send and passed to saveGroupSqliteMsg as the id under which local
     * group rows are stored.
     */
    String groupIdMsg;
    /**
     * 发送服务器群消息
     */
    public void sendTextGroupMessage(String msg, CommonGroupDetailsBean bean, int contentType, CommonGroupPersonData data, boolean isSend, String excleText, String voiceTime,
                                     String destList) throws JSONException, NoSuchAlgorithmException {

        if(lastLoginUserInfo == null){
            lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        }
        // Picks the local group id. Same enterprise as the user gives data.id. A foreign
        // enterprise gives sourceGroupId unless it is 0. Example: id 12, sourceGroupId 7, foreign
        // entCode gives "7"; same entCode gives "12"; foreign with sourceGroupId 0 gives "12".
        if(data.entCode.equals(lastLoginUserInfo.entCode)){
            groupIdMsg = String.valueOf(data.id);
        }else {
            if(data.sourceGroupId == 0){
                groupIdMsg = String.valueOf(data.id);
            }else {
                groupIdMsg = String.valueOf(data.sourceGroupId);
            }
        }

        if (ECSApp.switchProject) {
            ECSApp.current.addLogcat(lastLoginUserInfo.name + " 给 " + data.groupName + "群组发送了消息 身份证号: " + ECSApp.usPServiceer.getSFZ()  + " 用户名: " + lastLoginUserInfo.name);
        }
        // The local save and EventBus post happen whether or not isSend is true.
        saveGroupSqliteMsg(bean, msg, contentType , data, groupIdMsg, excleText, voiceTime);
        // With isSend false, the method stops after the local save and builds no request.
        if(isSend){
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("type", "groupChat");
            if (contentType == 0) {
                hashMap.put("contentType", "text");
            } else if (contentType == 1) {
                hashMap.put("contentType", "img");
            } else if (contentType == 2) {
                hashMap.put("contentType", "voice");
                hashMap.put("voiceTime", voiceTime);
            }
            hashMap.put("content", msg);
            // The payload always carries data.id as groupId, even when the local rows use
            // sourceGroupId. sourceGroupId is sent as "" when it is 0.
            hashMap.put("groupId", String.valueOf(data.id));
            hashMap.put("sourceGroupId", data.sourceGroupId == 0? "" : String.valueOf(data.sourceGroupId));
            hashMap.put("groupName", data.groupName);
            hashMap.put("groupEntCode", data.entCode);
            hashMap.put("src", lastLoginUserInfo.loginName);
            hashMap.put("srcEntCode", lastLoginUserInfo.entCode);
            hashMap.put("srcName", lastLoginUserInfo.name);
            hashMap.put("srcId", String.valueOf(lastLoginUserInfo.id));
            hashMap.put("srcImg", lastLoginUserInfo.imgUrl);
            hashMap.put("domainCode", lastLoginUserInfo.schedulingServerCode);

            JSONObject jsonObject = new JSONObject(hashMap);

            String mes = jsonObject.toString();

            HashMap<String, Object> hashMap1 = new HashMap<>();
            hashMap1.put("content", ECSUtils.getBase64(mes));
            hashMap1.put("nImportant", "1");
            // destList is parsed from the caller's JSON array string. If that string is not a
            // valid array, a JSONException is thrown after the local save has already run.
            hashMap1.put("messageType", "2");
            hashMap1.put("groupId", String.valueOf(data.id));
            hashMap1.put("groupEntcode", data.entCode);
            hashMap1.put("destList", new JSONArray(destList));
            JSONObject object4 = new JSONObject(hashMap1);

            Log.d("FXT", "发送群消息json:" + object4.toString());

            // Group messages post to the same endpoint as one-to-one messages; messageType and
            // groupId tell them apart.
            OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.sendChatMsg)
                    .upJson(object4)
                    .tag(mActivity)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.d("FXT", "发送群消息结果：" + response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            Log.d("FXT", "发送群消息失败：" + response.body());
                            mActivity.showToast("发送失败");
                        }
                    });
        }
    }

    /**
     * 发送消息的时候需要将发送的消息保存到本地数据库中，
     * 需要保存到2个地方，一个是每个人的最后一条信息本地数据库
     * 一个是聊天界面详细消息数据库
     */
    private void saveSqliteMsg(PersonDetailMsg.ResultBean data, String msg, int contentType, String excleText, String voiceTime) throws NoSuchAlgorithmException {

        //获取当前登录的用户基本信息
        LogInResponce.ResultBean userInfo = UserDao.get().findLastLoginUserInfo();
        // Looks up the existing last-message row for this contact. The leading 0, 0 are the same
        // values the new row below stores as type and msgGroupType.
        ChatMessageData chatMessageData = ChatMessageDataDao.getInstance().findListDetailMsg( 0, 0, data.id, data.entCode, userInfo.id);

        //本地时间
        String timeNow = TimeUtil.getCurYMDMSTime();
        // Existing conversation: its row is rewritten through a raw SET clause. It keeps its own
        // msgType, stores the Base64 content, resets isRead to 0 and writes domainCode through
        // sqlLiteral.
        if (chatMessageData != null) {
            ChatMessageDataDao.getInstance().updateMsgList( 0, 0, chatMessageData.msgType, data.id, data.entCode, userInfo.id,
                    "contentType = " + contentType + ",msgContent = '" + ECSUtils.getBase64(msg)
                            + "',msgTime = '" + timeNow + "'" + ",mdTime = '" + ECSUtils.getMD5(timeNow) +
                            "',isRead = 0" + ",domainCode = " + sqlLiteral(data.domainCode));
        } else {

            // New summary row (type 0): selfID, selfName, userImg and logName describe the
            // contact, while name is the sender.
            chatMessageData = new ChatMessageData();
            chatMessageData.type = 0;
            chatMessageData.msgType = 0;
            chatMessageData.userID = userInfo.id;
            chatMessageData.domainCode = data.domainCode;
            chatMessageData.entCode = data.entCode;
            chatMessageData.msgGroupType = 0;
            chatMessageData.contentType = contentType;
            chatMessageData.msgContent = ECSUtils.getBase64(msg);
            chatMessageData.selfID = data.id;
            chatMessageData.msgTime = timeNow;
            chatMessageData.mdTime = ECSUtils.getMD5(timeNow);
            chatMessageData.isRead = 0;
            chatMessageData.selfName = data.name;
            chatMessageData.userImg = data.imgUrl;
            chatMessageData.name = userInfo.name;
            chatMessageData.logName = data.loginName;
            //保存聊天消息列表中的最后一条数据
            ChatMessageDataDao.getInstance().saveMessageDao(chatMessageData);
        }

        // Detail row (type 1), always inserted. Unlike the summary row, userImg here is the
        // sender's image.
        chatMessageData = new ChatMessageData();
        chatMessageData.type = 1;
        chatMessageData.voiceTime = voiceTime;
        chatMessageData.userID = userInfo.id;
        chatMessageData.contentType = contentType;
        chatMessageData.msgType = 0;
        chatMessageData.msgContent = ECSUtils.getBase64(msg);
        chatMessageData.msgTime = timeNow;
        Log.d("FXT","本地时间：" + timeNow);
        chatMessageData.selfID = data.id;
        chatMessageData.mdTime = ECSUtils.getMD5(timeNow);
        chatMessageData.name = userInfo.name;
        chatMessageData.userImg = userInfo.imgUrl;
        chatMessageData.logName = data.loginName;
        chatMessageData.domainCode = data.domainCode;
        chatMessageData.selfName = data.name;
        chatMessageData.entCode = data.entCode;
        // excleText is stored only for voice messages (contentType 2) and is ignored for other
        // types.
        if(contentType == 2){
            chatMessageData.excleText = excleText;
        }
        //保存每一条聊天消息，存入消息列表中
        ChatMessageDataDao.getInstance().saveMessageDao(chatMessageData);
        //存入数据库后，将信息传递过去
        chatMessageData.msgStatus = 1;

        // Subscribers get the detail row with msgStatus 1. With EventBus's default thread mode
        // they run on this thread, before the network request is built.
        EventBus.getDefault().post(chatMessageData);
    }

    /**
     * Quotes and escapes a value for the raw SET clause, e.g. abc'd becomes 'abc''d'.
     * String.valueOf turns null into the text "null", so a null domainCode is stored as the string
     * 'null', not SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 保存群聊天
     */
    private void saveGroupSqliteMsg( CommonGroupDetailsBean bean, String msg, int contentType, CommonGroupPersonData data, String groupId, String excleText, String voiceTime) throws NoSuchAlgorithmException {

        //获取当前登录的用户基本信息
        LogInResponce.ResultBean userInfo = UserDao.get().findLastLoginUserInfo();
        // groupId always comes from String.valueOf of an int, so parseInt succeeds. The lookup
        // uses group id and entCode, while the update below also passes userInfo.id.
        ChatMessageData chatMessageData = ChatMessageDataDao.getInstance().findGroupListDetailMsg( 0, 1, Integer.parseInt(groupId), data.entCode);

        //本地时间
        String timeNow = TimeUtil.getCurYMDMSTime();
        // Existing group conversation: same SET clause shape as the one-to-one case, but
        // domainCode is taken from bean.
        if(chatMessageData != null){
            ChatMessageDataDao.getInstance().updateGroupMsgList( 0 , 1, chatMessageData.msgType,
                    Integer.parseInt(groupId), data.entCode, userInfo.id,
                    "contentType = " +  contentType +",msgContent = '" + ECSUtils.getBase64(msg)
                            + "',msgTime = '" + timeNow + "'" + ",mdTime = '" + ECSUtils.getMD5(timeNow) +
                            "',isRead = 0" + ",domainCode = " + sqlLiteral(bean.domainCode));
        } else {
            // New group summary row: msgGroupType 1 with msgGroupId marks it as a group. selfID is
            // the sending user, and selfName and logName come from bean.
            chatMessageData = new ChatMessageData();
            chatMessageData.type = 0;
            chatMessageData.userID = userInfo.id;
            chatMessageData.msgType = 0;
            chatMessageData.domainCode = bean.domainCode;
            chatMessageData.msgGroupType = 1;
            chatMessageData.msgGroupId = Integer.parseInt(groupId);
            chatMessageData.entCode = data.entCode;
            chatMessageData.contentType = contentType;
            chatMessageData.msgContent = ECSUtils.getBase64(msg);
            chatMessageData.selfID = userInfo.id;
            chatMessageData.msgTime = timeNow;
            chatMessageData.mdTime = ECSUtils.getMD5(timeNow);
            chatMessageData.isRead = 0;
            chatMessageData.selfName = bean.name;
            chatMessageData.groupName = data.groupName;
            chatMessageData.userImg = userInfo.imgUrl;
            chatMessageData.name = userInfo.name;
            chatMessageData.logName = bean.loginName;
            //保存聊天消息列表中的最后一条数据
            ChatMessageDataDao.getInstance().saveMessageDao(chatMessageData);
        }


        // Group detail row: it also carries msgGroupType 1 and msgGroupId, so it is filed under
        // the same group id as the summary row.
        chatMessageData = new ChatMessageData();
        chatMessageData.type = 1;
        chatMessageData.voiceTime = voiceTime;
        chatMessageData.userID = userInfo.id;
        chatMessageData.contentType = contentType;
        chatMessageData.msgType = 0;
        chatMessageData.msgGroupType = 1;
        chatMessageData.msgGroupId = Integer.parseInt(groupId);
        chatMessageData.entCode = data.entCode;
        chatMessageData.msgContent = ECSUtils.getBase64(msg);
        chatMessageData.msgTime = timeNow;
        chatMessageData.selfID = userInfo.id;
        chatMessageData.mdTime = ECSUtils.getMD5(timeNow);
        chatMessageData.name = userInfo.name;
        chatMessageData.userImg = userInfo.imgUrl;
        chatMessageData.logName = bean.loginName;
        chatMessageData.domainCode = bean.domainCode;
        chatMessageData.selfName = bean.name;
        chatMessageData.groupName = data.groupName;
        if(contentType == 2){
            chatMessageData.excleText = excleText;
        }
        //保存每一条聊天消息，存入消息列表中
        ChatMessageDataDao.getInstance().saveMessageDao(chatMessageData);

        //存入数据库后，将信息传递过去
        chatMessageData.msgStatus = 1;

        // Posted the same way as one-to-one detail rows, so the same subscribers receive group
        // messages.
        EventBus.getDefault().post(chatMessageData);

    }
}
