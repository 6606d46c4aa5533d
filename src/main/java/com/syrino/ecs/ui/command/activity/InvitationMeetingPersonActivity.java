/*
 * Contact-picking screen that runs in one of three modes chosen from intent extras. With
 * groupOrMeetingType true, it selects people and returns RESULT_OK. Otherwise it invites people to
 * an existing group when a groupPersonData list is passed, or creates a new group named from
 * event_input. The presenter loads contacts and pushes an adapter back through setAdapter. Picks
 * gather in the shared ECSApp.selectorMeeting and are copied into chooseGroupPerson by
 * updatePersonSelector. Group creation posts JSON to the server, then sends each chosen member a
 * notification through the SDK. The screen registers with EventBus in initData and unregisters in
 * onDestroy.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.present.InvitationMeetingPersonActivityPresent;
import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IContactsFragmentView;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiSocial;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class InvitationMeetingPersonActivity extends ECSBaseActivity implements IContactsFragmentView {

    /**
     * Result code returned in invite mode; the caller finds the chosen members under the
     * "groupPersonData" extra.
     */
    public static final int INVITATIONRESULTCODE = 10;
    // 上方刷新控件
    MiniRefreshLayout mini_refresh;
    // 标题
    TextView title_txt;
    // 返回
    View back_btn_layout;
    /**
     * Shown or hidden by setEmpty, depending on whether the presenter found contacts.
     */
    View tv_no_data;
    LinearLayout m_right_text_btn_layout;
    TextView m_right_text_btn;
    EditText event_input;
    TextView group_title;
    LinearLayout group_name;

    private InvitationMeetingPersonActivityPresent present;

    // 联系人列表
    RecyclerView rct_contacts;

    /**
     * False until the first onResume, so contacts are reloaded only on later resumes, because
     * initData already starts the first load.
     */
    private boolean dataStatus;
    /**
     * True for plain person selection; false for creating a group or inviting to one.
     */
    private boolean groupOrMeetingType;
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * Passed to requestOrganization and never reassigned here, so it is always true.
     */
    private boolean selecotrStatus = true;
    /**
     * True in invite mode, when the intent carried existing group members.
     */
    private boolean groupStatus;
    private ArrayList<CommonGroupDetailsBean> groupDetails;
    /**
     * Null until updatePersonSelector first runs; it is rebuilt from the shared selection on each
     * run.
     */
    private ArrayList<CommonGroupDetailsBean> chooseGroupPerson;

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // Only its name is read, to build the text of group-creation notifications.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        groupOrMeetingType = getIntent().getBooleanExtra("groupOrMeetingType", false);
        // Null when the extra is absent, which selects create mode below.
        groupDetails = (ArrayList<CommonGroupDetailsBean>) getIntent().getSerializableExtra("groupPersonData");
        if (groupOrMeetingType) {
            title_txt.setText("请选择人员");
        } else {
            group_name.setVisibility(View.VISIBLE);
            if (groupDetails != null) {
                groupStatus = true;
                title_txt.setText("邀请成员");
                event_input.setVisibility(View.GONE);
                group_title.setVisibility(View.GONE);
                // Cleared before the add, so members left over from an earlier screen do not mix
                // with this group's members.
                ECSApp.groupPerson.clear();
                ECSApp.groupPerson.addAll(groupDetails);
            } else {
                groupStatus = false;
                title_txt.setText("创建群组");
            }
        }
        title_txt.setTextColor(Color.parseColor("#ffffff"));
        m_right_text_btn_layout.setVisibility(View.VISIBLE);
        m_right_text_btn.setText("完成");
        rct_contacts.setLayoutManager(new LinearLayoutManager(this));
        // groupStatus and groupOrMeetingType must already be set here, because the presenter
        // receives their values when it is built.
        if (present == null) {
            present = new InvitationMeetingPersonActivityPresent(this, this, groupStatus,groupOrMeetingType);
        }
        // Empties the shared selection so picks from a previous visit are not counted.
        if (ECSApp.selectorMeeting != null) {
            ECSApp.selectorMeeting.clear();
        }
        // Shown before the presenter's first organization request.
        showLoading();
        present.requestOrganization(selecotrStatus);
    }

    @Override
    public void initListener() {
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        // Pulling down reloads common contacts through the presenter; load-more is disabled above,
        // so onLoadMore only calls super.
        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                present.getCommonContacts(true);
            }
        });
        m_right_text_btn_layout.setOnClickListener(this);
        back_btn_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.m_right_text_btn_layout:
                if(groupOrMeetingType){
                    setResult(RESULT_OK);
                    finish();
                }else if (groupStatus) {
                    // In invite mode, the result is set only when someone was chosen; otherwise
                    // the activity finishes with the default RESULT_CANCELED.
                    if (chooseGroupPerson != null && chooseGroupPerson.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("groupPersonData", chooseGroupPerson);
                        setResult(INVITATIONRESULTCODE, intent);
                    }
                    finish();
                } else {
                    // The trimmed name is checked first. A blank name with picks gives
                    // group_error_name, and a name with no picks gives group_error.
                    String text = event_input.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        if (chooseGroupPerson != null && chooseGroupPerson.size() > 0) {
                            setUpGroup(text);
                        } else {
                            showToast(R.string.group_error);
                        }
                    } else {
                        showToast(R.string.group_error_name);
                    }
                }
                break;
        }
    }

    /**
     * Posts {"groupName": text, "list": [...]}, with one list entry per chosen member holding
     * userId, entCode, loginName and contactDomainCode. For example, two picks give a list of two
     * objects.
     */
    private void setUpGroup(String text) {
        showLoading();
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (CommonGroupDetailsBean bean : chooseGroupPerson) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", bean.id);
                jsonObject.put("entCode", bean.contactEntCode);
                jsonObject.put("loginName", bean.loginName);
                jsonObject.put("contactDomainCode", bean.domainCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        try {
            object.put("groupName", text);
            object.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is three Constants.Connect strings joined with no separator.
        OkGo.<String>post(Constants.Connect.testHttp+Constants.Connect.http_domain + Constants.Connect.addContactGroupExt)
                .upJson(object)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object1 = new JSONObject(response.body());
                            String code = object1.getString("code");
                            String desc = object1.getString("desc");
                            // A code of "0" shows desc, notifies the members and closes the
                            // screen; any other code only shows desc and keeps the screen open. If
                            // the body fails to parse, the exception is printed, and loading is
                            // still dismissed below.
                            if (TextUtils.equals(code, "0")) {
                                showToast(desc);
                                // Runs before finish; the SDK sends are asynchronous, so they may
                                // still be pending when the activity closes.
                                sendMsgGroupPerson(text);
                                finish();
                            } else {
                                showToast(desc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    private void sendMsgGroupPerson(String text) {
        if (chooseGroupPerson != null && chooseGroupPerson.size() > 0) {
            for (CommonGroupDetailsBean bean : chooseGroupPerson) {
                // Each member gets the same text: the creator's name, then the group name in
                // quotes, then the notice that they were added.
                sendMsgGroupPerson(bean, "createGroup", lastLoginUserInfo.name + "创建了\"" + text + "\"群组" + ",已将您加入该群组中!");
            }
        }
    }

    /**
     * Wraps the text in a NotifyMessage JSON with contentType, content and the current time,
     * Base64-encodes it, and sends it as important to the member's loginName and domainCode. Both
     * callbacks are empty, so the outcome of a send is not acted on.
     */
    private void sendMsgGroupPerson(CommonGroupDetailsBean bean, String type, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "NotifyMessage");
        map.put("contentType", type);
        map.put("content", msg);
        map.put("time", TimeUtil.getCurYMDTime());
        String info = new JSONObject(map).toString();
        HYClient.getModule(ApiSocial.class).sendMessage(SdkParamsCenter.Social.SendMessage()
                .setIsImportant(true)
                .setMessage(ECSUtils.getBase64(info))
                .setReceiverUserId(bean.loginName)
                .setReceiverUserDomainCode(bean.domainCode),
                new SdkCallback<CSendMsgToUserRsp>() {
                    @Override
                    public void onSuccess(CSendMsgToUserRsp cSendMsgToUserRsp) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, which directly follows initData's request.
        if (dataStatus) {
            present.getCommonContacts(true);
        }
        dataStatus = true;
    }

    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        rct_contacts.setAdapter(adapter);
        // Stops the refresh indicator once the list has an adapter.
        refreshCompete();
    }


    @Override
    public void setEmpty(boolean isEmpty) {
        if (isEmpty) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void startRef() {
        // Returns early when the views have not been bound yet.
        if (rct_contacts == null) {
            return;
        }
        rct_contacts.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.setRefreshing();
            }
        }, 100);
    }

    @Override
    public void refreshCompete() {
        // After 100 ms, ends all refresh animations and asks the presenter to refresh.
        rct_contacts.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.finishAll();
                present.refresh();

            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored in every mode.
        if(data!=null){
            if(groupOrMeetingType){
                // In selection mode, only result code 5 closes this screen with RESULT_OK; other
                // codes leave it open.
                if(resultCode == 5){
                    setResult(RESULT_OK);
                    finish();
                }
            }else {
                // Rebuilds chooseGroupPerson from the shared selection. Invite mode then returns
                // it at once, while create mode stays open so a group name can be entered.
                updatePersonSelector();
                if (groupStatus) {
                    if (chooseGroupPerson != null && chooseGroupPerson.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("groupPersonData", chooseGroupPerson);
                        setResult(INVITATIONRESULTCODE, intent);
                    }
                    finish();
                }
            }

        }
    }

    /**
     * Reuses one list across calls, emptying it and then converting each ICompanyView in
     * ECSApp.selectorMeeting into a CommonGroupDetailsBean.
     */
    private void updatePersonSelector() {
        if (chooseGroupPerson == null) {
            chooseGroupPerson = new ArrayList<>();
        }
        if (chooseGroupPerson.size() > 0) {
            chooseGroupPerson.clear();
        }
        if (ECSApp.selectorMeeting.size() > 0) {
            for (ICompanyView bean : ECSApp.selectorMeeting) {
                CommonGroupDetailsBean newBean = new CommonGroupDetailsBean();
                // The two source types map the same way, except that the enterprise code comes
                // from entCode here and from contactEntCode below. Both copy loginName into
                // contactLoginName and into loginName.
                if (bean instanceof ContactsPersonData.ResultBean) {
                    ContactsPersonData.ResultBean bean1 = (ContactsPersonData.ResultBean) bean;
                    newBean.id = bean1.id;
                    newBean.imgUrl = bean1.imgUrl;
                    newBean.contactEntCode = bean1.entCode;
                    newBean.contactLoginName = bean1.loginName;
                    newBean.createUserId = bean1.createUserId;
                    newBean.depName = bean1.depName;
                    newBean.domainCode = bean1.domainCode;
                    newBean.groupId = bean1.groupId;
                    newBean.loginName = bean1.loginName;
                    newBean.name = bean1.name;
                    newBean.entName = bean1.entName;
                    // isOnline must be a numeric string: "1" becomes 1, and text that is not a
                    // number throws NumberFormatException.
                    newBean.isOnline = Integer.parseInt(bean1.isOnline);
                } else if (bean instanceof CommonContactsPersonBean) {
                    CommonContactsPersonBean bean1 = (CommonContactsPersonBean) bean;
                    newBean.id = bean1.id;
                    newBean.imgUrl = bean1.imgUrl;
                    newBean.contactEntCode = bean1.contactEntCode;
                    newBean.contactLoginName = bean1.loginName;
                    newBean.createUserId = bean1.createUserId;
                    newBean.depName = bean1.depName;
                    newBean.domainCode = bean1.domainCode;
                    newBean.groupId = bean1.groupId;
                    newBean.loginName = bean1.loginName;
                    newBean.name = bean1.name;
                    newBean.entName = bean1.entName;
                    newBean.isOnline = Integer.parseInt(bean1.isOnline);
                }
                // A selection of any other type is still added, with all of its fields left at
                // their defaults.
                chooseGroupPerson.add(newBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * By EventBus naming convention, this runs on the main thread whenever a FinishActivity event
     * is posted, and closes the screen.
     */
    public void onEventMainThread(FinishActivity finish) {
        finish();
    }

    /**
     * Public entry point that lets other code rebuild chooseGroupPerson from the current shared
     * selection.
     */
    public void upateSelector() {
        updatePersonSelector();
    }
}
