/*
 * Lets the user pick contacts from a server-supplied list, in one of two modes chosen by whether
 * the intent carries "groupPersonData". Invite mode marks contacts already in the group as faded
 * and untappable, and returns the chosen ones to the caller as a result. Create mode requires a
 * group name from event_input and posts the chosen contacts plus the logged-in user to create the
 * group. initData picks the mode, loadUi builds the adapter, and getCommonContacts then fills
 * result. That list is shared by the row binder, the tap handler and the done button. After a
 * successful creation, each chosen contact is sent a notification through the SDK's social module,
 * then the screen closes.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonContactsPerson;
import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.TimeUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiSocial;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.social.CSendMsgToUserRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * The package-private view fields are the ones SetUpGroupPersonActivity$$HSELEMENT assigns from
 * the setup_group layout.
 */
public class SetUpGroupPersonActivity extends ECSBaseActivity {
    MiniRefreshLayout mini_refresh;
    LinearLayout m_right_text_btn_layout;
    TextView group_title;
    TextView title_txt;
    RecyclerView rct_contacts;
    View back_btn_layout;
    EditText event_input;
    LinearLayout tv_no_data;
    TextView m_right_text_btn;
    /**
     * This is read once in initData. It supplies the creator's own entry and the sender name when
     * a group is created.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;
    private EXTRecyclerAdapter<CommonContactsPersonBean> mAdapter;
    private CommonContactsPerson commonContactsPerson;
    /**
     * Holds the contacts from the last successful reply and stays null until then. Adapter
     * positions index straight into it in both the binder and the tap handler.
     */
    private List<CommonContactsPersonBean> result;
    /**
     * Holds the chosen contacts in create mode and is rebuilt on every done press. Both setUpGroup
     * and the notification loop read it.
     */
    private ArrayList<CommonContactsPersonBean> list;
    /**
     * Holds the members already in the group. A non-null value is what selects invite mode.
     */
    private ArrayList<CommonGroupDetailsBean> groupDetails;
    public boolean groupStatus = false;
    /**
     * Created on the first done press in invite mode and sent back in the result intent.
     */
    ArrayList<CommonGroupDetailsBean> chooseGroupPerson;
    /**
     * This is passed to setResult as the result code, so the caller checks for 10 rather than
     * RESULT_OK.
     */
    public static final int INVITATIONRESULTCODE = 10;

    @Override
    public void initData() {
        super.initData();
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        // Existing group members are passed in when inviting to an existing group
        groupDetails = (ArrayList<CommonGroupDetailsBean>) getIntent().getSerializableExtra("groupPersonData");
        // An intent with member data means invite mode. Without it, this screen creates a new
        // group.
        if (groupDetails != null) {
            groupStatus = true;
            title_txt.setText("邀请成员");
            // Invite mode targets a group that already exists, so the name input and its heading
            // are hidden.
            event_input.setVisibility(View.GONE);
            group_title.setVisibility(View.GONE);
        } else {
            groupStatus = false;
            title_txt.setText("创建群组");
            // The list is only created in create mode. The invite branch of onClick never reads
            // it.
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        title_txt.setTextColor(Color.parseColor("#ffffff"));
        m_right_text_btn_layout.setVisibility(View.VISIBLE);
        m_right_text_btn.setText("完成");
        // loadUi must run first, so that mAdapter exists by the time the request callback calls
        // setDatas on it.
        loadUi();
        getCommonContacts();

    }


    /**
     * Builds the list adapter and tap handler. Avatar URLs use the inner-network base from
     * settings when it is non-empty, and otherwise the outer-network one.
     */
    private void loadUi() {
        String url;
        String inNetworkUrl = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        if (!TextUtils.isEmpty(inNetworkUrl)) {
            url = inNetworkUrl;
        } else {
            url = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        }
        rct_contacts.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EXTRecyclerAdapter<CommonContactsPersonBean>(R.layout.item_group_view) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, final int position, CommonContactsPersonBean item) {
                // Only invite mode fades rows. Create mode always draws them fully opaque, even if
                // noChoose were set.
                if (groupStatus){
                    if (item.noChoose){
                        holder.findViewById(R.id.item_group).setAlpha(0.5f);
                    }else {
                        holder.findViewById(R.id.item_group).setAlpha(1.0f);
                    }
                }else {
                    holder.findViewById(R.id.item_group).setAlpha(1.0f);
                }


                ((TextView) holder.findViewById(R.id.name)).setText(item.name);
                ((TextView) holder.findViewById(R.id.category)).setVisibility(View.GONE);
                ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
                // This is plain concatenation, so the base must end where imgUrl starts. For
                // example, "base/" + "u1.jpg" gives "base/u1.jpg".
                String mImg = url + item.imgUrl;
                RequestOptions mOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().
                        placeholder(R.drawable.ic_user).error(R.drawable.ic_user);
                // Loading with the application context ties the image request to the application's
                // lifecycle rather than to this activity's.
                Glide.with(getApplicationContext()).load(mImg).apply(mOptions).into(avatar);
                View view = holder.findViewById(R.id.view_divider);
                // The divider is hidden under the last row only. The comparison uses result, the
                // same list given to setDatas.
                if (position == result.size() - 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                ImageView imageView = (ImageView) holder.findViewById(R.id.image_choose);
                imageView.setVisibility(View.VISIBLE);

                if (item.chooseStatus) {
                    imageView.setImageResource(R.drawable.bt_xuanze_press);
                } else {
                    imageView.setImageResource(R.drawable.bt_xuanze);
                }
            }
        };
        // result is still null when initData reaches this point. The real list is handed over
        // again once the request succeeds.
        mAdapter.setDatas(result);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                // The tapped position indexes result directly, which holds because result is the
                // list the adapter shows.
                CommonContactsPersonBean bean = result.get(position);
                if (groupStatus) {
                    // In invite mode, taps on existing members are ignored, so they can never be
                    // selected.
                    if (bean.noChoose) {
                        return;
                    }
                }

                // Each tap flips the selection flag. For example, two taps on the same row leave
                // it unselected.
                if (bean.chooseStatus) {
                    bean.chooseStatus = false;
                } else {
                    bean.chooseStatus = true;
                }
                // A full refresh makes every row redraw its check icon from chooseStatus.
                mAdapter.notifyDataSetChanged();
            }
        });
        rct_contacts.setAdapter(mAdapter);
    }

    /**
     * Posts a JSON body with the method name and the user id. On code 0, it stores the contact
     * list, marks existing members in invite mode, and shows either the list or tv_no_data. Any
     * other code or a transport error shows tv_no_data, and both paths end the loading indicator.
     */
    public void getCommonContacts() {
        showLoading();
        HashMap hashMap = new HashMap();
        hashMap.put("methodName", "getCommonContents");
        // This looks up the logged-in user from UserDao again, the same lookup initData made.
        hashMap.put("userId", String.valueOf(UserDao.get().findLastLoginUserInfo().id));
        JSONObject jsonObject = new JSONObject(hashMap);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                commonContactsPerson = GsonUtils.
                        parseJsonWithGson(response.body(),
                                CommonContactsPerson.class);
                if (commonContactsPerson.code == 0) {

                    result = commonContactsPerson.result;
                    // Contacts already in the group cannot be selected again
                    if (groupStatus && result != null) {
                        // Marks each contact whose id matches any existing member's id. For
                        // example, 20 contacts against 5 members means 100 comparisons.
                        for (CommonContactsPersonBean bean : result) {
                            for (CommonGroupDetailsBean groupDetailsBean : groupDetails) {
                                if (bean.id == groupDetailsBean.id) {
                                    bean.noChoose = true;
                                }
                            }
                        }
                    }


                    // An empty or null list only reveals tv_no_data. The adapter keeps whatever
                    // data it was given before.
                    if (result != null && result.size() > 0) {
                        mAdapter.setDatas(result);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        tv_no_data.setVisibility(View.VISIBLE);
                    }

                } else {
                    showToast(commonContactsPerson.desc);
                    tv_no_data.setVisibility(View.VISIBLE);
                }
                dismissLoading();

            }

            @Override
            public void onError(Response<String> response) {
                Log.d("CommonPerson", "获取常用联系人失败" + response.body());
                tv_no_data.setVisibility(View.VISIBLE);
                dismissLoading();
            }

        });

    }


    @Override
    public void initListener() {
        super.initListener();
        back_btn_layout.setOnClickListener(this);
        m_right_text_btn_layout.setOnClickListener(this);
        // Pull-to-refresh and load-more are both switched off. The listener's overrides only call
        // super.
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setEnableRefresh(false);
        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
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
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.m_right_text_btn_layout:
                if (groupStatus) {
                    // Created once, then appended to on each press.
                    if (chooseGroupPerson == null) {
                        chooseGroupPerson = new ArrayList<>();
                    }
                    // result is null until the contacts request succeeds. Pressing done before
                    // that, or after an empty reply, counts as picking nobody.
                    for (CommonContactsPersonBean bean : result != null ? result : new ArrayList<CommonContactsPersonBean>()) {
                        if (bean.chooseStatus) {
                            CommonGroupDetailsBean commonGroupDetailsBean = new CommonGroupDetailsBean();
                            commonGroupDetailsBean.id = bean.id;
                            commonGroupDetailsBean.imgUrl = bean.imgUrl;
                            commonGroupDetailsBean.contactEntCode = bean.contactEntCode;
                            commonGroupDetailsBean.contactId = bean.contactId;
                            commonGroupDetailsBean.contactLoginName = bean.contactLoginName;
                            commonGroupDetailsBean.createUserId = bean.createUserId;
                            commonGroupDetailsBean.dataRoleName = bean.dataRoleName;
                            commonGroupDetailsBean.depName = bean.depName;
                            commonGroupDetailsBean.domainCode = bean.domainCode;
                            commonGroupDetailsBean.groupId = bean.groupId;
                            commonGroupDetailsBean.loginName = bean.loginName;
                            commonGroupDetailsBean.name = bean.name;
                            commonGroupDetailsBean.entName = bean.entName;
                            // The contact stores isOnline as a string, which is parsed here. For
                            // example, "1" becomes 1, while a non-numeric value throws
                            // NumberFormatException.
                            commonGroupDetailsBean.isOnline = Integer.parseInt(bean.isOnline);
                            chooseGroupPerson.add(commonGroupDetailsBean);
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("groupPersonData", chooseGroupPerson);
                    // The chosen members are sent back under the same extra key this screen reads
                    // in initData. If nothing was chosen, the list is empty.
                    setResult(INVITATIONRESULTCODE, intent);

                    finish();
                } else {
                    String s = event_input.getText().toString();
                    // Clearing first means repeated done presses do not add the same contacts
                    // twice.
                    if (list != null && list.size() > 0) {
                        list.clear();
                    }
                    for (CommonContactsPersonBean bean : result != null ? result : new ArrayList<CommonContactsPersonBean>()) {
                        if (bean.chooseStatus) {
                            list.add(bean);
                        }
                    }
                    // The name is checked before the selection. An empty name shows
                    // group_error_name even when nobody is chosen. A name with no chosen contacts
                    // shows group_error.
                    if (!TextUtils.isEmpty(s)) {
                        if (list != null && list.size() > 0) {
                            setUpGroup(s);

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
     * Sends the group name, the creator's id and entCode, and a member list: each chosen contact's
     * userId, loginName and contactEntCode, with the creator appended last.
     */
    private void setUpGroup(String s) {
        showLoading();
        JSONObject jsonObject1 = new JSONObject();
        JSONArray jsonObjects = new JSONArray();

        for (CommonContactsPersonBean bean : list) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", bean.id);
                jsonObject.put("loginName", bean.loginName);
                jsonObject.put("entCode", bean.contactEntCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObjects.put(jsonObject);
        }

        // The creator is added to the group as well
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", lastLoginUserInfo.id);
            jsonObject.put("loginName", lastLoginUserInfo.loginName);
            jsonObject.put("entCode", lastLoginUserInfo.entCode);
            jsonObjects.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // At the top level the user id is sent as a string, while inside the member entries
            // the raw id value is used.
            jsonObject1.put("userId", String.valueOf(lastLoginUserInfo.id));
            jsonObject1.put("entCode", lastLoginUserInfo.entCode);
            jsonObject1.put("groupName", s);
            jsonObject1.put("list", jsonObjects);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.setUpGroup).upJson(jsonObject1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("code");
                    String desc = jsonObject.getString("desc");
                    // The code is compared as text. org.json's getString turns a numeric 0 into
                    // "0", so a number and a string both count as success.
                    if (TextUtils.equals(code, "0")) {
                        // Notifications go out before finish, while list still holds the chosen
                        // contacts. The creator is not messaged.
                        sendMsgGroupPerson(s);
                        showToast(desc);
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

    /**
     * Sends one createGroup notification per chosen contact. Each names the creator and the group
     * name s.
     */
    private void sendMsgGroupPerson(String s) {
        if (list != null && list.size() > 0) {
            for (CommonContactsPersonBean bean : list) {
                sendMsgGroupPerson(bean, "createGroup", lastLoginUserInfo.name + "创建了" + "\"" + s + "\"群组,已将您加入该群组中!");
            }
        }
    }

    /**
     * Wraps the type, content type, text and current time in JSON and Base64-encodes it. It is
     * then sent as an important message to the contact, addressed by loginName and domainCode.
     * Both callbacks are empty, so the outcome does not affect this screen.
     */
    private void sendMsgGroupPerson(CommonContactsPersonBean bean, String createGroup, String content) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "NotifyMessage");
        hashMap.put("contentType", createGroup);
        hashMap.put("content", content);
        hashMap.put("time", TimeUtil.getCurYMDTime());
        JSONObject jsonObject1 = new JSONObject(hashMap);
        String json = jsonObject1.toString();
        HYClient.getModule(ApiSocial.class).sendMessage(
                SdkParamsCenter.Social.SendMessage()
                        .setIsImportant(true)
                        .setMessage(ECSUtils.getBase64(json))
                        .setReceiverUserId(bean.loginName)
                        .setReceiverUserDomainCode(bean.domainCode),
                new SdkCallback<CSendMsgToUserRsp>() {
                    @Override
                    public void onSuccess(CSendMsgToUserRsp rsp) {

                    }

                    @Override
                    public void onError(SdkCallback.ErrorInfo error) {

                    }
                }
        );
    }
}
