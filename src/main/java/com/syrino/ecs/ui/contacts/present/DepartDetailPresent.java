/*
 * Builds and drives one page of a department tree in the contacts screen. Sub-departments come
 * first in the list, followed by the department's people, which are fetched by a POST, sorted with
 * PinYinUtil.SortByName and grouped under letter headers. A comma-separated path from the opening
 * screen feeds a breadcrumb adapter. Tapping a department opens another page of the same activity
 * for result, and tapping the breadcrumb sends a "num" count back up that chain to close several
 * pages at once. In choose mode, taps on people add them to or remove them from the app-wide
 * ECSApp.selectorMeeting list, and people found in ECSApp.groupPerson are dimmed and cannot be
 * picked.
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
import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.bean.contacts.DepListBean;
import com.syrino.ecs.bean.contacts.DepListBeanX;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.PinYinUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.contacts.activity.DepartDetailActivity;
import com.syrino.ecs.ui.contacts.activity.PersonDetailActivity;
import com.syrino.ecs.ui.contacts.adapter.TitleBasePersonAdapter;
import com.syrino.ecs.ui.contacts.iviews.ICompanyView;
import com.syrino.ecs.ui.contacts.iviews.IDepartDeatilView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;
import ttyy.com.recyclerexts.base.MultiType;

public class DepartDetailPresent {
    /**
     * Number of department rows at the head of allData, which is also the adapter position of the
     * first person. The bind code uses it to force a letter header on that row, and the letter map
     * adds it as an offset.
     */
    private int count = 0;
    IDepartDeatilView mIDepartDeatilView;
    DepartDetailActivity mActivity;
    DepListBeanX mDepListBeanX;
    DepListBean mDepListBean;
    /**
     * Enables selection mode for people. It is passed on unchanged to child pages together with
     * the two flags below.
     */
    private boolean mChooseStatus;
    /**
     * When true, people already in ECSApp.groupPerson are marked as group members in
     * updateChooseData, so they cannot be chosen again.
     */
    private boolean addOrCreateGroup;
    private boolean groupOrMeetingType;
    String companyName = "";
    /**
     * Breadcrumb segments taken from the comma-separated company path, listed from the top level
     * down to this page.
     */
    ArrayList<String> titleData = new ArrayList<>();
    TitleBasePersonAdapter titleAdapter;
    /**
     * Departments first, then people. The bind and click code index this list with adapter
     * positions, so its order must match what the adapter shows.
     */
    ArrayList<ICompanyView> allData = new ArrayList<ICompanyView>();
    /**
     * Maps each first letter to the adapter position of the first person with that letter, and is
     * used by the side letter bar to jump.
     */
    Map<String, Integer> map = new HashMap<>();
    EXTRecyclerAdapter<ICompanyView> mAdapter;
    String mDepartPositions;

    public DepartDetailPresent(DepartDetailActivity activity, IDepartDeatilView iDepartDeatilView, DepListBeanX departDetailData, DepListBean departData, boolean chooseStatus, boolean groupOrMeetingType, boolean addOrCreateGroup) {
        mIDepartDeatilView = iDepartDeatilView;
        mActivity = activity;
        mDepListBeanX = departDetailData;
        mDepListBean = departData;
        mChooseStatus = chooseStatus;
        this.groupOrMeetingType = groupOrMeetingType;
        this.addOrCreateGroup = addOrCreateGroup;
        //加载自己的数据
        if (lastLoginUserInfo == null) {
            lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        }
        // This must run before the adapter is built, because count has to hold the department
        // total before any person row is bound.
        loadDepartData();
        // the path above the list ("Company,Dept,Sub-dept"), handed on by the screen that opened this one
        loadTitleData(activity.getIntent().getStringExtra("companyName"));
        titleAdapter = new TitleBasePersonAdapter(mActivity, titleData);
        mIDepartDeatilView.setSelectedAdapter(titleAdapter);
        final String url;
        // Avatar base address. The inner-network setting is preferred, and the outer one is used
        // when the inner one is empty. The value is copied into a final local so the anonymous
        // adapter can read it.
        String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        if (TextUtils.isEmpty(inNetworkImageOrFile)) {
            inNetworkImageOrFile = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        }
        url = inNetworkImageOrFile;
        // Type 0 uses the department layout and type 1 the person layout. Any other item type is
        // also given 0.
        MultiType type = new MultiType<ICompanyView>() {
            @Override
            public int getItemType(int position, ICompanyView iCompanyView) {
                if (iCompanyView instanceof DepListBean) {
                    return 0;
                } else if (iCompanyView instanceof ContactsPersonData.ResultBean) {
                    return 1;
                }
                return 0;
            }
        };
        type.add(0, R.layout.item_depart_view);
        type.add(1, R.layout.item_person_view);
        mAdapter = new EXTRecyclerAdapter<ICompanyView>(type) {
            @Override
            public void onBindViewHolder(final EXTViewHolder holder, int position, ICompanyView iCompanyView) {
                if (getItemViewType(position) == 0) {
                    DepListBean departData = (DepListBean) iCompanyView;
                    TextView textView = (TextView) holder.findViewById(R.id.tv_name);
                    textView.setText(departData.name);
                } else {
                    ContactsPersonData.ResultBean resultBean = (ContactsPersonData.ResultBean) iCompanyView;
                    RelativeLayout contact_item = (RelativeLayout) holder.findViewById(R.id.contact_item);
                    TextView name = (TextView) holder.findViewById(R.id.name);
                    name.setText(resultBean.name);
                    TextView status = (TextView) holder.findViewById(R.id.status);
                    ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
                    // The full avatar address is the base address followed by the person's
                    // relative image path.
                    String urls = url + resultBean.imgUrl;
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .placeholder(R.drawable.ic_user)
                            .error(R.drawable.ic_user);
                    Glide.with(mActivity.getApplicationContext()).load(urls).apply(options).into(avatar);
                    //人员显示状态的判断
                    avatar.setAlpha(1.0f);
                    // Codes "1" to "4" show idle, collecting, intercom and in-meeting. Any other
                    // value, null included, shows offline with the offline colour.
                    if (TextUtils.equals(resultBean.isOnline, "1")) {
                        status.setText("空闲");
                        status.setTextColor(mActivity.getResources().getColor(R.color.kongxian));
                    } else if (TextUtils.equals(resultBean.isOnline, "2")) {
                        status.setText("采集中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else if (TextUtils.equals(resultBean.isOnline, "3")) {
                        status.setText("对讲中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else if (TextUtils.equals(resultBean.isOnline, "4")) {
                        status.setText("会议中");
                        status.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                    } else {
                        status.setTextColor(mActivity.getResources().getColor(R.color.lixian));
                        avatar.setAlpha(0.5f);
                        status.setText("离线");
                    }
                    TextView category = (TextView) holder.findViewById(R.id.category);
                    // The first person row always gets a header. For example, with 3 departments
                    // count is 3, so position 3 shows its letter.
                    if (position - count == 0) {
                        category.setVisibility(View.VISIBLE);
                        category.setText(((ContactsPersonData.ResultBean) iCompanyView).firstZM);
                    } else {
                        // Later rows show a header only when their letter differs from the row
                        // above. For example, "Z" after "Z" hides it, and "Z" after "W" shows "Z".
                        if (allData != null && allData.size() > 1 && position > 0) {
                            if (allData.get(position - 1) instanceof ContactsPersonData.ResultBean) {
                                if (resultBean.firstZM.equals(((ContactsPersonData.ResultBean) allData.get(position - 1)).firstZM)) {
                                    category.setVisibility(View.GONE);
                                } else {
                                    category.setVisibility(View.VISIBLE);
                                    category.setText(resultBean.firstZM);
                                }
                            }
                        }
                    }
                    View divider = (View) holder.findViewById(R.id.view_divider);
                    // The divider is hidden on the last row and before a change of letter, so it
                    // only separates neighbours within the same letter group.
                    if (position == allData.size() - 1) {
                        divider.setVisibility(View.GONE);
                    } else {
                        if (allData.get(position + 1) instanceof ContactsPersonData.ResultBean) {
                            if (resultBean.firstZM.equals(((ContactsPersonData.ResultBean) allData.get(position + 1)).firstZM)) {
                                divider.setVisibility(View.VISIBLE);
                            } else {
                                divider.setVisibility(View.GONE);
                            }
                        }
                    }
                    ImageView image_choose = (ImageView) holder.findViewById(R.id.image_choose);
                    // In choose mode, a person who is already a group member is dimmed and shows
                    // no check box. Everyone else gets a check box that shows their chooseStatus.
                    contact_item.setAlpha(1.0f);
                    if (mChooseStatus) {

                        if (resultBean.groupChooseStatus) {
                            contact_item.setAlpha(0.5f);
                            image_choose.setVisibility(View.GONE);
                        } else {
                            image_choose.setVisibility(View.VISIBLE);
                            if (resultBean.chooseStatus) {
                                image_choose.setImageResource(R.drawable.bt_xuanze_press);
                            } else {
                                image_choose.setImageResource(R.drawable.bt_xuanze);
                            }
                        }
                    }
                }
            }
        };
        mAdapter.setDatas(allData);
        mAdapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // A department tap opens a nested page with request code 1. The path grows by the
                // department name, so "A,B" plus "C" becomes "A,B,C", and the three flags are
                // passed on.
                ICompanyView iCompanyView = allData.get(position);
                if (iCompanyView instanceof DepListBean) {
                    DepListBean departData = (DepListBean) iCompanyView;
                    Intent intent = new Intent(mActivity, DepartDetailActivity.class);
                    intent.putExtra("DepartDetailData", departData);
                    intent.putExtra("companyName", companyName + "," + departData.name);
                    intent.putExtra("meetingChooseStatus", mChooseStatus);
                    intent.putExtra("addOrCreateGroup", addOrCreateGroup);
                    intent.putExtra("groupOrMeetingType", groupOrMeetingType);
                    mActivity.startActivityForResult(intent, 1);
                } else {
                    ContactsPersonData.ResultBean person = (ContactsPersonData.ResultBean)
                            allData.get(position);
                    // People already in the group ignore taps. For anyone else, the tap toggles
                    // chooseStatus and keeps ECSApp.selectorMeeting in step with it.
                    if (mChooseStatus) {
                        if (!person.groupChooseStatus) {
                            if (person.chooseStatus) {
                                person.chooseStatus = false;
                                // The loop walks backwards so that removing an entry keeps the
                                // indices still to visit valid. The shared list can hold either
                                // bean type, and a match needs the same id and the same enterprise
                                // code, which the other type keeps in contactEntCode.
                                for (int i = ECSApp.selectorMeeting.size() - 1; i >= 0; i--) {
                                    ICompanyView iCompanyView1 = ECSApp.selectorMeeting.get(i);
                                    if (iCompanyView1 instanceof ContactsPersonData.ResultBean) {
                                        ContactsPersonData.ResultBean commonContactsPersonBean = (ContactsPersonData.ResultBean) iCompanyView1;
                                        if (commonContactsPersonBean.id == person.id
                                                && commonContactsPersonBean.entCode.equals(person.entCode)) {
                                            ECSApp.selectorMeeting.remove(iCompanyView1);
                                        }
                                    } else if (iCompanyView1 instanceof CommonContactsPersonBean) {
                                        CommonContactsPersonBean commonContactsPersonBean = (CommonContactsPersonBean) iCompanyView1;
                                        if (commonContactsPersonBean.id == person.id
                                                && commonContactsPersonBean.contactEntCode.equals(person.entCode)) {
                                            ECSApp.selectorMeeting.remove(iCompanyView1);
                                        }
                                    }
                                }
                            } else {

                                person.chooseStatus = true;
                                ECSApp.selectorMeeting.add(person);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Outside choose mode, a tap opens the person's details only when a
                        // network is available. Otherwise it shows a toast saying there is no
                        // network to fetch details.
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
        mIDepartDeatilView.setAdapter(mAdapter);
    }

    /**
     * Appends the depList of whichever bean is non-null, then sets count to the list size. count
     * equals the department total only when allData was empty before the call, which is why the
     * refresh path clears it first.
     */
    private void loadDepartData() {
        if (mDepListBeanX != null) {
            allData.addAll(mDepListBeanX.depList);
        }
        if (mDepListBean != null) {
            allData.addAll(mDepListBean.depList);
        }
        count = allData.size();
    }

    /**
     * Splits the path on commas, so "Company,Dept" gives two breadcrumb segments. The whole string
     * is also kept so that child pages can extend it.
     */
    public void loadTitleData(String companyName) {
        String[] split = companyName.split(",");
        for (int i = 0; i < split.length; i++) {
            titleData.add(split[i]);
        }
        this.companyName = companyName;
    }

    /**
     * Requests the people of this department. If both beans are set, mDepListBean's deptId and
     * entCode win because they are put last. When status is true, people are appended to the
     * current list. When it is false, the list is rebuilt from the departments before they are
     * added.
     */
    public void loadPersonData(final boolean status) {
        //获取联系人数据
        Map<String, String> params = new HashMap<>();
        params.put("methodName", "getUserContacts");
        if (mDepListBeanX != null) {
            params.put("deptId", String.valueOf(mDepListBeanX.id));
            params.put("entCode", mDepListBeanX.entCode);
        }
        if (mDepListBean != null) {
            params.put("deptId", String.valueOf(mDepListBean.id));
            params.put("entCode", mDepListBean.entCode);
        }
        JSONObject jsontableParams = new JSONObject(params);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(jsontableParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // dismissLoading is called here and again at the end of this callback.
                        mActivity.dismissLoading();
                        ContactsPersonData contactsPersonData = GsonUtils.parseJsonWithGson(response.body(), ContactsPersonData.class);
                        List<ContactsPersonData.ResultBean> result = contactsPersonData.result;
                        ArrayList<ContactsPersonData.ResultBean> contactsArrayList = new ArrayList<ContactsPersonData.ResultBean>();
                        if (result != null) {
                            for (ContactsPersonData.ResultBean resultBean : result) {
                                // The logged-in user is dropped only when both the enterprise code
                                // and the id match. Everyone else gets a firstZM:
                                // PinYinUtil.getFirstSpell of the first non-whitespace character
                                // of the name, upper-cased.
                                if (resultBean.entCode.equals(lastLoginUserInfo.entCode)) {
                                    if (resultBean.id != lastLoginUserInfo.id) {
                                        resultBean.firstZM = PinYinUtil.getFirstSpell(resultBean.name.replaceAll("\\s", "").substring(0, 1)).toUpperCase();
                                        contactsArrayList.add(resultBean);
                                    }
                                } else {
                                    resultBean.firstZM = PinYinUtil.getFirstSpell(resultBean.name.replaceAll("\\s", "").substring(0, 1)).toUpperCase();
                                    contactsArrayList.add(resultBean);
                                }
                            }
                            Collections.sort(contactsArrayList, new PinYinUtil.SortByName());
                            // Each letter records the position of its first person after sorting,
                            // offset by count. For example, with count 2 and sorted letters A, A,
                            // B, A maps to 2 and B to 4. A key that is already present keeps its
                            // earlier position.
                            for (int i = 0; i < contactsArrayList.size(); i++) {
                                if (!map.containsKey(contactsArrayList.get(i).firstZM)) {
                                    map.put(contactsArrayList.get(i).firstZM, count + i);
                                }
                            }
                            if (!status) {
                                allData.clear();
                                loadDepartData();
                            }
                            allData.addAll(contactsArrayList);
                            // updateChooseData restores selection marks on the new rows and
                            // notifies the adapter, but only in choose mode.
                            updateChooseData();
                        }
                        // refreshCompete runs on every success, including one where result is
                        // null, and also in onError, so the pull-to-refresh state always ends.
                        mIDepartDeatilView.refreshCompete();
                        mActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // If the exception text contains "Failed", the user is asked to check the
                        // network. Any other error says fetching people failed and asks for a
                        // refresh.
                        if (response.getException().toString().contains("Failed")) {
                            Toast.makeText(mActivity, "请检查网络..", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "获取人员失败,请刷新..", Toast.LENGTH_SHORT).show();
                        }
                        mIDepartDeatilView.refreshCompete();
                        mActivity.dismissLoading();
                    }

                });
    }

    /**
     * Marks rows to match the shared selection state so that a reopened or refreshed page shows
     * earlier picks. Flags are only ever set to true here, never cleared. Group members are
     * matched by id and contactEntCode, and selected people by id and entCode, or by
     * contactEntCode when the entry is a CommonContactsPersonBean.
     */
    private void updateChooseData() {
        if (mChooseStatus) {
            if (addOrCreateGroup) {
                if (ECSApp.groupPerson.size() > 0) {
                    for (ICompanyView iCompanyView : allData) {
                        if (iCompanyView instanceof ContactsPersonData.ResultBean) {
                            ContactsPersonData.ResultBean commonContactsPersonBean = (ContactsPersonData.ResultBean) iCompanyView;
                            for (CommonGroupDetailsBean departDetailData : ECSApp.groupPerson) {
                                if (departDetailData.id == commonContactsPersonBean.id
                                        && departDetailData.contactEntCode.equals(commonContactsPersonBean.entCode)) {
                                    commonContactsPersonBean.groupChooseStatus = true;
                                }
                            }
                        }
                    }
                }
            }
            if (ECSApp.selectorMeeting.size() > 0) {
                for (ICompanyView iCompanyView : allData) {
                    if (iCompanyView instanceof ContactsPersonData.ResultBean) {
                        ContactsPersonData.ResultBean commonContactsPersonBean = (ContactsPersonData.ResultBean) iCompanyView;
                        for (ICompanyView person : ECSApp.selectorMeeting) {
                            if (person instanceof ContactsPersonData.ResultBean) {
                                ContactsPersonData.ResultBean personBean = (ContactsPersonData.ResultBean) person;
                                if (commonContactsPersonBean.id == personBean.id
                                        && commonContactsPersonBean.entCode.equals(personBean.entCode)) {
                                    commonContactsPersonBean.chooseStatus = true;
                                }
                            } else if (person instanceof CommonContactsPersonBean) {
                                CommonContactsPersonBean personBean = (CommonContactsPersonBean) person;
                                if (commonContactsPersonBean.id == personBean.id
                                        && commonContactsPersonBean.entCode.equals(personBean.contactEntCode)) {
                                    commonContactsPersonBean.chooseStatus = true;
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
     * Returns -1 when no person's name starts with that letter.
     */
    public int getPositionForSection(String letter) {
        if (map.containsKey(letter)) {
            return map.get(letter);
        }
        return -1;
    }

    /**
     * While s is true, the touched letter is shown in the overlay and the list jumps to it. A
     * letter with no people sends the list to the top. An empty letter only updates the overlay.
     * When s is false, the overlay is hidden.
     */
    public void onTouchLetterChange(TextView center_tv_show_alphabet, boolean s, String v) {
        if (s) {
            center_tv_show_alphabet.setText(v);
            center_tv_show_alphabet.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(v)) {
                int position = getPositionForSection(v);
                System.out.println("position  " + position + "  v  " + v);
                if (position != -1) {
                    mIDepartDeatilView.setPosition(position);
                } else {
                    mIDepartDeatilView.setPosition(0);
                }
            }
        } else {
            center_tv_show_alphabet.setVisibility(View.GONE);
        }
    }

    private LogInResponce.ResultBean lastLoginUserInfo;

    /**
     * jumpIndex is how many levels above this page the tapped segment lies. With segments
     * ["Co","Dept","Sub"], tapping index 0 gives jumpIndex 2, so the page finishes with num 2.
     * Tapping the last segment gives 0 and does nothing.
     */
    public void pressTitle(int position) {
        int jumpIndex = titleData.size() - 1 - position;
        Intent intent = new Intent();
        switch (jumpIndex) {
            case 0:
                break;
            case 1:
                // With exactly two segments, the page finishes with num 1, which the parent
                // accepts without closing. With more segments, the page just finishes without
                // setting a result, which Android delivers as RESULT_CANCELED, so the parent
                // ignores it.
                if (titleData.size() == 2) {
                    intent.putExtra("num", jumpIndex);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    mActivity.finish();
                }
                break;
            default:
                intent.putExtra("num", jumpIndex);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
        }
    }

    /**
     * Only OK results from a child department page, request code 1, are handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == mActivity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    int num = data.getIntExtra("num", 0);
                    // Each page going back one level passes num-1 upward. For num 2, this page
                    // finishes with num 1, and the parent then stays open, so two pages close in
                    // all, counting the sender.
                    if (num > 1) {
                        Intent intent = new Intent();
                        intent.putExtra("num", num - 1);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    } else if (num != 1) {
                        mActivity.finish();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the empty view when the adapter has no rows. Otherwise it hides the empty view and
     * redraws the list.
     */
    public void refresh() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mIDepartDeatilView.setEmpty(false);
            mAdapter.notifyDataSetChanged();
        } else {
            mIDepartDeatilView.setEmpty(true);
        }
    }
}
