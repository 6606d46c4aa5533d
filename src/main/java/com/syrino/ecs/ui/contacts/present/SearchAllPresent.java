/*
 * Searches the enterprise's contacts by name and lists the matches with avatar, online status and
 * a divider, opening a detail screen on tap. The constructor builds one adapter and hands it to
 * the view. searchPerson posts the query, replaces result with the matches minus the current user,
 * and gives the same adapter the new data. Both the bind code and the click handler read the
 * result field, so it must stay the list last passed to setDatas.
 */
package com.syrino.ecs.ui.contacts.present;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.ContactsPersonData;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.contacts.activity.PersonDetailActivity;
import com.syrino.ecs.ui.contacts.activity.SearchAllActivity;
import com.syrino.ecs.ui.contacts.iviews.ISearchView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class SearchAllPresent {
    private EXTRecyclerAdapter adapter;
    /**
     * The current matches. This is null until the first successful search, and each search
     * replaces it rather than merging into it.
     */
    private List<ContactsPersonData.ResultBean> result;
    SearchAllActivity  mActivity;
    ISearchView iSelectedAllView;
    public SearchAllPresent(SearchAllActivity  mActivity, ISearchView iSelectedAllView){
        this.mActivity=mActivity;
        this.iSelectedAllView=iSelectedAllView;
        adapter = new EXTRecyclerAdapter<ContactsPersonData.ResultBean>(R.layout.item_person_view) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, final ContactsPersonData.ResultBean resultBean) {
                TextView nameTextView = (TextView) holder.findViewById(R.id.name);
                nameTextView.setText(resultBean.name);
                final TextView statusTextView = (TextView) holder.findViewById(R.id.status);
                ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
                // The avatar base URL is read from settings on every bind: the in-network value if
                // it is set, otherwise the out-network one.
                String inNetworkImageOrFile = AppApi.getSettingSp().getString("inNetworkImageOrFile");
                String url;
                if (TextUtils.isEmpty(inNetworkImageOrFile)) {
                    url = AppApi.getSettingSp().getString("outNetworkImageOrFile");
                } else {
                    url = inNetworkImageOrFile;
                }

                String finalPath = url + resultBean.imgUrl;
                RequestOptions options = new RequestOptions();
                // Avatars are center-cropped and cached on disk in all forms. The default user
                // icon shows while loading and on error.
                options
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user);
                Glide
                        .with(mActivity.getApplicationContext())
                        .load(finalPath)
                        .apply(options)
                        .into(avatar);
                // isOnline is compared as a string. Null, or any value outside 1 to 4, falls
                // through to the offline label and colour.
                if (TextUtils.equals(resultBean.isOnline, "1")) {
                    //1--空闲中
                    statusTextView.setText("空闲中");
                    statusTextView.setTextColor(mActivity.getResources().getColor(R.color.kongxian));
                } else if (TextUtils.equals(resultBean.isOnline, "2")) {
                    //2--采集中
                    statusTextView.setText("采集中");
                    statusTextView.setTextColor(mActivity.getResources().getColor(R.color.user_msg));

                } else if (TextUtils.equals(resultBean.isOnline, "3")) {
                    //3--对讲中
                    statusTextView.setText("对讲中");
                    statusTextView.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                } else if (TextUtils.equals(resultBean.isOnline, "4")) {
                    //4--会议中
                    statusTextView.setText("会议中");
                    statusTextView.setTextColor(mActivity.getResources().getColor(R.color.user_msg));
                } else {
                    //离线
                    statusTextView.setTextColor(mActivity.getResources().getColor(R.color.lixian));
                    statusTextView.setText("离线");
                }
                View divider = holder.findViewById(R.id.view_divider);
                // The last match hides its divider. With 4 matches, only position 3 has no
                // divider.
                if (position == (result.size() - 1)) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        };
        // result is still null at this point, and rows get their data only once searchPerson calls
        // setDatas.
        adapter.setDatas(result);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The detail screen opens only when a network is connected, with the tapped match
                // passed as the Serializable extra personDetail. Otherwise a toast is shown and
                // nothing opens.
                if (ECSUtils.isNetworkConnected(mActivity)){
                    Intent intent = new Intent(mActivity, PersonDetailActivity.class);
                    ContactsPersonData.ResultBean resultBean = result.get(position);
                    intent.putExtra("personDetail", (Serializable) resultBean);
                    mActivity.startActivity(intent);
                }else{
                    mActivity.showToast("当前无网络,获取详情失败");
                }
            }
        });
        iSelectedAllView.setAdapter(adapter);
    }

    /**
     * Blank text returns before the loading indicator is shown. Once it is shown, both callbacks
     * dismiss it.
     */
    public void searchPerson(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        } else {
            mActivity.showLoading();
        }
        // Request body: methodName getUserContacts, the current user's enterprise code, and the
        // search text as name.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("methodName", "getUserContacts");
        String entCode = UserDao.get().findLastLoginUserInfo().entCode;
        paramMap.put("entCode", entCode);
        paramMap.put("name", str);
        final JSONObject param = new JSONObject(paramMap);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(param)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mActivity.dismissLoading();
                        ContactsPersonData contactsPersonData = GsonUtils.parseJsonWithGson(response.body(), ContactsPersonData.class);
                        // A non-zero code leaves result and the adapter data as they were, but the
                        // adapter is still handed to the view below.
                        if (contactsPersonData.code == 0) {
                            result = contactsPersonData.result;
                            // The loop walks backwards so that removing an entry does not shift
                            // the ones still to check. For [A, self, B], i=2 keeps B, i=1 removes
                            // self, and i=0 keeps A.
                            for (int i = result.size()-1; i >=0 ; i--) {
                                if (result.get(i).id==UserDao.get().findLastLoginUserInfo().id){
                                    result.remove(i);
                                }
                            }
                            adapter.setDatas(result);
                        }
                        iSelectedAllView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On error the loading indicator is dismissed and a failure toast is
                        // shown, while the previous matches stay listed.
                        mActivity.dismissLoading();
                        mActivity.showToast("查询失败");
                    }
                });

    }

}
