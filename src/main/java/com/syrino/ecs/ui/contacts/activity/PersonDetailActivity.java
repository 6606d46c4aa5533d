/*
 * Shows one contact's details and lets the user dial them, open a chat, start a video talk, or add
 * or remove them as a common contact. initData reads the person from one of two intent extras,
 * then requestPersonDetail posts to the server, stores the parsed result in personMsg, and setData
 * fills the views from it. personMsg is the shared state: the chat, video and collection actions
 * refuse to act until a response has filled it. An add or remove request posts to the server and,
 * on success, sends the other user a Base64-encoded NotifyMessage JSON through the SDK social
 * module. EventBus subscriptions, registered in initData and dropped in onDestroy, reload the
 * details without a spinner when a user-status or friend-agree event arrives.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonAddOrDeletePerson;
import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.bean.contacts.PersonDetailMsg;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.FriendsAgree;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.TalkingActivity;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiSocial;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.social.CNotifyUserStatus;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonDetailActivity extends ECSBaseActivity {

    //视图由 PersonDetailActivity$$HSELEMENT 注入
    View back_btn;
    RelativeLayout chat_layout;
    ImageView collection_icon;
    ImageView iv_head;
    View save_collection;
    TextView send_message;
    TextView tv_company;
    TextView tv_depart;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_status;
    TextView tv_zhiwei;
    View video_talking_tv;
    View view_line_detail;

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy. With greenrobot EventBus, the onEventMainThread
        // methods below are delivered on the main thread, so they may touch views directly.
        EventBus.getDefault().register(this);
        // Cached for the log line in savePersonDetailCollection; notifacationWebMsg reads its own
        // fresh copy instead.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        // Either extra may be absent. requestPersonDetail prefers mData, falls back to commonData,
        // and sends nothing when both are null.
        mData = (ContactsPersonData.ResultBean) getIntent().getSerializableExtra("personDetail");
        commonData = (CommonContactsPersonBean) getIntent().getSerializableExtra("personCommonData");
        // The video-talk entry and its divider are made visible only when this config value equals
        // 44; otherwise they keep the visibility the layout gives them.
        if (Constants.Connect.talking_video == 44) {
            view_line_detail.setVisibility(View.VISIBLE);
            video_talking_tv.setVisibility(View.VISIBLE);
        }
        // The first load shows the loading indicator; the event-driven reloads pass false and
        // refresh silently.
        requestPersonDetail(true);
    }

    /**
     * Null until the first successful detail response, then replaced on every reload. The click
     * handlers check it before chat, video or collection actions.
     */
    private PersonDetailMsg.ResultBean personMsg;

    /**
     * Builds a getUserDetailInfo request. userId is the logged-in user, and id plus entCode
     * identify the person being viewed. The server reply goes through setData into the views.
     */
    private void requestPersonDetail(boolean isLoading) {
        if (isLoading) {
            showLoading();
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("methodName", "getUserDetailInfo");
        hashMap.put("userId", String.valueOf(UserDao.get().findLastLoginUserInfo().id));
        // The two extras name the enterprise field differently: entCode on ContactsPersonData,
        // contactEntCode on the common-contact bean.
        if (mData != null) {
            hashMap.put("id", String.valueOf(mData.id));
            hashMap.put("entCode", mData.entCode);
        } else {
            if (commonData != null) {
                hashMap.put("id", String.valueOf(commonData.id));
                hashMap.put("entCode", commonData.contactEntCode);
            } else {
                // With neither extra there is no person to look up, so no request is sent.
                return;
            }
        }
        JSONObject jsonObject = new JSONObject(hashMap);
        // The URL is the configured scheme/host prefix plus the endpoint segment; the add and
        // delete requests below use the same prefix with a different last part.
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "人员原数据：" + response.body());
                PersonDetailMsg parseJsonWithGson = GsonUtils.parseJsonWithGson(response.body(), PersonDetailMsg.class);
                // Replacing personMsg and calling setData also resets the collection star and
                // colletionStatus from the server's isCommonContents.
                personMsg = parseJsonWithGson.result;
                setData();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                showToast("获取人员详情失败");
                dismissLoading();
            }
        });
    }

    /**
     * The video-talk view is not wired here because the injector already set its listener.
     */
    @Override
    public void initListener() {
        back_btn.setOnClickListener(this);
        save_collection.setOnClickListener(this);
        send_message.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.save_collection:
                if (personMsg != null) {
                    // colletionStatus mirrors the star: true sends a delete request, false sends a
                    // friend request.
                    if (colletionStatus) {
                        //如果是收藏状态
                        deletePersonDetailCollection();
                    } else {
                        savePersonDetailCollection();
                    }
                } else {
                    showToast("收藏失败");
                }
                break;
            case R.id.send_message: //发送消息
                if (personMsg != null) {
                    Intent intent = new Intent(PersonDetailActivity.this, ChatActivity.class);
                    intent.putExtra("personSelfDetail", personMsg);
                    startActivity(intent);
                } else {
                    showToast("发起消息失败");
                }
                break;
            case R.id.tv_phone: //拨号
                // The number is read from the displayed text, which setData fills from
                // mobilePhone; an empty field shows the no-number toast instead of the dialog.
                final String phone = tv_phone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    commonInviteDialog.setCancelable(false);
                    commonInviteDialog.setCanceledOnTouchOutside(false);
                    commonInviteDialog.setBtnText("呼叫", "取消");
                    showInviteDialog(phone, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    commonInviteDialog.dismiss();
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    commonInviteDialog.dismiss();
                                }
                            }
                    );
                } else {
                    showToast("对不起!没有呼叫的号码");
                }
                break;
            case R.id.video_talking_tv:
                // The whole branch is skipped when ECSUtils.isFastDoubleClick() returns true.
                if (!ECSUtils.isFastDoubleClick()) {
                    if (personMsg != null) {
                        Intent intent = new Intent(this, TalkingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("personDetail", personMsg);
                        intent.putExtras(bundle);
                        showActivity(PersonDetailActivity.this, intent);
                    } else {
                        showToast("开启对讲失败");
                    }
                }
                break;
            default:
        }
    }

    //是否处于收藏个人收藏状态
    private boolean colletionStatus = false;

    //保存为我的收藏(发送好友申请)
    private void savePersonDetailCollection() {
        // The log entry is written only while ECSApp.switchProject is set.
        if (ECSApp.switchProject) {
            ECSApp.current.addLogcat(lastLoginUserInfo.name + " 添加了 " + personMsg.name + " 为好友 " + "身份证号: " + ECSApp.usPServiceer.getSFZ() + " 用户名: " + lastLoginUserInfo.name);
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("contactDomainCode", personMsg.domainCode);
        hashMap.put("loginName", personMsg.loginName);
        hashMap.put("userId", String.valueOf(personMsg.id));
        hashMap.put("mark", personMsg.name);
        // groupId is always sent as an empty string. entCode is added only when the person has a
        // non-empty one, so the key is absent otherwise.
        hashMap.put("groupId", "");
        if (!TextUtils.isEmpty(personMsg.entCode)) {
            hashMap.put("entCode", personMsg.entCode);
        }
        JSONObject jsonObject = new JSONObject(hashMap);
        Log.d("FXT", "提交参数：" + jsonObject.toString());

        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.sendContactInvite).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "发送好友申请：" + response.body());
                // An empty body ends the callback with no toast and no state change.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }
                CommonAddOrDeletePerson parseJsonWithGson = GsonUtils.parseJsonWithGson(response.body(), CommonAddOrDeletePerson.class);
                // A code of 0 counts as sent. The star is not switched here; it only changes when
                // a later reload, for example after a FriendsAgree event, reports isCommonContents
                // as 1.
                if (parseJsonWithGson.code == 0) {
                    showToast("已发送添加好友申请");
                    notifacationWebMsg(true);
                } else {
                    showToast("发送好友申请失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                showToast("发送好友申请失败");
            }
        });
    }

    //推送添加方信息
    private void notifacationWebMsg(boolean isAdd) {
        // This local copy shadows the field and is read fresh from UserDao at send time.
        LogInResponce.ResultBean lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "NotifyMessage");
        // isAdd picks both the contentType key and the matching notice text, so the two always
        // agree.
        if (isAdd) {
            map.put("contentType", "addCommonContact");
        } else {
            map.put("contentType", "deleteCommonContact");
        }
        map.put("time", TimeUtil.getCurYMDTime());
        if (isAdd) {
            map.put("content", lastLoginUserInfo.name + "已将您从常用联系人中添加");
        } else {
            map.put("content", lastLoginUserInfo.name + "已将您从常用联系人中删除");
        }

        map.put("src", UserDao.get().findLastLoginUserInfo().loginName);
        map.put("srcEntCode", UserDao.get().findLastLoginUserInfo().entCode);
        map.put("srcId", UserDao.get().findLastLoginUserInfo().id + "");
        map.put("srcImg", UserDao.get().findLastLoginUserInfo().imgUrl);
        map.put("srcName", UserDao.get().findLastLoginUserInfo().name);
        map.put("domainCode", UserDao.get().findLastLoginUserInfo().schedulingServerCode);

        JSONObject object = new JSONObject(map);
        String resultMsg = object.toString();

        // The JSON string is Base64-encoded by ECSUtils.getBase64 and sent as an important message
        // to the viewed person, addressed by loginName and domainCode. The SDK callbacks only log
        // the result.
        HYClient.getModule(ApiSocial.class).sendMessage(
                SdkParamsCenter.Social.SendMessage().setIsImportant(true).setMessage(ECSUtils.getBase64(resultMsg))
                        .setReceiverUserId(personMsg.loginName).setReceiverUserDomainCode(personMsg.domainCode),
                new SdkCallback<CSendMsgToUserRsp>() {
                    @Override
                    public void onSuccess(CSendMsgToUserRsp cSendMsgToUserRsp) {
                        Log.e("Test", "onSuccess...>>> ");
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        Log.e("Test", "onError...>>> " + errorInfo.toString());
                    }
                }
        );
    }


    /**
     * Fallback source of the person id and enterprise code when the personDetail extra is absent.
     */
    private CommonContactsPersonBean commonData;
    private int requestCount = 1;


    //取消收藏(删除好友)
    private void deletePersonDetailCollection() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The delete request identifies the contact by entCode, loginName and contactDomainCode
        // rather than by id.
        hashMap.put("entCode", personMsg.entCode);
        hashMap.put("loginName", personMsg.loginName);
        hashMap.put("contactDomainCode", personMsg.domainCode);
        JSONObject jsonObject = new JSONObject(hashMap);
        Log.d("FXT", "请求参数：" + jsonObject.toString());
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.deleteCommonContact).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "删除常用联系人：" + response.body());
                CommonAddOrDeletePerson parseJsonWithGson = GsonUtils.parseJsonWithGson(response.body(), CommonAddOrDeletePerson.class);
                // Only code 0 notifies the other user, clears the star and sets colletionStatus to
                // false; any other code leaves everything as it was, with no toast.
                if (parseJsonWithGson.code == 0) {
                    showToast("删除常用联系人成功");
                    notifacationWebMsg(false);
                    collection_icon.setImageResource(R.drawable.top_shoucang);
                    colletionStatus = false;
                }
            }

            @Override
            public void onError(Response<String> response) {
                showToast("删除失败");
            }
        });
    }

    //设置数据
    public void setData() {
        //(1:空闲 2：采集中 3：对讲中 4:会议中 其他：离线)
        String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        // When the inner-network prefix is empty, the outer one is used. The image path is that
        // prefix followed by imgUrl, e.g. prefix "P" and imgUrl "/a.jpg" give "P/a.jpg".
        if (TextUtils.isEmpty(inNetworkImageOrFile)) {
            inNetworkImageOrFile = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        }
        if (personMsg != null) {
            // All whitespace is removed, so a name stored as "A B" shows as "AB".
            tv_name.setText(personMsg.name.replaceAll("\\s", ""));

            String imagePath = inNetworkImageOrFile + personMsg.imgUrl;
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user);
            // Loading with the application context ties the request to the application's lifecycle
            // rather than this activity's; ic_user is shown while loading and on failure.
            Glide.with(getApplicationContext()).load(imagePath).apply(options).into(iv_head);

            // isOnline is compared as a string, and TextUtils.equals is null-safe, so a null or
            // unknown value falls through to the offline label.
            if (TextUtils.equals(personMsg.isOnline, "1")) {
                tv_status.setText("[空闲]");
            } else if (TextUtils.equals(personMsg.isOnline, "2")) {
                tv_status.setText("[采集中]");
            } else if (TextUtils.equals(personMsg.isOnline, "3")) {
                tv_status.setText("[对讲中]");
            } else if (TextUtils.equals(personMsg.isOnline, "4")) {
                tv_status.setText("[会议中]");
            } else {
                tv_status.setText("[离线]");
            }

            tv_phone.setText(personMsg.mobilePhone);
            tv_company.setText(personMsg.entName);
            tv_depart.setText(personMsg.depName);
            tv_zhiwei.setText(personMsg.jobName);
            // Only the value 1 marks the person as a common contact; any other value shows the
            // empty star and clears colletionStatus.
            if (personMsg.isCommonContents == 1) {
                collection_icon.setImageResource(R.drawable.top_shoucang_press);
                colletionStatus = true;
            } else {
                collection_icon.setImageResource(R.drawable.top_shoucang);
                colletionStatus = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and closes exitBtnDialog if it is still showing.
        if (exitBtnDialog.isShowing()) {
            exitBtnDialog.dismiss();
        }
    }

    //用户状态变化推送
    public void onEventMainThread(CNotifyUserStatus cNotifyUserStatus) {
        // A user-status push only triggers a silent reload; the event's contents are not read.
        requestPersonDetail(false);
    }

    //对方同意申请
    public void onEventMainThread(FriendsAgree friendsAgree) {
        // Any FriendsAgree event reloads the details silently, so the star reflects the server's
        // isCommonContents for this person.
        requestPersonDetail(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register in initData so that events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private LogInResponce.ResultBean lastLoginUserInfo;

    /**
     * Package-visible, unlike the other data fields, and filled from the personDetail extra.
     */
    ContactsPersonData.ResultBean mData;

    //群组成员消息推送
    private void sendMsgGroupPerson(PersonDetailMsg.ResultBean resultBean, String contentType, String content) {
        // Uses the same NotifyMessage envelope and sender fields as notifacationWebMsg, but the
        // caller supplies contentType and content. The receiver is resultBean's user, and the
        // empty callbacks ignore the outcome.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "NotifyMessage");
        map.put("contentType", contentType);
        map.put("content", content);
        map.put("time", TimeUtil.getCurYMDTime());

        map.put("src", UserDao.get().findLastLoginUserInfo().loginName);
        map.put("srcEntCode", UserDao.get().findLastLoginUserInfo().entCode);
        map.put("srcId", UserDao.get().findLastLoginUserInfo().id + "");
        map.put("srcImg", UserDao.get().findLastLoginUserInfo().imgUrl);
        map.put("srcName", UserDao.get().findLastLoginUserInfo().name);
        map.put("domainCode", UserDao.get().findLastLoginUserInfo().schedulingServerCode);

        JSONObject object = new JSONObject(map);
        String resultMsg = object.toString();

        HYClient.getModule(ApiSocial.class).sendMessage(
                SdkParamsCenter.Social.SendMessage().setIsImportant(true).setMessage(ECSUtils.getBase64(resultMsg))
                        .setReceiverUserId(resultBean.loginName).setReceiverUserDomainCode(resultBean.domainCode),
                new SdkCallback<CSendMsgToUserRsp>() {
                    @Override
                    public void onSuccess(CSendMsgToUserRsp cSendMsgToUserRsp) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                }
        );
    }

}
