/*
 * Shows the members of one chat group and lets the logged-in user rename, invite, remove, leave or
 * dissolve it. initData reads the group from the intent and decides ownership by comparing the
 * creator's id and entCode with the last logged-in user. It then asks the server whether the
 * enterprise is local before it loads members, because isLocal chooses the keys of the later
 * requests. Adding and removing members change the shown list first, then POST to the server, and
 * on code "0" send each member a base64 NotifyMessage through the SDK social module. EventBus
 * events reload the members or the group name while the screen is registered, which lasts from
 * initData to onDestroy.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonGroupDetails;
import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.bean.contacts.CommonGroupPersonData;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.ChatMessageReceiver;
import com.syrino.ecs.bean.message.DeleteGroup;
import com.syrino.ecs.bean.message.GroupDetailList;
import com.syrino.ecs.bean.message.GroupExit;
import com.syrino.ecs.bean.message.GroupLocalInfo;
import com.syrino.ecs.bean.message.GroupRefresh;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.adapter.GroupPersonItemAdapter;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiSocial;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.hs.com.hsbaselib.activitystack.ActivityStack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;

/**
 * The activity sets itself as the adapter's listener in loadUI, so row actions reach it through
 * the overridden listener methods below.
 */
public class GroupPersonActivity extends ECSBaseActivity
        implements GroupPersonItemAdapter.GroupPersonLisenter {
    /**
     * These message-type codes are switched on by sendMsgGroupPerson(int), which uses them to pick
     * the notice text and the contentType.
     */
    public static final int DELETEGROUP = 1;//解散群组
    public static final int CREATEGROUP = 2;//创建群组
    public static final int ADDGROUPPERSON = 3;//添加群组成员
    public static final int DELEGROUPPERSON = 4;//删除群组成员
    public static final int EXITGROUP = 5;//退出群组
    /**
     * This is the request code for the invite screen. onActivityResult recognises the reply by
     * INVITATIONRESULTCODE only, without checking this request code.
     */
    public static final int REQUESTGROUPPERSON = 9;//邀请成员请求码
    public static final int INVITATIONRESULTCODE = 10;

    /**
     * This request code and result code must both match before a returned name is applied.
     */
    public static final int MODIFYGROUPNAME_REQUEST = 11;
    public static final int MODIFYGROUPNAME_CODE = 12;

    /**
     * These package-private widget fields are assigned by GroupPersonActivity$$HSELEMENT, not by
     * code in this class.
     */
    TextView group_name;
    MiniRefreshLayout mini_refresh;
    LinearLayout m_right_text_btn_layout;
    TextView invitation_person;
    TextView dissolution_group;
    RecyclerView rct_contacts;
    View back_btn_layout;//返回键
    TextView m_right_text_btn;//右侧文本
    private GroupPersonItemAdapter personItemAdapter;
    /**
     * Holds the members picked on the invite screen. It is kept after addGroupPerson so that
     * sendMsgGroupPerson(ADDGROUPPERSON) can write per-person notices.
     */
    private ArrayList<CommonGroupDetailsBean> chooseGroupPerson;//选择的用户
    private CommonGroupDetails commonGroupDetails;

    /**
     * Holds the creator's member entry found by a member load. It is never cleared, and whenever
     * it is non-null it is reinserted at index 0 after each load.
     */
    private CommonGroupDetailsBean commonGroupDetailsBean;

    /**
     * This member list is shown by the adapter. loadUI starts it empty, and each successful load
     * replaces it with the server's list and hands that list to the adapter.
     */
    private ArrayList<CommonGroupDetailsBean> groupDetails;

    private CommonGroupPersonData groupPersonData;
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * True when the logged-in user created the group. It is passed to the adapter in loadUI.
     */
    private boolean groupStatus;
    //群聊id
    private int groupId;

    /**
     * Set by the getGroupName callback and used as the actor's name in the add and remove notices.
     */
    public String groupNames;

    //是否是本地群组
    private boolean isLocal = true;

    /**
     * Holds the member last removed through deleteGroupPerson. Both the delete request and the
     * DELEGROUPPERSON notices read it.
     */
    private CommonGroupDetailsBean detailsBean1;

    @Override
    public void initData() {
        super.initData();

        // Registration lets the onEventMainThread handlers below receive events. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        groupPersonData = (CommonGroupPersonData) getIntent().getSerializableExtra("groupPersonData");

        // This user is the reference for the ownership checks here and in onClick, and for the
        // membership test in isSelfInGroup.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();

        if (groupPersonData != null) {
            group_name.setText(groupPersonData.groupName);
            // Ownership needs both the creator id and the enterprise code to match. The owner gets
            // a visible right-hand button that opens the rename screen. Everyone else loses the
            // invite button, and the bottom button is relabelled to leave the group.
            if (groupPersonData.userId == lastLoginUserInfo.id &&
                    groupPersonData.entCode.equals(lastLoginUserInfo.entCode)) {
                groupStatus = true;
                m_right_text_btn_layout.setVisibility(View.VISIBLE);
                m_right_text_btn.setText("修改");
                m_right_text_btn_layout.setOnClickListener(this);
            } else {
                invitation_person.setVisibility(View.GONE);
                dissolution_group.setText("退出群组");
                groupStatus = false;
            }
        }

        // A non-zero sourceGroupId takes precedence as the id used by all later requests and event
        // matching. For example, id 42 with sourceGroupId 7 gives groupId 7, and id 42 with
        // sourceGroupId 0 gives groupId 42.
        if (groupPersonData.sourceGroupId == 0) {
            groupId = groupPersonData.id;
        } else {
            groupId = groupPersonData.sourceGroupId;
        }

        // The adapter must exist before either load path runs, because the load callback calls
        // personItemAdapter.setData.
        loadUI();

        if (groupPersonData != null) {
            // The member request is sent once the entCode request has answered, so it reads the
            // isLocal value that request returns.
            getEncodeInfo();
        } else {
            // This path loads members with isLocal still at its default of true.
            getGroupPersonData(false);
        }
    }


    /**
     * Sends the group's entCode to the enterprise config list and sets isLocal from the answer. It
     * continues to the member load after both success and error, so the member request always sees
     * the final isLocal value.
     */
    private void getEncodeInfo() {

        Map<String, Object> maps = new HashMap<>();
        maps.put("entCode", groupPersonData.entCode);

        JSONObject jsonObject = new JSONObject(maps);

        // Logs the request body under the tag FXT.
        Log.d("FXT", "请求参数：" + jsonObject.toString());

        PostRequest<String> getEncodeInfo = OkGo.<String>post(Constants.Connect.testHttp +
                Constants.Connect.http_domain
                + "/sysconfent/list.action").upJson(jsonObject);

        getEncodeInfo.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Log.d("FXT", "获取entcode信息:" + response.body());

                // The body is parsed into GroupLocalInfo. Only code and the first result's
                // extendIndexa affect behaviour.
                GroupLocalInfo groupLocalInfo = GsonUtils.parseJsonWithGson(response.body(), GroupLocalInfo.class);

                if (groupLocalInfo.code == 0) {
                    // Only the first result entry is read. An empty result list keeps the group local.
                    if (groupLocalInfo.result.size() == 0 || groupLocalInfo.result.get(0).extendIndexa.equals("0")) {
                        //   地域
                        isLocal = true;
                    } else {
                        //  线上
                        isLocal = false;
                    }
                } else {
                    // A non-zero code shows the server's desc and leaves isLocal at its default of
                    // true.
                    showToast(groupLocalInfo.desc);
                }

                // The member load runs even when the config answer carried an error code.
                getGroupPersonData(false);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                getGroupPersonData(false);
            }
        });
    }

    //    成员
    private void getGroupPersonData(final boolean value) {

        // value is true only for pull-to-refresh and GroupRefresh events. In those cases a
        // successful load also checks that the user is still a member and closes the screen if
        // not.
        showLoading();

        Map<String, Object> maps = new HashMap<>();

        // Local groups, and online groups without a source id, send groupId. Online groups with a
        // source id send sourceGroupId. The value is groupId as a string either way; for example,
        // an online group with sourceGroupId 7 sends {"sourceGroupId":"7"}.
        if (isLocal) {
            maps.put("groupId", String.valueOf(groupId));
        } else {
            if (groupPersonData.sourceGroupId == 0) {
                maps.put("groupId", String.valueOf(groupId));
            } else {
                maps.put("sourceGroupId", String.valueOf(groupId));
            }
        }

        JSONObject jsonObject = new JSONObject(maps);

        PostRequest<String> getGroupPersonData = OkGo.<String>post(Constants.Connect.testHttp +
                Constants.Connect.http_domain
                + Constants.Connect.getGroupPerson).upJson(jsonObject);

        getGroupPersonData.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                commonGroupDetails = GsonUtils.parseJsonWithGson(response.body(), CommonGroupDetails.class);

                if (commonGroupDetails.code == 0) {

                    // The server list replaces groupDetails outright, so members added locally
                    // earlier are only kept if the server returns them.
                    groupDetails = (ArrayList<CommonGroupDetailsBean>) commonGroupDetails.result;

                    if (groupDetails != null && groupDetails.size() > 0) {
                        // The loop walks backwards so that remove(i) cannot shift entries not yet
                        // visited. Every entry whose id equals the creator's userId is removed,
                        // and the one at the lowest index is the one kept.
                        for (int i = groupDetails.size() - 1; i >= 0; i--) {
                            if (groupDetails.get(i).id == groupPersonData.userId) {
                                commonGroupDetailsBean = groupDetails.get(i);
                                groupDetails.remove(i);
                            }
                        }
                    }

                    // This moves the creator to the top; for example, [A, Creator, B] becomes
                    // [Creator, A, B].
                    if (commonGroupDetailsBean != null) {
                        groupDetails.add(0, commonGroupDetailsBean);
                    }

                    personItemAdapter.setData(groupDetails);
                    personItemAdapter.notifyDataSetChanged();


                    // Ends the refresh spinner, but only on code 0. On other codes the spinner is
                    // left running.
                    mini_refresh.finishAll();

                    if (value) {
                        if (!isSelfInGroup()) {
                            showToast("您已不在该群组中");
                            finish();
                        }
                    }
                } else if (commonGroupDetails.code == 1) {
                    showToast("该群组已解散");
                    finish();
                } else {
                    Log.d("Test", commonGroupDetails.desc);
                }

                // Loading is dismissed on every path through onSuccess, including the ones that
                // have already called finish().
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                dismissLoading();
            }
        });
    }

    /**
     * Matching uses a non-empty loginName together with contactEntCode against the logged-in user,
     * not the numeric id. An empty member list returns false.
     */
    private boolean isSelfInGroup() {
        for (CommonGroupDetailsBean commonGroupPersonData : groupDetails) {
            if (!TextUtils.isEmpty(commonGroupPersonData.loginName) &&
                    commonGroupPersonData.loginName.equals(lastLoginUserInfo.loginName) &&
                    commonGroupPersonData.contactEntCode.equals(lastLoginUserInfo.entCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * groupDetails is created only if absent, so the adapter starts with an empty list until the
     * first load supplies a new one through setData.
     */
    private void loadUI() {

        if (groupDetails == null) {
            groupDetails = new ArrayList<>();
        }

        rct_contacts.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the creator's userId and the ownership flag.
        personItemAdapter = new GroupPersonItemAdapter(this, groupDetails, groupPersonData.userId, groupStatus);
        personItemAdapter.setGroupPersonLisenter(this);
        rct_contacts.setAdapter(personItemAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        back_btn_layout.setOnClickListener(this);//返回键
        invitation_person.setOnClickListener(this);//邀请成员
        dissolution_group.setOnClickListener(this);//解散或退出群组

        // Only pull-to-refresh is enabled, and onLoadMore does nothing.
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Refresh passes true, so the membership check runs after the reload.
                getGroupPersonData(true);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout://返回键
                finish();
                break;
            case R.id.invitation_person://邀请成员
                Intent intent = new Intent(this, InvitationMeetingPersonActivity.class);
                // Sends the current member list to the invite screen under the groupPersonData
                // extra. The picked members come back in onActivityResult.
                intent.putExtra("groupPersonData", groupDetails);
                startActivityForResult(intent, REQUESTGROUPPERSON);
                break;
            case R.id.dissolution_group:
                // The same owner test as in initData chooses between dissolving and leaving. Both
                // branches style the shared dialog identically; the first listener performs the
                // action and the second only dismisses the dialog.
                if (groupPersonData.userId == lastLoginUserInfo.id &&
                        groupPersonData.entCode.equals(lastLoginUserInfo.entCode)) {
                    commonInviteDialog.setCancelable(true);
                    commonInviteDialog.setCanceledOnTouchOutside(true);
                    commonInviteDialog.setBtnText("确定", "取消");
                    commonInviteDialog.setTitlColorMsg(getResources().getColor(R.color.black));
                    commonInviteDialog.setBtnTextColor(getResources().getColor(R.color.group_bg)
                            , getResources().getColor(R.color.group_bg));
                    showInviteDialog("你确定解散该群组?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonInviteDialog.dismiss();
                            //解散群组
                            dissolutionGroup();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonInviteDialog.dismiss();
                        }
                    });
                } else {
                    commonInviteDialog.setCancelable(true);
                    commonInviteDialog.setCanceledOnTouchOutside(true);
                    commonInviteDialog.setBtnText("确定", "取消");
                    commonInviteDialog.setTitlColorMsg(getResources().getColor(R.color.black));
                    commonInviteDialog.setBtnTextColor(getResources().getColor(R.color.group_bg)
                            , getResources().getColor(R.color.group_bg));
                    showInviteDialog("你确定退出该群组?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonInviteDialog.dismiss();

                            //退出群组
                            exitGroupList();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonInviteDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.m_right_text_btn_layout:
                Intent intent1 = new Intent(this, ModifyGroupNameActivity.class);
                // Sends the group object to the rename screen. The new name comes back under
                // groupNewNameReturn.
                intent1.putExtra("groupPersonData", groupPersonData);
                startActivityForResult(intent1, MODIFYGROUPNAME_REQUEST);
                break;
        }
    }

    //退出群组
    private void exitGroupList() {

        // GroupExit is posted on EventBus before the server call, so subscribers hear of the exit
        // whatever the server later answers.
        GroupExit groupExit = new GroupExit();
        groupExit.id = groupPersonData.id;
        EventBus.getDefault().post(groupExit);

        // The request body is the group's id and current name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", groupPersonData.id);
            jsonObject.put("groupName", groupPersonData.groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> exitGroupPerson = OkGo.<String>post(Constants.Connect.testHttp +
                Constants.Connect.http_domain
                + Constants.Connect.exitGroupPerson).upJson(jsonObject);

        exitGroupPerson.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body without code or desc throws JSONException, which is only printed, so
                    // no toast is shown.
                    JSONObject object = new JSONObject(response.body());
                    String code = object.getString("code");
                    String desc = object.getString("desc");
                    // On code "0", every member still in groupDetails gets the quit notice. Then
                    // this screen and any ChatActivity found on the ActivityStack are closed.
                    if (TextUtils.equals(code, "0")) {
                        showToast(desc);
                        sendMsgGroupPerson(EXITGROUP);

                        finish();

                        Activity findActivity = ActivityStack.getInstance().findActivity(ChatActivity.class);
                        if (findActivity != null) {
                            findActivity.finish();
                        }
                    } else {
                        showToast(desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check uses resultCode alone. Any reply with INVITATIONRESULTCODE and a non-empty
        // picked list is appended to the shown members before the add request runs.
        if (resultCode == INVITATIONRESULTCODE) {
            if (data != null) {
                chooseGroupPerson = (ArrayList<CommonGroupDetailsBean>) data.getSerializableExtra("groupPersonData");
                if (chooseGroupPerson != null && chooseGroupPerson.size() > 0) {

                    // The new members are appended locally before the request. That is why the
                    // ADDGROUPPERSON notice loop also reaches the newcomers.
                    groupDetails.addAll(chooseGroupPerson);
                    personItemAdapter.notifyDataSetChanged();

                    addGroupPerson();
                }
            }
        }

        if (requestCode == MODIFYGROUPNAME_REQUEST && resultCode == MODIFYGROUPNAME_CODE) {
            if (data != null) {

                // The new name is written into groupPersonData as well, so later requests and
                // notices use it.
                String groupNewName = (String) data.getSerializableExtra("groupNewNameReturn");

                groupPersonData.groupName = groupNewName;

                group_name.setText(groupNewName);
            }
        }
    }

    //解散群组
    private void dissolutionGroup() {

        // This follows the same flow as exitGroupList, but calls the dissolve endpoint and sends
        // the DELETEGROUP notice.
        GroupExit groupExit = new GroupExit();
        groupExit.id = groupPersonData.id;
        EventBus.getDefault().post(groupExit);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", groupPersonData.id);
            jsonObject.put("groupName", groupPersonData.groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> dissolutionGroup = OkGo.<String>post(Constants.Connect.testHttp +
                Constants.Connect.http_domain
                + Constants.Connect.dissolutionGroup).upJson(jsonObject);

        dissolutionGroup.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String code = object.getString("code");
                    String desc = object.getString("desc");
                    if (TextUtils.equals(code, "0")) {
                        showToast(desc);
                        // The notices go out before finish(), while groupDetails still holds the
                        // shown members.
                        sendMsgGroupPerson(DELETEGROUP);

                        finish();

                        Activity findActivity = ActivityStack.getInstance().findActivity(ChatActivity.class);
                        if (findActivity != null) {
                            findActivity.finish();
                        }
                    } else {
                        showToast(desc);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    //群组变动提示   发消息
    private void sendMsgGroupPerson(int msgType) {
        // Each case loops over the members currently in groupDetails and builds a text naming the
        // actor and the group. An empty or null list sends nothing.
        switch (msgType) {
            case DELETEGROUP:
                if (groupDetails != null && groupDetails.size() > 0) {
                    for (CommonGroupDetailsBean personData : groupDetails) {
                        sendMsgGroupPerson(personData, "DeleteGroup", lastLoginUserInfo.name + "解散了" +
                                "\"" + groupPersonData.groupName + "\"群组!");
                    }
                }
                break;
            case CREATEGROUP:
                if (groupDetails != null && groupDetails.size() > 0) {
                    for (CommonGroupDetailsBean personData : groupDetails) {
                        sendMsgGroupPerson(personData, "createGroup", lastLoginUserInfo.name + "创建了" +
                                "\"" + groupPersonData.groupName + "\"群组,已将您加入该群组中!");
                    }
                }
                break;
            case ADDGROUPPERSON:

                if (groupDetails != null && groupDetails.size() > 0) {
                    for (CommonGroupDetailsBean personData : groupDetails) {
                        // This is a nested loop: every member gets one notice per picked person.
                        // The member gets a you-were-added text when they are that picked person,
                        // and an actor-added-that-person text otherwise. For example, 3 members
                        // and 2 picked people produce 6 messages.
                        if (chooseGroupPerson != null && chooseGroupPerson.size() > 0) {
                            for (CommonGroupDetailsBean chooseData : chooseGroupPerson) {
                                if (personData.loginName.equals(chooseData.loginName) &&
                                        personData.contactEntCode.equals(chooseData.contactEntCode)) {
                                    sendMsgGroupPerson(personData, "modifyGroupMenbers",
                                            "您已被" + groupNames + "拉入" + "\"" + groupPersonData.groupName + "\"群组!");
                                } else {
                                    sendMsgGroupPerson(personData, "modifyGroupMenbers",
                                            groupNames + "已将" + chooseData.name + "加入" + "\"" + groupPersonData.groupName + "\"群组中!");
                                }
                            }
                        }
                    }
                }

                break;
            case DELEGROUPPERSON:

                // groupDetails no longer holds the removed member, because deleteGroupPerson took
                // it out first. That member therefore gets a separate notice after the loop.
                if (groupDetails != null && groupDetails.size() > 0) {
                    for (CommonGroupDetailsBean personData : groupDetails) {
                        sendMsgGroupPerson(personData, "modifyGroupMenbers",
                                detailsBean1.name + "已被" + groupNames + "从" + "\"" + groupPersonData.groupName + "\"群组中移除!");
                    }
                }

                String msg = "您已被" + groupNames + "从" + "\"" + groupPersonData.groupName + "\"群组中移除!";

                sendMsgGroupPerson(detailsBean1, "modifyGroupMenbers", msg);

                break;
            case EXITGROUP:
                if (groupDetails != null && groupDetails.size() > 0) {
                    for (CommonGroupDetailsBean personData : groupDetails) {
                        sendMsgGroupPerson(personData, "quitGroup", lastLoginUserInfo.name + "退出" +
                                "\"" + groupPersonData.groupName + "\"群组!");
                    }
                }
                break;
        }

    }

    /**
     * Builds a NotifyMessage JSON with contentType, content and the current time, then
     * base64-encodes it with ECSUtils. It sends the result as an important message addressed by
     * loginName and domainCode. Both SDK callbacks are empty, so a send failure has no effect
     * here.
     */
    private void sendMsgGroupPerson(CommonGroupDetailsBean personData, String contentType, String content) {

        Map<String, Object> maps = new HashMap<>();


        maps.put("type", "NotifyMessage");
        maps.put("contentType", contentType);
        maps.put("content", content);
        maps.put("time", TimeUtil.getCurYMDTime());

        JSONObject jsonObject = new JSONObject(maps);

        String mMsg = jsonObject.toString();
        HYClient.getModule(ApiSocial.class).sendMessage(SdkParamsCenter.Social.SendMessage()
                .setIsImportant(true)
                .setMessage(ECSUtils.getBase64(mMsg))

                .setReceiverUserId(personData.loginName)
                .setReceiverUserDomainCode(personData.domainCode)
        , new SdkCallback<CSendMsgToUserRsp>() {
            @Override
            public void onSuccess(CSendMsgToUserRsp csendMsgToUserRsp) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }

    @Override
    public void startGroupPerson(CommonGroupDetailsBean personData) {
    }

    //删除成员
    @Override
    public void deleteGroupPerson(CommonGroupDetailsBean data) {
        // The removed member is stored before the request, because deleteGroupPerson() and the
        // DELEGROUPPERSON notices read detailsBean1.
        detailsBean1 = data;

        groupDetails.remove(data);

        // The row disappears before the server answers, and it is not restored if the request
        // fails.
        personItemAdapter.notifyDataSetChanged();

        deleteGroupPerson();
    }

    private void addGroupPerson() {

        // groupLoginName comes from the stored details of the group's creator, looked up by the
        // creator's userId rather than by the current user.
        LogInResponce.ResultBean userInfo = UserDao.get().findDetail(groupPersonData.userId);
        String loginName = userInfo.loginName;

        JSONObject jsonObject = new JSONObject();

        JSONArray array = new JSONArray();
        // Each picked member becomes one list entry. If a put throws, that entry is not appended
        // and the loop continues.
        for (CommonGroupDetailsBean bean : chooseGroupPerson) {
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("entCode", bean.contactEntCode);
                jsonObject1.put("loginName", bean.loginName);
                jsonObject1.put("mark", bean.name);
                jsonObject1.put("groupLoginName", loginName);
                jsonObject1.put("contactDomainCode", bean.domainCode);
                array.put(jsonObject1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            jsonObject.put("id", groupPersonData.id);
            jsonObject.put("groupName", groupPersonData.groupName);
            // Unlike the delete request, the add request also carries the creator's id.
            jsonObject.put("createUserId", groupPersonData.userId);
            jsonObject.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        PostRequest<String> addContact = OkGo.<String>post(Constants.Connect.testHttp +
                Constants.Connect.http_domain
                + Constants.Connect.addContact).upJson(jsonObject);

        addContact.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());

                    String code = object.getString("code");

                    String desc = object.getString("desc");

                    // Only code "0" triggers the ADDGROUPPERSON notices; both outcomes show the
                    // server's desc.
                    if (TextUtils.equals(code, "0")) {
                        showToast(desc);
                        sendMsgGroupPerson(ADDGROUPPERSON);
                    } else {
                        showToast(desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void deleteGroupPerson() {

        // As in addGroupPerson, groupLoginName is the creator's loginName.
        LogInResponce.ResultBean userInfo = UserDao.get().findDetail(groupPersonData.userId);
        String loginName = userInfo.loginName;

        JSONObject jsonObject = new JSONObject();

        JSONArray array = new JSONArray();

        // The body has the same shape as the add request, with a single-entry list for
        // detailsBean1 and no createUserId. One try block covers both, so a failing put skips the
        // rest of the body.
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("entCode", detailsBean1.contactEntCode);
            jsonObject1.put("loginName", detailsBean1.loginName);
            jsonObject1.put("mark", detailsBean1.name);
            jsonObject1.put("groupLoginName", loginName);
            jsonObject1.put("contactDomainCode", detailsBean1.domainCode);
            array.put(jsonObject1);

            jsonObject.put("id", groupPersonData.id);
            jsonObject.put("groupName", groupPersonData.groupName);
            jsonObject.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        PostRequest<String> deleteContact = OkGo.<String>post(Constants.Connect.testHttp +
                Constants.Connect.http_domain
                + Constants.Connect.deleteContact).upJson(jsonObject);

        deleteContact.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());

                    String code = object.getString("code");

                    String desc = object.getString("desc");

                    // Only code "0" sends the removal notices to the remaining members and to the
                    // removed member.
                    if (TextUtils.equals(code, "0")) {
                        showToast(desc);
                        sendMsgGroupPerson(DELEGROUPPERSON);
                    } else {
                        showToast(desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void getGroupName(String groupName) {
        // The adapter reports the name through this callback, and the add and remove notices use
        // it as the actor.
        groupNames = groupName;
    }

    /**
     * 群聊刷新
     *
     * @param groupRefresh
     */
    public void onEventMainThread(GroupRefresh groupRefresh) {
        // A refresh event reloads members with the membership check, then separately re-reads the
        // group name.
        getGroupPersonData(true);

        getGroupDetail();
    }

    /**
     * 群组删除
     *
     * @param deleteGroup
     */
    public void onEventMainThread(DeleteGroup deleteGroup) {
        // The comparison uses the string form of groupId, so it matches on the sourceGroupId
        // whenever one was set.
        if (deleteGroup.groupId.equals(String.valueOf(groupId))) {
            finish();
        }
    }

    //接收消息
    public void onEventMainThread(ChatMessageReceiver event) {
        // Only chat messages for this group trigger a name re-read; the member list is not
        // reloaded here.
        if (event.extraInfo.groupId.equals(String.valueOf(groupId))) {

            getGroupDetail();
        }
    }

    private void getGroupDetail() {

        Map<String, Object> maps = new HashMap<>();

        // Local groups are looked up by id plus entCode, and online groups by sourceGroupId alone.
        // For example, an online group with groupId 12 sends {"sourceGroupId":"12"}.
        if (isLocal) {
            maps.put("id", String.valueOf(groupId));
            maps.put("entCode", groupPersonData.entCode);
        } else {
            maps.put("sourceGroupId", String.valueOf(groupId));
        }

        JSONObject jsonObject = new JSONObject(maps);

        PostRequest<String> getGroupDetail = OkGo.<String>post(Constants.Connect.testHttp +
                Constants.Connect.http_domain
                + Constants.Connect.getGroupDetail).upJson(jsonObject);

        getGroupDetail.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                GroupDetailList groupDetailList = GsonUtils.parseJsonWithGson(response.body(), GroupDetailList.class);


                if (groupDetailList.code == 0) {
                    if (groupDetailList.result != null && groupDetailList.result.size() > 0) {
                        GroupDetailList.ResultBean resultBean = groupDetailList.result.get(0);

                        // Only the first result is read, and the title is updated only when the
                        // name differs from the one held.
                        if (!groupPersonData.groupName.equals(resultBean.groupName)) {
                            groupPersonData.groupName = resultBean.groupName;
                            group_name.setText(resultBean.groupName);
                        }
                    }
                } else {
                    // A non-zero code shows the server's desc and leaves the current name in
                    // place.
                    showToast(groupDetailList.desc);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the event handlers from running on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
