/*
 * Builds the contact picker used to invite people to a meeting or group, and fills its list from
 * two server requests. The constructor wires a three-type recycler adapter over allData and hands
 * it to the view. requestOrganization appends the company rows and a header row, then chains into
 * getCommonContacts, which appends personal contacts and calls updateChooseData to mark rows
 * already picked. Picks are kept in the static lists ECSApp.selectorMeeting and
 * ECSApp.groupPerson, so any other code reading those lists sees the same state. A click on a
 * company opens its detail for a result; a click on a person either toggles the pick (selector
 * mode) or opens the person detail.
 */
package com.syrino.ecs.ui.command.present;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CTopContactBean;
import com.syrino.ecs.bean.contacts.CommonContactsPerson;
import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.bean.contacts.ContactsCompanyData;
import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.bean.contacts.EntListBean;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.InvitationMeetingPersonActivity;
import com.syrino.ecs.ui.contacts.activity.CompanyDetailActivity;
import com.syrino.ecs.ui.contacts.activity.PersonDetailActivity;
import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IContactsFragmentView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;
import ttyy.com.recyclerexts.base.MultiType;

/**
 * The constructor must run before any fetch, because every fetch mutates allData, which the
 * adapter already wraps.
 */
public class InvitationMeetingPersonActivityPresent {
    EXTRecyclerAdapter<ICompanyView> mAdapter;
    private MultiType<ICompanyView> multiType;
    IContactsFragmentView iContactsFragmentView;
    private int userId;
    /**
     * Set only by requestOrganization; when true, person rows show a choose icon and clicks toggle
     * the pick instead of opening details.
     */
    private boolean mSelecotrStatus;
    /**
     * The single list passed to the adapter via setDatas; every fetch mutates it in place, so each
     * change needs notifyDataSetChanged. The order is companies, then the header row, then common
     * contacts.
     */
    ArrayList<ICompanyView> allData = new ArrayList<>();
    /**
     * Kept so a refreshing getCommonContacts can rebuild the list; it stays null until
     * requestOrganization succeeds.
     */
    private List<EntListBean> entList;
    InvitationMeetingPersonActivity mActivity;
    /**
     * When true, people already in ECSApp.groupPerson are dimmed and cannot be picked; it is also
     * forwarded to the company detail as addOrCreateGroup.
     */
    private boolean groupStatus;
    private boolean groupOrMeetingType;

    public InvitationMeetingPersonActivityPresent(final InvitationMeetingPersonActivity invitationMeetingPersonActivity, IContactsFragmentView iContactsFragmentView, boolean groupStatus, boolean groupOrMeetingType) {
        this.mActivity = invitationMeetingPersonActivity;
        this.iContactsFragmentView = iContactsFragmentView;
        this.groupStatus = groupStatus;
        this.groupOrMeetingType = groupOrMeetingType;
        userId = UserDao.get().findLastLoginUserInfo().id;
        // The inner-network base URL wins when it is non-empty; otherwise the outer-network value
        // is used as is, even if it is empty. Each avatar URL is this prefix plus the person's
        // imgUrl.
        String urlImgOrFile = "";
        String innetImgOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        if (!TextUtils.isEmpty(innetImgOrFile)) {
            urlImgOrFile = innetImgOrFile;
        } else {
            String outImgOrFile = AppApi.getSettingSp().getString("outNetworkImageOrFile");
            urlImgOrFile = outImgOrFile;
        }

        // The view type follows the runtime class: EntListBean gives 0, CommonContactsPersonBean
        // gives 1, CTopContactBean gives 2. Any other class falls back to 0 and is then cast to
        // EntListBean at bind time, so list items must be one of these three.
        multiType = new ttyy.com.recyclerexts.base.MultiType<ICompanyView>() {
            @Override
            public int getItemType(int position, ICompanyView iCompanyView) {
                if (iCompanyView instanceof EntListBean) {
                    return 0;
                } else if (iCompanyView instanceof CommonContactsPersonBean) {
                    return 1;
                } else if (iCompanyView instanceof CTopContactBean) {
                    return 2;
                }
                return 0;
            }
        };
        // These layout keys must match the numbers returned by getItemType, and the binding
        // branches below test the same numbers.
        multiType.add(0, R.layout.item_contacts_company_view);
        multiType.add(1, R.layout.item_person_view);
        multiType.add(2, R.layout.activity_contacts_footerview);
        // Copied into an effectively final local so the anonymous adapter can capture it.
        String finalUrlImgOrFile = urlImgOrFile;
        (mAdapter = new EXTRecyclerAdapter<ICompanyView>(multiType) {
            @Override
            public void onBindViewHolder(EXTViewHolder myViewHolder, int position, ICompanyView iCompanyView) {
                if (getItemViewType(position) == 0) {
                    EntListBean entListBean = (EntListBean) iCompanyView;
                    TextView text = myViewHolder.findViewById(R.id.tv_name);
                    text.setText(entListBean.entName);
                } else if (getItemViewType(position) == 1) {
                    CommonContactsPersonBean commonContactsPersonBean = (CommonContactsPersonBean) iCompanyView;
                    TextView name = myViewHolder.findViewById(R.id.name);
                    RelativeLayout relativeLayout = myViewHolder.findViewById(R.id.contact_item);
                    name.setText(commonContactsPersonBean.name);
                    TextView category = myViewHolder.findViewById(R.id.category);
                    category.setVisibility(View.GONE);
                    TextView status = myViewHolder.findViewById(R.id.status);
                    ImageView avatar = myViewHolder.findViewById(R.id.avatar);
                    // This is plain string concatenation, so a null imgUrl gives the base followed
                    // by "null". The placeholder and error drawables are both ic_user, so a failed
                    // load shows the default icon.
                    String urlPerson = finalUrlImgOrFile + commonContactsPersonBean.imgUrl;
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .placeholder(R.drawable.ic_user)
                            .error(R.drawable.ic_user);
                    Glide.with(mActivity.getApplicationContext()).
                            load(urlPerson)
                            .apply(options)
                            .into(avatar);
                    // Reset to full opacity on every bind, because a recycled holder may still
                    // carry the 0.5 set for a fallback-status row.
                    avatar.setAlpha(Float.valueOf("1"));
                    // Codes "1" to "4" each get their own label. Any other value, null included,
                    // takes the last branch, which also changes the text color and halves the
                    // avatar opacity.
                    if (TextUtils.equals(commonContactsPersonBean.isOnline, "1")) {
                        status.setText("空闲中");
                    } else if (TextUtils.equals(commonContactsPersonBean.isOnline, "2")) {
                        status.setText("采集中");
                    } else if (TextUtils.equals(commonContactsPersonBean.isOnline, "3")) {
                        status.setText("对讲中");
                    } else if (TextUtils.equals(commonContactsPersonBean.isOnline, "4")) {
                        status.setText("会议中");
                    } else {
                        status.setText("离线");
                        status.setTextColor(mActivity.getResources().getColor(R.color.lixian));
                        avatar.setAlpha(Float.valueOf("0.5"));
                    }
                    View view = myViewHolder.findViewById(R.id.view_divider);
                    // The divider is hidden only when this person is the last row of allData.
                    if (position == allData.size() - 1) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                    ImageView imageChoose = myViewHolder.findViewById(R.id.image_choose);
                    // Reset for the same recycling reason. In selector mode a person already in
                    // the group is dimmed to 0.5 and loses the choose icon; otherwise the icon
                    // shows pressed or plain according to chooseStatus. Outside selector mode the
                    // icon's visibility is left untouched.
                    relativeLayout.setAlpha(Float.valueOf("1"));
                    if (mSelecotrStatus) {
                        if (commonContactsPersonBean.groupChooseStatus) {
                            relativeLayout.setAlpha(Float.valueOf("0.5"));
                            imageChoose.setVisibility(View.GONE);
                        } else {
                            imageChoose.setVisibility(View.VISIBLE);
                            if (commonContactsPersonBean.chooseStatus) {
                                imageChoose.setImageResource(R.drawable.bt_xuanze_press);
                            } else {
                                imageChoose.setImageResource(R.drawable.bt_xuanze);
                            }
                        }

                    }
                } else {
                    CTopContactBean topContactBean = (CTopContactBean) iCompanyView;
                    TextView topContact = myViewHolder.findViewById(R.id.top_contact);
                    topContact.setText(topContactBean.topContact);
                }
            }
        }).setDatas(allData);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                // The position indexes allData directly, because it is the adapter's own data
                // list.
                ICompanyView iCompanyView = allData.get(position);
                if (iCompanyView instanceof EntListBean) {
                    Intent intent = new Intent(mActivity, CompanyDetailActivity.class);
                    intent.putExtra("companyDepartMent", (EntListBean) iCompanyView);
                    intent.putExtra("meetingChooseStatus", mSelecotrStatus);
                    intent.putExtra("addOrCreateGroup",groupStatus);
                    intent.putExtra("groupOrMeetingType",groupOrMeetingType);
                    // Request code 0; the activity handles the result.
                    mActivity.startActivityForResult(intent,
                            0);
                } else {
                    if (iCompanyView instanceof CommonContactsPersonBean) {
                        CommonContactsPersonBean commonContactsPersonBean = (CommonContactsPersonBean) iCompanyView;
                        if (mSelecotrStatus) {
                            // Rows that are already group members ignore clicks in selector mode.
                            if (!commonContactsPersonBean.groupChooseStatus) {
                                // Deselecting removes every matching entry from the shared list.
                                // An entry may be one of these beans, matched on id and
                                // contactEntCode, or a ContactsPersonData.ResultBean, matched on
                                // id and entCode. Walking from the end means a removal only shifts
                                // entries that were already checked.
                                if (commonContactsPersonBean.chooseStatus) {
                                    commonContactsPersonBean.chooseStatus = false;
                                    for (int i = ECSApp.selectorMeeting.size() - 1; i >= 0; i--) {
                                        ICompanyView lastData = ECSApp.selectorMeeting.get(i);
                                        if (lastData instanceof CommonContactsPersonBean) {
                                            CommonContactsPersonBean personBean = (CommonContactsPersonBean) lastData;
                                            if (personBean.id == commonContactsPersonBean.id && personBean.contactEntCode.equals(commonContactsPersonBean.contactEntCode)) {
                                                ECSApp.selectorMeeting.remove(lastData);
                                            }
                                        } else if (lastData instanceof ContactsPersonData.ResultBean) {
                                            ContactsPersonData.ResultBean resultBean = (ContactsPersonData.ResultBean) lastData;
                                            if (resultBean.id == commonContactsPersonBean.id && resultBean.entCode.equals(commonContactsPersonBean.contactEntCode)) {
                                                ECSApp.selectorMeeting.remove(lastData);
                                            }
                                        }
                                    }
                                } else {
                                    commonContactsPersonBean.chooseStatus = true;
                                    // Selecting appends this bean; the list is not checked for an
                                    // existing entry first.
                                    ECSApp.selectorMeeting.add(commonContactsPersonBean);
                                }
                                // Redraws the ticks, then lets the activity update its own view of
                                // the picks.
                                mAdapter.notifyDataSetChanged();
                                mActivity.upateSelector();
                            }
                        } else {
                            Intent intent = new Intent(mActivity, PersonDetailActivity.class);
                            intent.putExtra("personCommonData", commonContactsPersonBean);
                            mActivity.startActivity(intent);
                        }
                    }
                }

            }
        });
        iContactsFragmentView.setAdapter(mAdapter);
    }

    /**
     * Stores selector mode, then posts getEntContacts with the user's entCode and id. On success
     * it appends, and does not replace, the company rows and a header to allData, then fetches
     * common contacts.
     */
    public void requestOrganization(boolean meetingStatus) {
        this.mSelecotrStatus = meetingStatus;
        Map<String, String> params = new HashMap<>();
        params.put("methodName", "getEntContacts");
        params.put("entCode", UserDao.get().findLastLoginUserInfo().entCode);
        params.put("userId", String.valueOf(UserDao.get().findLastLoginUserInfo().id));
        JSONObject jsonObject = new JSONObject(params);
        // One endpoint serves both requests in this class; the methodName field chooses the
        // operation.
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ContactsCompanyData data = GsonUtils.parseJsonWithGson(response.body(), ContactsCompanyData.class);
                        Log.d("Test", response.body());
                        // Code 0 is the success path; any other code shows the raw response body
                        // as a toast.
                        if (data.code == 0) {
                            if (allData != null) {
                                entList = data.result.entList;
                                allData.addAll(entList);
                                CTopContactBean cTopContactBean = new CTopContactBean();
                                cTopContactBean.topContact = "常用联系人";
                                allData.add(cTopContactBean);

                                iContactsFragmentView.refreshCompete();
                                // Chained only after the companies and header are in allData, so
                                // the contacts land after the header.
                                getCommonContacts(false);
                            }
                        } else {
                            Toast.makeText(mActivity, response.body(), Toast.LENGTH_SHORT).show();
                            iContactsFragmentView.refreshCompete();
                        }
                        // Loading is dismissed after either success branch, and also in onError.
                        mActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(mActivity, "公司组织架构获取失败,请刷新", Toast.LENGTH_SHORT).show();
                        mActivity.dismissLoading();
                    }
                });
    }

    /**
     * With isRefresh false, the contacts are appended after the rows already present;
     * requestOrganization has added the header by then. With true, the list is rebuilt from
     * entList. For example, 3 companies and 5 contacts give 9 rows: 3, the header, 5. If result is
     * null, only the 3 company rows remain, with no header.
     */
    public void getCommonContacts(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("methodName", "getCommonContents");
        params.put("userId", String.valueOf(UserDao.get().findLastLoginUserInfo().id));
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonContactsPerson commonContactsPerson = GsonUtils.parseJsonWithGson(response.body(), CommonContactsPerson.class);
                        if (!isRefresh) {
                            if (commonContactsPerson.result != null) {
                                allData.addAll(commonContactsPerson.result);
                            }
                        } else {
                            allData.clear();
                            // Relies on entList from an earlier successful requestOrganization.
                            allData.addAll(entList);
                            if (commonContactsPerson.result != null) {
                                CTopContactBean cTopContactBean = new CTopContactBean();
                                cTopContactBean.topContact = "常用联系人";
                                allData.add(cTopContactBean);
                                allData.addAll(commonContactsPerson.result);
                            }
                        }
                        // Reapplies the shared picks to the beans just added, then redraws.
                        updateChooseData();
                        iContactsFragmentView.refreshCompete();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(mActivity, "获取常用联系人失败" + response.body(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs two passes over the person rows. The group pass runs only when groupStatus is set: it
     * marks groupChooseStatus for persons found in ECSApp.groupPerson by id and contactEntCode,
     * and never clears the flag. The pick pass sets chooseStatus for any match in selectorMeeting,
     * under either bean type, and does not clear rows that do not match. Only when selectorMeeting
     * is empty are all chooseStatus flags cleared.
     */
    private void updateChooseData() {
        if (groupStatus) {
            if (ECSApp.groupPerson.size() > 0) {
                if (allData.size() > 0) {
                    for (ICompanyView iCompanyView : allData) {
                        if (iCompanyView instanceof CommonContactsPersonBean) {
                            CommonContactsPersonBean commonContactsPersonBean = (CommonContactsPersonBean) iCompanyView;
                            for (CommonGroupDetailsBean groupPersonBean : ECSApp.groupPerson) {
                                if (groupPersonBean.id == commonContactsPersonBean.id && groupPersonBean.contactEntCode.equals(commonContactsPersonBean.contactEntCode)) {
                                    commonContactsPersonBean.groupChooseStatus = true;
                                }
                            }
                        }
                    }
                }
            }
        }


        if (ECSApp.selectorMeeting.size() > 0) {
            for (ICompanyView iCompanyView : allData) {
                if (iCompanyView instanceof CommonContactsPersonBean) {
                    CommonContactsPersonBean commonContactsPersonBean = (CommonContactsPersonBean) iCompanyView;
                    for (ICompanyView iselectCompanyView : ECSApp.selectorMeeting) {
                        if (iselectCompanyView instanceof CommonContactsPersonBean) {
                            CommonContactsPersonBean ecsSelectPersonBean = (CommonContactsPersonBean) iselectCompanyView;
                            if (commonContactsPersonBean.id == ecsSelectPersonBean.id && commonContactsPersonBean.contactEntCode.equals(ecsSelectPersonBean.contactEntCode)) {
                                commonContactsPersonBean.chooseStatus = true;
                            }
                        } else if (iselectCompanyView instanceof ContactsPersonData.ResultBean) {
                            ContactsPersonData.ResultBean resultBean = (ContactsPersonData.ResultBean) iselectCompanyView;
                            if (commonContactsPersonBean.id == resultBean.id && commonContactsPersonBean.contactEntCode.equals(resultBean.entCode)) {
                                commonContactsPersonBean.chooseStatus = true;
                            }
                        }
                    }
                }
            }
        } else {
            for (ICompanyView iCompanyView : allData) {
                if (iCompanyView instanceof CommonContactsPersonBean) {
                    CommonContactsPersonBean commonContactsPersonBean = (CommonContactsPersonBean) iCompanyView;
                    commonContactsPersonBean.chooseStatus = false;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The empty state follows the adapter's item count, and the header row is counted, so a list
     * holding only the header is not treated as empty.
     */
    public void refresh() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            iContactsFragmentView.setEmpty(false);
            mAdapter.notifyDataSetChanged();
        } else {
            iContactsFragmentView.setEmpty(true);
        }
    }
}
