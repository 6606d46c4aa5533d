/*
 * Backs a people picker for sharing. A search queries the user's enterprise contacts by name,
 * drops the user from the results and shows the rest in a list. Tapping a row toggles the person
 * in `chosen` and reports the change to the view as an add or a remove. `chosen` lives for the
 * presenter's lifetime, not per search, so someone picked in an earlier search still shows as
 * picked when they appear again.
 */
package com.syrino.ecs.ui.message.present;

import android.text.TextUtils;
import android.view.View;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.contacts.iviews.ISearchView;
import com.syrino.ecs.ui.message.activity.SearchShareDevicesActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * Presenter for picking the people to share with: searches the user's enterprise by name
 * (getUserContacts, as SearchAllPresent does) and a tap picks or unpicks the person.
 */
public class SearchShareDevicesPresent {
    /**
     * One adapter is built once in the constructor and reused for every search; each search only
     * swaps its data.
     */
    private EXTRecyclerAdapter<ContactsPersonData.ResultBean> adapter;
    /**
     * Reassigned on each successful search. The click listener reads this field at tap time, so
     * positions stay aligned with whatever list the adapter was last given.
     */
    private List<ContactsPersonData.ResultBean> result = new ArrayList<>();
    /** Picked people by user id; the same bean goes to the view's add and remove. */
    private final HashMap<Integer, ContactUserBean> chosen = new HashMap<>();
    SearchShareDevicesActivity mActivity;
    ISearchView iSelectedAllView;

    public SearchShareDevicesPresent(SearchShareDevicesActivity mActivity, ISearchView iSelectedAllView) {
        this.mActivity = mActivity;
        this.iSelectedAllView = iSelectedAllView;
        adapter = new EXTRecyclerAdapter<ContactsPersonData.ResultBean>(R.layout.item_person_view) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, ContactsPersonData.ResultBean resultBean) {
                holder.setText(R.id.name, resultBean.name);
                holder.setVisibility(R.id.image_choose, View.VISIBLE);
                // The mark is worked out from `chosen` on every bind, so one notifyDataSetChanged
                // is enough to refresh all rows after a toggle.
                holder.setImageResouce(R.id.image_choose,
                        chosen.containsKey(resultBean.id) ? R.drawable.bt_xuanze_press : R.drawable.bt_xuanze);
            }
        };
        adapter.setDatas(result);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                ContactsPersonData.ResultBean person = result.get(position);
                // remove both tests and clears the pick in one step. A non-null bean means the
                // person was already picked, and that stored bean is what goes to
                // removeChooseData.
                ContactUserBean bean = chosen.remove(person.id);
                if (bean != null) {
                    SearchShareDevicesPresent.this.iSelectedAllView.removeChooseData(bean);
                } else {
                    // This bean is built only on the first pick. It is stored so a later unpick
                    // hands the view this same object.
                    bean = new ContactUserBean();
                    bean.nUserID = person.id;
                    bean.strUserName = person.name;
                    bean.strUserDomainCode = person.domainCode;
                    bean.chooseBut = true;
                    chosen.put(person.id, bean);
                    SearchShareDevicesPresent.this.iSelectedAllView.addChooseData(bean);
                }
                // Rebinds every row so the tapped row's mark switches image.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * An empty query does nothing; otherwise the people found (without the user) replace the
     * list.
     */
    public void searchPerson(String str) {
        // A null or empty query leaves the current list and picks as they are and sends no
        // request.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        mActivity.showLoading();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("methodName", "getUserContacts");
        // Results are limited to the enterprise of the last logged-in user.
        paramMap.put("entCode", UserDao.get().findLastLoginUserInfo().entCode);
        paramMap.put("name", str);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(new JSONObject(paramMap))
                .tag(mActivity)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mActivity.dismissLoading();
                        ContactsPersonData contactsPersonData = GsonUtils.parseJsonWithGson(response.body(), ContactsPersonData.class);
                        if (contactsPersonData.code == 0 && contactsPersonData.result != null) {
                            result = contactsPersonData.result;
                            int selfId = UserDao.get().findLastLoginUserInfo().id;
                            // The loop walks backwards so that removing an item does not shift the
                            // items still to be checked. For example, with ids [4, 9, 4] and
                            // selfId 4, it removes index 2 and then index 0, leaving [9].
                            for (int i = result.size() - 1; i >= 0; i--) {
                                if (result.get(i).id == selfId) {
                                    result.remove(i);
                                }
                            }
                            adapter.setDatas(result);
                        }
                        // This runs even when the reply code is not 0, so the view then gets the
                        // adapter holding the previous results.
                        iSelectedAllView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mActivity.dismissLoading();
                        // On failure the previous results and picks stay unchanged.
                        mActivity.showToast("查询失败");
                    }
                });
    }
}
