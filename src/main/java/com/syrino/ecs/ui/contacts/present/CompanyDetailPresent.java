/*
 * Runs a company's contacts screen. It builds one flat row list from the given EntListBean: an
 * optional sub-company header and the sub-companies, then an optional department header and the
 * departments. It then appends the company's people, fetched from the server and sorted by name
 * initial. A four-type recycler adapter draws these rows and a click listener acts on them: it
 * opens a child company or department screen, opens a person's details, or, in selector mode,
 * toggles the person in the app-wide ECSApp.selectorMeeting list. The adapter, the click listener
 * and both loaders all read and rewrite sourceData, so any change to its row order affects each of
 * them.
 */
package com.syrino.ecs.ui.contacts.present;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.CommonContactsPersonBean;
import com.syrino.ecs.bean.contacts.CommonGroupDetailsBean;
import com.syrino.ecs.bean.contacts.CompanyEmptyDepartBean;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.bean.contacts.DepListBeanX;
import com.syrino.ecs.bean.contacts.EntListBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.PinYinUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.contacts.activity.CompanyDetailActivity;
import com.syrino.ecs.ui.contacts.activity.DepartDetailActivity;
import com.syrino.ecs.ui.contacts.activity.PersonDetailActivity;
import com.syrino.ecs.ui.contacts.iviews.ICompanyDetailView;
import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IDepartView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;
import ttyy.com.recyclerexts.base.MultiType;

public class CompanyDetailPresent {
    ICompanyDetailView iView;
    CompanyDetailActivity mActivity;
    /**
     * Backing list handed to the adapter by reference, so loaders only mutate it and then notify
     * the adapter instead of replacing it.
     */
    ArrayList<IDepartView> sourceData = new ArrayList<>();
    EXTRecyclerAdapter<IDepartView> mAdapter;
    private EntListBean mEntListBean;
    /**
     * Selector mode: when true, person clicks toggle selection instead of opening details, and
     * rows show a choose icon.
     */
    private boolean mSeletorChoose;
    /**
     * Only forwarded to child company and department screens; nothing here branches on it.
     */
    private boolean groupOrMeetingType;
    /**
     * In selector mode, marks the group add/create flow, where person rows are drawn dimmed
     * without a choose icon and existing group members cannot be toggled.
     */
    private boolean addOrCreateGroup;
    private LogInResponce.ResultBean lastLoginUserInfo;
    /**
     * Number of non-person rows as last built by loadCompanyData, read by the person row binding.
     */
    private int count;

    /**
     * Data must be loaded before the adapter is created and handed to the view, because the
     * adapter is given sourceData at construction and the view receives it ready to display.
     */
    public CompanyDetailPresent(
            CompanyDetailActivity mActivity,
            ICompanyDetailView iView,
            EntListBean mEntListBean,
            boolean mSeletorChoose,
            boolean groupOrMeetingType,
            boolean addOrCreateGroup) {
        this.iView = iView;
        this.mActivity = mActivity;
        this.mEntListBean = mEntListBean;
        this.mSeletorChoose = mSeletorChoose;
        this.groupOrMeetingType = groupOrMeetingType;
        this.addOrCreateGroup = addOrCreateGroup;
        if(lastLoginUserInfo == null)
        {
            lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        }
        // Avatar URLs are this stored prefix plus each person's imgUrl; the inner-network setting
        // wins and the outer one is used only when it is empty.
        String imagePrefix = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        if (TextUtils.isEmpty(imagePrefix))
            imagePrefix = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        // Copied into a final local so the anonymous adapter below can capture it.
        final String url = imagePrefix;

        loadCompanyData();

        // Maps each row's runtime class to a view type. Unknown classes fall back to type 0, the
        // department layout.
        final MultiType<IDepartView> type = new MultiType<IDepartView>() {
            @Override
            public int getItemType(int position, IDepartView val) {
                if (val instanceof DepListBeanX) {
                    return 0;
                }
                if (val instanceof ContactsPersonData.ResultBean) {
                    return 1;
                }
                if (val instanceof CompanyEmptyDepartBean) {
                    return 2;
                }
                if (val instanceof EntListBean) {
                    return 3;//公司适配器
                }
                return 0;
            }
        };

        type.add(0, R.layout.item_depart_view);
        type.add(1, R.layout.item_person_view);
        type.add(2, R.layout.activity_contacts_footerview);
        type.add(3, R.layout.item_contacts_company_view);

        (mAdapter = new EXTRecyclerAdapter<IDepartView>(type) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, IDepartView val) {
                // Type 0 is also checked with instanceof, because unknown classes are mapped to
                // type 0 as well.
                if (getItemViewType(position) == 0 && val instanceof DepListBeanX) {
                    DepListBeanX bean = (DepListBeanX) val;
                    TextView tvAccount = (TextView) holder.findViewById(R.id.tv_name);
                    tvAccount.setText(bean.name);
                } else if (getItemViewType(position) == 3) {
                    EntListBean entListBean = (EntListBean) val;
                    TextView tvAccount = (TextView) holder.findViewById(R.id.tv_name);
                    tvAccount.setText(entListBean.entName);
                } else if (getItemViewType(position) == 1) {
                    final ContactsPersonData.ResultBean personDetailBean = (ContactsPersonData.ResultBean) val;
                    TextView name = (TextView) holder.findViewById(R.id.name);
                    name.setText(personDetailBean.name);
                    TextView category = (TextView) holder.findViewById(R.id.category);
                    RelativeLayout re = (RelativeLayout) holder.findViewById(R.id.contact_item);
                    // Holders are recycled, so the initial letter is made visible and set first,
                    // and the checks below decide whether to hide it.
                    category.setVisibility(View.VISIBLE);
                    category.setText(personDetailBean.firstZM);
                    if (position == count - 1) {
                        category.setVisibility(View.VISIBLE);
                        category.setText(personDetailBean.firstZM);
                    } else {
                        // Shows the letter only at the start of each initial group: when the
                        // previous row is a person with the same firstZM it is hidden. For sorted
                        // initials A, A, B the rows show "A", nothing, "B". The first person
                        // follows a non-person row, so it always keeps its letter.
                        if ((sourceData != null && sourceData.size() > 1) && position > 0) {
                            if (sourceData.get(position - 1) instanceof ContactsPersonData.ResultBean) {
                                ContactsPersonData.ResultBean person = (ContactsPersonData.ResultBean) sourceData.get(position - 1);
                                if (personDetailBean.firstZM.equals(person.firstZM)) {
                                    category.setVisibility(View.GONE);
                                } else {
                                    category.setVisibility(View.VISIBLE);
                                    category.setText(personDetailBean.firstZM);
                                }
                            }
                        }
                    }
                    TextView status = (TextView) holder.findViewById(R.id.status);
                    ImageView imageView = (ImageView) holder.findViewById(R.id.avatar);
                    String urlPath = url + personDetailBean.imgUrl;
                    // Glide caches both source and transformed images on disk and shows the
                    // default user icon while loading and on failure.
                    RequestOptions options = new RequestOptions();

                    options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                            .placeholder(R.drawable.ic_user).
                            error(R.drawable.ic_user);

                    Glide.with(mActivity.getApplicationContext())
                            .load(urlPath)
                            .apply(options)
                            .into(imageView);
                    // Alpha is reset on every bind because a recycled holder may still carry the
                    // dimmed offline value.
                    imageView.setAlpha(1.0f);
                    // Status codes "1" to "4" map to idle, collecting, intercom and in-meeting.
                    // Any other value, null included, counts as offline, with grey text and a
                    // half-transparent avatar. TextUtils.equals keeps a null isOnline from
                    // throwing.
                    if (TextUtils.equals(personDetailBean.isOnline, "1")) {
                        status.setText("空闲");
                        status.setTextColor(mActivity.getResources().getColor(R.color.kongxian));
                    } else if (TextUtils.equals(personDetailBean.isOnline, "2")) {
                        status.setText("采集中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else if (TextUtils.equals(personDetailBean.isOnline, "3")) {
                        status.setText("对讲中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else if (TextUtils.equals(personDetailBean.isOnline, "4")) {
                        status.setText("会议中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else {
                        status.setTextColor(mActivity.getResources().getColor(R.color.lixian));
                        status.setText("离线");
                        imageView.setAlpha(0.5f);
                    }
                    View view = (View) holder.findViewById(R.id.view_divider);
                    // The last row never shows a divider. Otherwise the divider is set only when
                    // the next row is a ContactUserBean, shown when it shares this row's initial,
                    // and left as the recycled holder had it in every other case.
                    if (position == sourceData.size() - 1) {
                        view.setVisibility(View.GONE);
                    } else {
                        if (sourceData.get(position + 1) instanceof ContactUserBean) {
                            ContactUserBean person = (ContactUserBean) sourceData.get(position + 1);
                            if (personDetailBean.firstZM.equals(person.firstZM)) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }

                    final ImageView imageChoose = (ImageView) holder.findViewById(R.id.image_choose);
                    // Row alpha is reset for recycling before the selector rules possibly dim it
                    // again.
                    re.setAlpha(1.0f);
                    // Outside selector mode the choose icon's visibility is not touched here, so
                    // it keeps whatever the layout or a recycled holder set.
                    if (mSeletorChoose) {
                        // In the group add/create flow every person row is dimmed and has no
                        // choose icon, whatever its own flags. Selection is then shown only by the
                        // rule in the click handler.
                        if (addOrCreateGroup) {
                            re.setAlpha(0.5f);
                            imageChoose.setVisibility(View.GONE);
                        } else {
                            imageChoose.setVisibility(View.VISIBLE);
                            if (personDetailBean.chooseStatus) {
                                imageChoose.setImageResource(R.drawable.bt_xuanze_press);
                            } else {
                                imageChoose.setImageResource(R.drawable.bt_xuanze);
                            }
                        }
                    }
                } else {
                    // Any remaining row is treated as a section header ("企业" or "部门") and shows
                    // its name.
                    CompanyEmptyDepartBean bean = (CompanyEmptyDepartBean) val;
                    holder.setText(R.id.top_contact, bean.name);
                }
            }
        }).setDatas(sourceData);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int pos) {
                // pos indexes sourceData directly, so the adapter must always show sourceData in
                // the same order.
                IDepartView iDepartView = sourceData.get(pos);
                if (iDepartView instanceof DepListBeanX) {
                    DepListBeanX depListBean = (DepListBeanX) iDepartView;
                    Intent intent = new Intent(mActivity, DepartDetailActivity.class);
                    intent.putExtra("DepartDetailMent", depListBean);
                    // Passes a comma-joined "company,department" label to the department screen.
                    // Request code 1 lets onActivityResult recognise results coming back from it.
                    intent.putExtra("companyName", mEntListBean.entName + "," + depListBean.name);
                    intent.putExtra("meetingChooseStatus", mSeletorChoose);
                    intent.putExtra("addOrCreateGroup", addOrCreateGroup);
                    intent.putExtra("groupOrMeetingType", groupOrMeetingType);
                    mActivity.startActivityForResult(intent, 1);
                } else if (iDepartView instanceof EntListBean) {
                    EntListBean entListBean = (EntListBean) iDepartView;
                    Intent intent = new Intent(mActivity, CompanyDetailActivity.class);
                    intent.putExtra("companyDepartMent", entListBean);
                    intent.putExtra("meetingChooseStatus", mSeletorChoose);
                    intent.putExtra("addOrCreateGroup", addOrCreateGroup);
                    intent.putExtra("groupOrMeetingType", groupOrMeetingType);
                    // A sub-company opens another instance of this same screen with the same
                    // selector flags, so selection carries through nested companies. Request code
                    // 2 is not handled in onActivityResult.
                    mActivity.startActivityForResult(intent, 2);
                } else if (iDepartView instanceof CompanyEmptyDepartBean) {

                } else {
                    // Anything that is not a department, company or header is treated as a person
                    // row.
                    final ContactsPersonData.ResultBean person = (ContactsPersonData.ResultBean) iDepartView;
                    if (mSeletorChoose) {
                        //不能被选择
                        if (person.groupChooseStatus) {

                        } else {
                            if (person.chooseStatus) {
                                person.chooseStatus = false;
                                // Walks the shared selection backwards so removing an entry does
                                // not shift the ones still to check. Entries may be either bean
                                // type; both match on id plus company code, under the field names
                                // entCode and contactEntCode. For example, person id 7 in company
                                // X removes every stored entry with id 7 and code X, duplicates
                                // included.
                                for (int i = ECSApp.selectorMeeting.size()-1; i >=0; i--) {
                                    ICompanyView selectorBean = ECSApp.selectorMeeting.get(i);
                                    if(selectorBean instanceof ContactsPersonData.ResultBean)
                                    {
                                        ContactsPersonData.ResultBean bean = (ContactsPersonData.ResultBean) selectorBean;
                                        if (bean.id == person.id && bean.entCode.equals(person.entCode)) {
                                            ECSApp.selectorMeeting.remove(selectorBean);
                                        }
                                    }else if(selectorBean instanceof CommonContactsPersonBean)
                                    {
                                        CommonContactsPersonBean bean = (CommonContactsPersonBean) selectorBean;
                                        if (bean.id == person.id && bean.contactEntCode.equals(person.entCode)) {
                                            ECSApp.selectorMeeting.remove(selectorBean);
                                        }
                                    }
                                }
                            } else {
                                person.chooseStatus = true;
                                // Selecting adds this very object to the app-wide list. Another
                                // screen's copy of the same person is matched later by id and
                                // company code, not by identity.
                                ECSApp.selectorMeeting.add(person);
                            }
                            // Redraws all rows so the choose icon reflects the toggled
                            // chooseStatus.
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Details are opened only with a network connection; otherwise a toast
                        // reports that details cannot be loaded offline.
                        if (ECSUtils.isNetworkConnected(mActivity)) {
                            Intent intent = new Intent(mActivity, PersonDetailActivity.class);
                            intent.putExtra("personDetail", person);
                            mActivity.startActivity(intent);
                        } else {
                            mActivity.showToast("当前无网络,获取详情失败");
                        }
                    }
                }
            }
        });
        iView.setAdapter(mAdapter);
    }

    /**
     * Appends the non-person rows in a fixed order: a "企业" header only if there are sub-companies,
     * the sub-companies, a "部门" header only if there are departments, then the departments. With 2
     * sub-companies and 3 departments this gives header, E, E, header, D, D, D, and count becomes
     * 7. It only appends, so callers must clear sourceData first when rebuilding.
     */
    private void loadCompanyData() {
        if (mEntListBean.entList.size() > 0) {
            CompanyEmptyDepartBean emptyCompany = new CompanyEmptyDepartBean();
            emptyCompany.name = "企业";
            sourceData.add(emptyCompany);
        }
        sourceData.addAll(mEntListBean.entList);
        if (mEntListBean.depList.size() > 0) {
            CompanyEmptyDepartBean emptyDepart = new CompanyEmptyDepartBean();
            emptyDepart.name = "部门";
            sourceData.add(emptyDepart);
        }
        sourceData.addAll(mEntListBean.depList);
        count = sourceData.size();
    }

    /**
     * Fetches every contact of this company. The request is a JSON body with methodName
     * getUserContacts, this entCode and deptId "-1". When first is true, people are appended after
     * the rows built in the constructor. When false, the list is cleared and rebuilt, so a
     * pull-to-refresh does not duplicate rows.
     */
    public void loadCommonPerson(final boolean first) {
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("methodName", "getUserContacts");
        rootMap.put("entCode", mEntListBean.entCode);
        rootMap.put("deptId", "-1");
        JSONObject jsonObject = new JSONObject(rootMap);
        OkGo.<String>post(
                Constants.Connect.testHttp + Constants.Connect.http_domain +
                        Constants.Connect.testconect)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response1) {
                        mActivity.dismissLoading();
                        // If the response has no result list, the current rows are left untouched,
                        // but the refresh indicator and loading dialog are still closed below.
                        ContactsPersonData mContactsPerson = GsonUtils.parseJsonWithGson(
                                response1.body(), ContactsPersonData.class);
                        List<ContactsPersonData.ResultBean> mPersonList = mContactsPerson.result;
                        if (mPersonList != null) {
                            List<ContactsPersonData.ResultBean> sortList = new ArrayList<ContactsPersonData.ResultBean>();
                            for (ContactsPersonData.ResultBean resultBean : mPersonList) {
                                // Both branches do the same thing, so every returned person gets
                                // an initial and is kept. The initial comes from the first
                                // character of the name with all whitespace removed, converted by
                                // PinYinUtil and upper-cased, which is what the row binding groups
                                // headers on.
                                if (resultBean.entCode.equals(lastLoginUserInfo.entCode) && resultBean.id != lastLoginUserInfo.id) {
                                    String s = resultBean.name.replaceAll("\\s", "").substring(0, 1);
                                    resultBean.firstZM = PinYinUtil.getFirstSpell(s).toUpperCase();
                                    sortList.add(resultBean);
                                } else {
                                    String s = resultBean.name.replaceAll("\\s", "").substring(0, 1);
                                    resultBean.firstZM = PinYinUtil.getFirstSpell(s).toUpperCase();
                                    sortList.add(resultBean);
                                }
                            }
                            // Sorting must happen before the rows are appended. The header logic
                            // in the adapter assumes people with the same initial are next to each
                            // other.
                            Collections.sort(sortList, new PinYinUtil.SortByName());
                            if (!first) {
                                sourceData.clear();
                                loadCompanyData();
                            }
                            sourceData.addAll(sortList);
                            // Selection flags are restored from the shared lists after the person
                            // objects are recreated by parsing; otherwise the new rows would show
                            // as unselected.
                            updateChooseData();
                            mAdapter.notifyDataSetChanged();
                        }
                        iView.refreshCompete();
                        mActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Error text containing "Failed" gets a check-your-network toast, and
                        // anything else asks the user to refresh. Both paths close the loading
                        // dialog and the refresh indicator.
                        if (response.getException().toString().contains("Failed")) {
                            Toast.makeText(mActivity, "请检查网络..", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "获取人员失败,请刷新..", Toast.LENGTH_SHORT).show();
                        }
                        mActivity.dismissLoading();
                        iView.refreshCompete();
                    }

                });
    }

    /**
     * Runs only in selector mode and only ever sets flags to true, never clears them. It is a
     * nested scan over every person row against each shared list, with matching done by id plus
     * company code. For example, a person id 5 in company X becomes groupChooseStatus true if
     * groupPerson holds an entry with id 5 and contactEntCode X.
     */
    private void updateChooseData() {
        if (mSeletorChoose) {
            // Group members are looked up only in the add/create flow; those flags make the click
            // handler ignore the person.
            if (addOrCreateGroup) {
                if (ECSApp.groupPerson.size() > 0) {
                    for (IDepartView iDepartView : sourceData) {
                        if (iDepartView instanceof ContactsPersonData.ResultBean) {
                            ContactsPersonData.ResultBean resultBean = (ContactsPersonData.ResultBean) iDepartView;
                            for (CommonGroupDetailsBean bean : ECSApp.groupPerson) {
                                if (bean.id == resultBean.id && bean.contactEntCode.equals(resultBean.entCode)) {
                                    resultBean.groupChooseStatus = true;
                                }
                            }
                        }
                    }
                }
            }
            // Marks as chosen every person already present in the app-wide selection, whether it
            // was stored as a ResultBean (entCode) or a CommonContactsPersonBean (contactEntCode).
            if (ECSApp.selectorMeeting.size() > 0) {
                for (IDepartView iDepartView : sourceData) {
                    if (iDepartView instanceof ContactsPersonData.ResultBean) {
                        ContactsPersonData.ResultBean resultBean = (ContactsPersonData.ResultBean) iDepartView;
                        for (int i = 0; i < ECSApp.selectorMeeting.size(); i++) {
                            ICompanyView selectorBean = ECSApp.selectorMeeting.get(i);
                            if(selectorBean instanceof ContactsPersonData.ResultBean)
                            {
                                ContactsPersonData.ResultBean bean = (ContactsPersonData.ResultBean) selectorBean;
                                if (resultBean.id == bean.id && resultBean.entCode.equals(bean.entCode)) {
                                    resultBean.chooseStatus = true;
                                }
                            }else if(selectorBean instanceof CommonContactsPersonBean)
                            {
                                CommonContactsPersonBean bean = (CommonContactsPersonBean) selectorBean;
                                if (resultBean.id == bean.id && resultBean.entCode.equals(bean.contactEntCode)) {
                                    resultBean.chooseStatus = true;
                                }
                            }
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles the view's empty state: it is shown when there is no adapter or it has no rows, and
     * otherwise the rows are redrawn.
     */
    public void refresh() {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            iView.setEmptyView(true);
        } else {
            iView.setEmptyView(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only results for request code 1, the department screen, are handled. A returned extra "num"
     * of 1 also closes this screen, so a finishing child can close the chain of contact screens
     * above it. A missing extra defaults to 0 and keeps this screen open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    int num = data.getIntExtra("num", 0);
                    if (num == 1) {
                        mActivity.finish();
                    }
                    break;
            }
        }
    }
}
