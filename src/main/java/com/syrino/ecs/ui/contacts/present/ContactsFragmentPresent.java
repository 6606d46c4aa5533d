/*
 * Builds and keeps up the contacts screen's single sectioned list in the shared allData list,
 * which a multi-type adapter created in the constructor displays and handles clicks for. Loading
 * runs as a chain of network calls. requestOrganization stores the enterprise entries and starts
 * getGroupContacts. That call stores the groups and calls getCommonContacts, which clears allData
 * and rebuilds it section by section. getCommonContacts then calls getOncallContacts, which merges
 * on-call and common contacts and passes them to the SDK's payAttention call. hasNewFriend and
 * refresh update the first row and the empty state between loads.
 */
package com.syrino.ecs.ui.contacts.present;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CTopContactBean;
import com.syrino.ecs.bean.contacts.CTopContactEntBean;
import com.syrino.ecs.bean.contacts.CTopContactGroupBean;
import com.syrino.ecs.bean.contacts.CommonContactsPerson;
import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.CommonGroupPersonBean;
import com.syrino.ecs.bean.contacts.CommonGroupPersonData;
import com.syrino.ecs.bean.contacts.ContactsCompanyData;
import com.syrino.ecs.bean.contacts.ContactsNewBean;
import com.syrino.ecs.bean.contacts.EntListBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.LogUtil;
import com.syrino.ecs.common.utils.PinYinUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.contacts.activity.CompanyDetailActivity;
import com.syrino.ecs.ui.contacts.activity.NewFriendsActivity;
import com.syrino.ecs.ui.contacts.activity.PersonDetailActivity;
import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IContactsFragmentView;
import com.syrino.ecs.ui.message.activity.ChatActivity;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiSocial;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.social.CSetUserFriendReq;
import com.syrino.sdk.sdpmsgs.social.CSetUserFriendRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;
import ttyy.com.recyclerexts.base.MultiType;

public class ContactsFragmentPresent {

    /**
     * Created once in the constructor and bound to allData. Clicks, refresh and every rebuild of
     * allData all go through this same instance.
     */
    EXTRecyclerAdapter<ICompanyView> mAdapter;
    Activity mActivity;
    /**
     * The adapter and the click listener both index into this list by position, so its order is
     * the on-screen order. Only getCommonContacts clears and refills it, and hasNewFriend replaces
     * or inserts index 0.
     */
    ArrayList<ICompanyView> allData = new ArrayList<>();

    /**
     * Read once here from the last logged-in user. The request methods look the user up again
     * instead of using this value.
     */
    private int userId;
    IContactsFragmentView mIContactsFragmentView;
    /**
     * Set by a successful requestOrganization and read when getCommonContacts rebuilds the list.
     * While it is null the organization header is shown with no entries under it.
     */
    private List<EntListBean> entList;
    /**
     * Set only when the group request returns code 0. When it is null or empty, getCommonContacts
     * leaves out both the group header and its rows.
     */
    private List<CommonGroupPersonData> groupResult;
    private CommonGroupPersonBean commonGroupPersonBean;
    /**
     * getCommonContacts sets this field and getOncallContacts reads it, replacing it with an empty
     * object if it is still null.
     */
    private CommonContactsPerson commonContactsPerson;
    /**
     * Maps each row class to a view type number, and each number to the layout the adapter
     * inflates for it.
     */
    private MultiType<ICompanyView> multiType;

    ArrayList<CTopContactBean> topContactData;

    CTopContactBean topBean;

    public ContactsFragmentPresent(Activity mActivity, IContactsFragmentView iContactsFragmentView) {
        this.mActivity = mActivity;
        this.mIContactsFragmentView = iContactsFragmentView;
        // The current user comes from UserDao here, so a user must already be stored when the
        // presenter is created.
        userId = UserDao.get().findLastLoginUserInfo().id;
        // The avatar base URL prefers the inNetworkImageOrFile setting and falls back to
        // outNetworkImageOrFile when that is null or empty. It is read once and captured by the
        // adapter, so a later settings change only applies to a new presenter.
        String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        String url;
        if (TextUtils.isEmpty(inNetworkImageOrFile)) {
            url = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        } else {
            url = inNetworkImageOrFile;
        }
        multiType = new MultiType<ICompanyView>() {
            @Override
            public int getItemType(int position, ICompanyView data) {
                // The type is chosen from the row's class alone. Any class not listed keeps the
                // default 0, the organization layout.
                int itemType = 0;
                if (data instanceof EntListBean) {
                    itemType = 0; //组织架构
                } else if (data instanceof CommonContactsPersonBean) {
                    itemType = 1; //常用联系人
                } else if (data instanceof CTopContactBean) {
                    itemType = 2;
                } else if (data instanceof CTopContactGroupBean) {
                    itemType = 3;
                } else if (data instanceof CommonGroupPersonData) {
                    itemType = 4; //群组
                } else if (data instanceof CTopContactEntBean) {
                    itemType = 5;
                } else if (data instanceof ContactsNewBean) {
                    itemType = 6;
                }
                return itemType;
            }
        };
        // Types 2, 3 and 5 share the footer layout, which serves as the section header for common
        // contacts, groups and organization. Types 1 and 4 share the person layout.
        multiType.add(0, R.layout.item_contacts_company_view);
        multiType.add(1, R.layout.item_person_view);
        multiType.add(2, R.layout.activity_contacts_footerview);
        multiType.add(3, R.layout.activity_contacts_footerview);
        multiType.add(4, R.layout.item_person_view); //群组
        multiType.add(5, R.layout.activity_contacts_footerview);
        multiType.add(6, R.layout.item_new_friends);
        (mAdapter = new EXTRecyclerAdapter<ICompanyView>(multiType) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder,
                                         int position, ICompanyView item) {
                // Binding branches on the view type. Type 2, the common-contacts header, is
                // handled by the final else.
                if (getItemViewType(position) == 0) {
                    EntListBean mEntListBean = (EntListBean) item;
                    TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
                    tvName.setText(mEntListBean.entName);
                } else if (getItemViewType(position) == 1) {
                    CommonContactsPersonBean data = (CommonContactsPersonBean) item;
                    TextView tvName = (TextView) holder.findViewById(R.id.name);
                    tvName.setText(data.name);
                    TextView tvcategory = (TextView) holder.findViewById(R.id.category);
                    tvcategory.setVisibility(View.GONE);
                    //在线状态 1 = 空闲 2=采集  3 =对讲中  4会议中 其他=离线
                    TextView status = (TextView) holder.findViewById(R.id.status);
                    ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
                    // The full avatar URL is the base URL and the relative imgUrl joined with no
                    // separator added. A base ending in a slash plus "a.png" gives base/a.png, so
                    // the base must carry its own trailing slash.
                    String imgUrl = data.imgUrl;
                    String imgurl = url + imgUrl;
                    RequestOptions options = new RequestOptions();
                    options.centerCrop()
                            .placeholder(R.drawable.ic_user)
                            .error(R.drawable.ic_user);
                    Glide.with(mActivity.getApplicationContext()).load(imgurl).apply(options).into(avatar);
                    // Holders are recycled and only the offline branch dims the avatar to 0.5.
                    // Resetting alpha to 1.0 first stops a holder reused from an offline row from
                    // staying dimmed.
                    avatar.setAlpha(1.0f);
                    // isOnline is compared as a string. "1" to "4" select the four busy or idle
                    // labels, and any other value, null included, shows offline and dims the
                    // avatar.
                    if (TextUtils.equals(data.isOnline, "1")) {
                        status.setText("空闲");
                        status.setTextColor(mActivity.getResources().getColor(R.color.kongxian));
                    } else if (TextUtils.equals(data.isOnline, "2")) {
                        status.setText("采集中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else if (TextUtils.equals(data.isOnline, "3")) {
                        status.setText("对讲中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else if (TextUtils.equals(data.isOnline, "4")) {
                        status.setText("会议中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else {
                        status.setText("离线");
                        status.setTextColor(mActivity.getResources().getColor(R.color.lixian));
                        avatar.setAlpha(0.5f);
                    }
                    // The divider is hidden only when this row is the last item of allData, so the
                    // final contact has no trailing line.
                    View viewDivider = holder.findViewById(R.id.view_divider);
                    if (position == allData.size() - 1) {
                        viewDivider.setVisibility(View.GONE);
                    } else {
                        viewDivider.setVisibility(View.VISIBLE);
                    }
                } else if (getItemViewType(position) == 3) {
                    CTopContactGroupBean topContact = (CTopContactGroupBean) item;
                    TextView topContactTv = (TextView) holder.findViewById(R.id.top_contact);
                    topContactTv.setText(topContact.topContact);
                } else if (getItemViewType(position) == 4) {
                    CommonGroupPersonData data = (CommonGroupPersonData) item;
                    ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
                    // Group rows always use the fixed group icon; no image is loaded for them.
                    avatar.setImageResource(R.drawable.user_qunzu);
                    TextView tvName = (TextView) holder.findViewById(R.id.name);
                    tvName.setText(data.groupName);
                    TextView tvcategory = (TextView) holder.findViewById(R.id.category);
                    tvcategory.setVisibility(View.GONE);
                    View viewDivider = holder.findViewById(R.id.view_divider);
                    // Same rule as for contacts: only the last row of allData drops its divider.
                    // This matters when the common-contacts section is empty and a group row ends
                    // the list.
                    if (position == allData.size() - 1) {
                        viewDivider.setVisibility(View.GONE);
                    } else {
                        viewDivider.setVisibility(View.VISIBLE);
                    }
                } else if (getItemViewType(position) == 5) {
                    CTopContactEntBean topContact = (CTopContactEntBean) item;
                    TextView topContactTv = (TextView) holder.findViewById(R.id.top_contact);
                    topContactTv.setText(topContact.topContact);
                } else if (getItemViewType(position) == 6) {
                    final ContactsNewBean contactsNewBean = (ContactsNewBean) item;
                    TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
                    tvName.setText(contactsNewBean.newFriends);
                    ImageView iv = (ImageView) holder.findViewById(R.id.iv_red_point);
                    // INVISIBLE rather than GONE keeps the red point's space, so the row layout
                    // does not shift when the flag changes.
                    if (contactsNewBean.hasNewFriends) {
                        iv.setVisibility(View.VISIBLE);
                    } else {
                        iv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Reached for type 2, the CTopContactBean header placed above the common
                    // contacts.
                    CTopContactBean topContact = (CTopContactBean) item;
                    TextView topContactTv = (TextView) holder.findViewById(R.id.top_contact);
                    topContactTv.setText(topContact.topContact);
                }
            }
        }).setDatas(allData);
        // Clicks dispatch on the class of the item at that position. The header beans (types 2, 3
        // and 5) match no branch, so tapping a header does nothing.
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                ICompanyView iCompanyView = allData.get(position);
                if (iCompanyView instanceof EntListBean) {
                    EntListBean mEntListBean = (EntListBean) iCompanyView;
                    Intent intent = new Intent(mActivity, CompanyDetailActivity.class);
                    intent.putExtra("companyDepartMent", mEntListBean);
                    mActivity.startActivity(intent);
                } else if (iCompanyView instanceof CommonContactsPersonBean) {
                    // The person detail screen opens only when a network connection is present;
                    // otherwise a long toast is shown and nothing opens.
                    if (ECSUtils.isNetworkConnected(mActivity)) {
                        CommonContactsPersonBean data = (CommonContactsPersonBean) iCompanyView;
                        Intent intent = new Intent(mActivity, PersonDetailActivity.class);
                        intent.putExtra("personCommonData", data);
                        mActivity.startActivity(intent);
                    } else {
                        Toast.makeText(mActivity,"当前无网络,获取详情失败",Toast.LENGTH_LONG).show();
                    }
                } else if (iCompanyView instanceof CommonGroupPersonData) {
                    CommonGroupPersonData data = (CommonGroupPersonData) iCompanyView;
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    intent.putExtra("groupPersonData", data);
                    mActivity.startActivity(intent);
                } else if (iCompanyView instanceof ContactsNewBean) {
                    Intent intent = new Intent(mActivity, NewFriendsActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        mIContactsFragmentView.setAdapter(mAdapter);
    }

    /**
     * 获取组织架构列表
     */
    public void requestOrganization() {
        // Cancels pending OkGo requests tagged with this activity before sending a new one. Within
        // this presenter only this request sets that tag, so repeated refreshes do not leave older
        // organization requests running.
        OkGo.getInstance().cancelTag(mActivity);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("methodName", "getEntContacts");
        hashMap.put("entCode", UserDao.get().findLastLoginUserInfo().entCode);
        hashMap.put("userId", String.valueOf(UserDao.get().findLastLoginUserInfo().id));
        JSONObject jsonObject = new JSONObject(hashMap);
        String uploadUrl;
        // All three methodName-based calls post to the same connect endpoint. The methodName field
        // in the JSON body picks the server operation.
        uploadUrl = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect;
        OkGo.<String>post(uploadUrl).upJson(jsonObject).tag(mActivity).execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        ContactsCompanyData mContactsCompanyData = GsonUtils.parseJsonWithGson(response.body(),
                                ContactsCompanyData.class);
                        LogUtil.d("FXT", "获取公司的条目数据:" + response.body());
                        // A body that Gson cannot map to a non-null ContactsCompanyData is handled
                        // like a non-zero code and reported through the else branch.
                        if (mContactsCompanyData != null && mContactsCompanyData.code == 0) {
                            if (allData != null) {
                                // On success the enterprise list is stored and the group request
                                // starts. refreshCompete is then called at once, so the refresh
                                // indicator stops before groups and contacts arrive.
                                entList = mContactsCompanyData.result.entList;
                                getGroupContacts(false);
                                mIContactsFragmentView.refreshCompete();
                            }
                        } else {
                            // The raw response body is shown as the toast text, and the chain
                            // stops here. allData keeps its previous contents.
                            Toast.makeText(mActivity, response.body(), Toast.LENGTH_SHORT).show();
                            mIContactsFragmentView.refreshCompete();
                        }
                    }


                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        String error = response.getException().toString();
                        // An exception whose text contains "Failed" gets the check-network
                        // message. Any other failure gets the generic organization-failed message.
                        // Both paths end the refresh indicator.
                        if (error.contains("Failed")) {
                            Toast.makeText(mActivity, "请检查网络..", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "获取公司组织架构失败,请刷新..", Toast.LENGTH_SHORT).show();
                        }
                        mIContactsFragmentView.refreshCompete();
                    }
                }

        );
    }

    /**
     * 获取群组
     */
    public void getGroupContacts(boolean isRefresh) {
        // The request body carries the login name and enterprise code from the last logged-in
        // user. The token_id header comes from global data.
        HashMap<String, String> hashMap = new HashMap<>();
        LogInResponce.ResultBean mResultBean = UserDao.get().findLastLoginUserInfo();
        hashMap.put("memberLoginName", mResultBean.loginName);
        hashMap.put("contactEntCode", mResultBean.entCode);

        JSONObject orderedObject = new JSONObject();
        JSONObject jsonObject = new JSONObject(hashMap);
        try {
            orderedObject.put("field", "group_name");
            orderedObject.put("order", "asc");
            // The sort is nested as an object, so the body becomes
            // {"memberLoginName":...,"contactEntCode":...,"sort":{"field":"group_name","order":"asc"}}.
            // A JSONException here is only printed and the request is still sent.
            jsonObject.put("sort", orderedObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.getGroupList)
                .upJson(jsonObject).headers("token_id", AppApi.getGlobalData().getToken_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        commonGroupPersonBean = GsonUtils.parseJsonWithGson(response.body(), CommonGroupPersonBean.class);
                        // With code 0 the groups are stored and the chain goes on. Either branch
                        // passes isRefresh on to getCommonContacts.
                        if (commonGroupPersonBean.code == 0) {
                            groupResult = commonGroupPersonBean.result;
                            //获取常用人列表
                            if (!isRefresh) {
                                getCommonContacts(isRefresh);
                            } else {
                                getCommonContacts(isRefresh);
                            }
                        } else {
                            // A non-zero code shows the server's desc text and stops the chain, so
                            // the list is not rebuilt on this path.
                            Toast.makeText(mActivity, commonGroupPersonBean.desc, Toast.LENGTH_SHORT).show();
                        }
                        Log.d("Test", response.body());
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // On a network error the chain still goes on to common contacts. The
                        // rebuild then uses whatever groupResult held before, and on a first load
                        // that is null, so the group section is left out.
                        getCommonContacts(isRefresh);
                    }
                });
    }

    /**
     * 获取值班人列表
     */
    public void getOncallContacts(boolean isRefresh) {
        // In this presenter it is called only after getCommonContacts has rebuilt the list. That
        // way commonContactsPerson already holds the latest common contacts when they are merged
        // below.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("methodName", "getMobileFollowUser");
        hashMap.put("entCode", String.valueOf(UserDao.get().findLastLoginUserInfo().entCode));
        JSONObject jsonObject = new JSONObject(hashMap);
        String uploadUrl;
        uploadUrl = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect;
        OkGo.<String>post(uploadUrl).upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        CommonContactsPerson onCallContactsPerson = GsonUtils.parseJsonWithGson(response.body(), CommonContactsPerson.class);
                        // Both the stored common list and the parsed on-call list are normalised
                        // to non-null objects with non-null result lists. The merge below can then
                        // run even when either response was empty or unparsable.
                        if (commonContactsPerson == null) {
                            commonContactsPerson = new CommonContactsPerson();
                        }
                        if (commonContactsPerson.result == null) {
                            commonContactsPerson.result = new ArrayList<>();
                        }
                        if (onCallContactsPerson == null) {
                            onCallContactsPerson = new CommonContactsPerson();
                        }
                        if (onCallContactsPerson.result == null) {
                            onCallContactsPerson.result = new ArrayList<>();
                        }
                        // The common contacts are appended after the on-call ones, so the friend
                        // list holds on-call people first. The addAll changes only the on-call
                        // object, and commonContactsPerson.result stays as it was.
                        onCallContactsPerson.result.addAll(commonContactsPerson.result);
                        // payAttention is sent only when the merged list has at least one entry.
                        // With both lists empty no SDK call is made.
                        if (onCallContactsPerson.result != null && onCallContactsPerson.result.size() > 0) {
                            ArrayList<CSetUserFriendReq.Friend> friends = new ArrayList<CSetUserFriendReq.Friend>();

                            // Each friend is identified to the SDK by the bean's domainCode and
                            // loginName. Other bean fields are not sent.
                            for (CommonContactsPersonBean bean : onCallContactsPerson.result) {
                                CSetUserFriendReq.Friend friend = new CSetUserFriendReq.Friend();
                                friend.strUserDomainCode = bean.domainCode;
                                friend.strUserID = bean.loginName;
                                friends.add(friend);
                            }
                            HYClient.getModule(ApiSocial.class).payAttention(
                                    SdkParamsCenter.Social.PayAttention()
                                            .setFriends(friends),
                                    new SdkCallback<CSetUserFriendRsp>() {
                                        @Override
                                        public void onSuccess(CSetUserFriendRsp cSetUserFriendRsp) {

                                        }

                                        @Override
                                        public void onError(ErrorInfo errorInfo) {

                                        }
                                    }
                            );
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        Log.d("CommonPerson", "获取值班人失败" + response.body());
                        // A failed on-call request only logs and ends the refresh indicator; the
                        // list built just before stays as it is.
                        mIContactsFragmentView.refreshCompete();
                    }
                });
    }

    /**
     * 获取常用联系人列表
     */
    public void getCommonContacts(boolean isRefresh) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("methodName", "getCommonContents");
        // Only the user id is sent, so the server chooses the contacts for the current user.
        hashMap.put("userId", String.valueOf(UserDao.get().findLastLoginUserInfo().id));
        final JSONObject jsonObject = new JSONObject(hashMap);
        String uploadUrl;
        uploadUrl = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect;
        OkGo.<String>post(uploadUrl).upJson(jsonObject)
                .execute(new StringCallback() {

                             @Override
                             public void onSuccess(com.lzy.okgo.model.Response<String> response) {                                 //处理返回的数据
                                 Log.d("FXT", "常用联系人：" + response.body());
                                 // The parsed contacts are kept in the shared field and also
                                 // handed to global data, before allData is rebuilt from them.
                                 commonContactsPerson = GsonUtils.parseJsonWithGson(response.body(), CommonContactsPerson.class);
                                 AppApi.getGlobalData().setUsers(commonContactsPerson.result);
                                 //添加到数据适配器
                                 allData.clear();
                                 ContactsNewBean bean = new ContactsNewBean();
                                 bean.newFriends = "新的好友";
                                 // The red point reflects ECSApp.hasNewFriends at rebuild time.
                                 // Later changes arrive through hasNewFriend.
                                 bean.hasNewFriends = ECSApp.hasNewFriends;
                                 Log.d("FXT", "获取联系人小红点：" + ECSApp.hasNewFriends);
                                 allData.add(bean);
                                 CTopContactEntBean topContactBean1 = new CTopContactEntBean();
                                 topContactBean1.topContact = "组织架构";
                                 allData.add(topContactBean1);
                                 if (entList != null) {
                                     allData.addAll(entList);
                                 }

                                 if (groupResult != null && groupResult.size() > 0) {
                                     final CTopContactGroupBean topContactBean2 = new CTopContactGroupBean();
                                     topContactBean2.topContact = "我的群组";
                                     allData.add(topContactBean2);
                                     allData.addAll(groupResult);
                                 }


                                 CTopContactBean commonTopBean = new CTopContactBean();
                                 commonTopBean.topContact = "常用联系人";
                                 allData.add(commonTopBean);
                                 // Adds the contacts under the header just added, so this call
                                 // must come after it.
                                 addCommperson(commonContactsPerson);
                                 mIContactsFragmentView.refreshCompete();
                                 // isRefresh is passed along and the on-call merge starts only
                                 // after the list is rebuilt.
                                 getOncallContacts(isRefresh);
                             }

                             @Override
                             public void onError(com.lzy.okgo.model.Response<String> response) {
                                 //对网络失败的请求,进行处理
                                 Log.d("CommonPerson", "获取常用联系人失败" + response.body());
                                 mIContactsFragmentView.refreshCompete();
                             }
                         }

                );
    }


    /**
     * Replaces the first row with a new bean carrying flag b and then calls refresh, so the red
     * point updates without another network round trip.
     */
    public void hasNewFriend(boolean b) {
        ContactsNewBean bean = new ContactsNewBean();
        bean.newFriends = "新的好友";
        bean.hasNewFriends = b;
        // Index 0 must hold the "new friends" row. getCommonContacts always adds it first; if it
        // has not run yet, allData is empty and the row is added instead of replaced.
        if (allData.isEmpty()) {
            allData.add(bean);
        } else {
            allData.set(0, bean);
        }
        refresh();
    }

    /*
     * 添加联系人信息
     * */

    private void addCommperson(CommonContactsPerson commonContactsPerson) {
        // bean1 collects contacts whose isOnline is exactly "0", and bean2 collects every other
        // value, null included. Row binding shows "0" as offline.
        ArrayList<CommonContactsPersonBean> bean1 = new ArrayList<>();
        ArrayList<CommonContactsPersonBean> bean2 = new ArrayList<>();

        // With a null result nothing is added, so the common-contacts header ends the list on its
        // own.
        if (commonContactsPerson.result != null) {
            for (CommonContactsPersonBean mbean : commonContactsPerson.result) {
                //分离在线和离线列表
                if ("0".equals(mbean.isOnline)) {
                    // Names that are null, empty or only whitespace get no firstZM. The
                    // whitespace-only ones still stay in the list, because the removal loops below
                    // drop only null or empty names.
                    if (!TextUtils.isEmpty(mbean.name) && !TextUtils.isEmpty(mbean.name.trim())) {
                        // All whitespace is removed before taking the first character, so " 张三" is
                        // indexed under the pinyin of "张". A name made only of whitespace is
                        // skipped and gets no index letter.
                        String str = mbean.name.replaceAll("\\s", "");
                        //String如果为汉字则取出第一位转换为拼音
                        mbean.firstZM = PinYinUtil.getFirstSpell(str.substring(0, 1)).toUpperCase();
                    }
                    bean1.add(mbean);
                } else {
                    // Same first-letter indexing as for the "0" group: whitespace is stripped and
                    // the pinyin of the first character is upper-cased.
                    if (!TextUtils.isEmpty(mbean.name) && !TextUtils.isEmpty(mbean.name.trim())) {
                        String str = mbean.name.replaceAll("\\s", "");
                        mbean.firstZM = PinYinUtil.getFirstSpell(str.substring(0, 1)).toUpperCase();
                    }
                    bean2.add(mbean);
                }
            }
            // Walks backwards so each removal does not shift entries that have not been visited
            // yet. Rows with a null or empty name are dropped.
            for (int i = bean2.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(bean2.get(i).name)) {
                    bean2.remove(i);
                }
            }
            for (int i = bean1.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(bean1.get(i).name)) {
                    bean1.remove(i);
                }
            }
            // Each group is sorted by name on its own, then bean2 is added before bean1. For
            // example, an online "B" and an offline "A" appear as B then A.
            Collections.sort(bean2, new PinYinUtil.SortCommByName());
            Collections.sort(bean1, new PinYinUtil.SortCommByName());
            allData.addAll(bean2);
            allData.addAll(bean1);
        }
    }

    /**
     * With no adapter or no items the view shows its empty state and no notify is sent. Otherwise
     * the empty state is cleared and the whole data set is redrawn.
     */
    public void refresh() {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            mIContactsFragmentView.setEmpty(true);
        } else {
            mIContactsFragmentView.setEmpty(false);
            mAdapter.notifyDataSetChanged();
        }
    }
}
