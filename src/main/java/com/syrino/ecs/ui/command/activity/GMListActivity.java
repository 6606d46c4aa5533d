/*
 * Lists the executors of one event and returns the tapped person to the calling screen. initData
 * reads the event id and entCode from the intent, builds the adapter in loadUi and then calls
 * loadEventpersonData. That load fills the shared result list, keeping only people whose
 * execStatus is not "2" and whose execType is neither "3" nor "4". Tapping a row blocks selecting
 * yourself, and for execType "1" it also starts a status query that can only show a toast.
 * Otherwise the row packs the person's fields into an Intent, sets RESULT_OK and finishes.
 * Pull-to-refresh repeats the load.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.EventCheckPerson;
import com.syrino.ecs.bean.event.EventCheckPersonBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.bean.message.GetContantsInfo;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.bean.GetPersonStatus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class GMListActivity extends ECSBaseActivity {

    MiniRefreshLayout mini_refresh;
    RecyclerView onkey_event_data;
    ImageView tv_empty;
    TextView title_text;
    LinearLayout back_btn_layout;

    private EXTRecyclerAdapter<EventCheckPersonBean> adapter;
    /**
     * The binder checks this list's size for the divider, and the click handler reads it by
     * position. It is created on the first success and then cleared and refilled as the same
     * object.
     */
    private List<EventCheckPersonBean> result;
    /**
     * This defaults to 0 when the intent has no OnKeyCheckItemId extra.
     */
    private int onKeyCheckItemId;
    private String entCodeCheck;
    /**
     * This is compared with the tapped person to refuse selecting the logged-in user.
     */
    private LogInResponce.ResultBean lastLoginUserInfo;

    @Override
    public void initData() {
        super.initData();
        title_text.setText("执行人员");
        onKeyCheckItemId = getIntent().getIntExtra("OnKeyCheckItemId", 0);
        entCodeCheck = getIntent().getStringExtra("entCodeCheck");
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        // loadUi must run before the load so that the adapter exists when onSuccess calls
        // adapter.setDatas.
        loadUi();
        showLoading();
        loadEventpersonData();
    }


    @Override
    public void initListener() {
        super.initListener();
        back_btn_layout.setOnClickListener(this);
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                showLoading();
                loadEventpersonData();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onOffsetYChanged(float v, float v1, PullState pullState) {

            }

        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
        }
    }

    /**
     * The request body holds methodName getEventExceList, the event id as a decimal string and the
     * entCode from the intent. For example, an id of 15 is sent as "15".
     */
    private void loadEventpersonData() {
        Map<String, String> map = new HashMap<>();
        map.put("methodName", "getEventExceList");
        map.put("eventId", String.valueOf(onKeyCheckItemId));
        map.put("entCode", entCodeCheck);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain
                + Constants.Connect.testconect).upJson(jsonObject).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                Log.d("eventPerson", response.body());
                EventCheckPerson bean = GsonUtils.parseJsonWithGson(response.body(), EventCheckPerson.class);
                if (result == null) {
                    result = new ArrayList<>();
                } else {
                    result.clear();
                }
                // The null checks in the loop condition turn a null body or a null result list
                // into an empty result, which shows the empty image. For example, execStatus
                // values "1", "2" and "0" keep the first and third people.
                for (int i = 0; bean != null && bean.result != null && i < bean.result.size(); i++) {
                    //只获取没有完成执行的人
                    if (!bean.result.get(i).execStatus.equals("2")) {
                        result.add(bean.result.get(i));
                    }
                }
                if (result != null && result.size() > 0) {
                    // The loop walks backwards so that a removal does not shift items that have
                    // not been checked yet. For example, execTypes "3", "4" and "1" are visited as
                    // index 2 (kept), then 1 (removed), then 0 (removed), which leaves only the
                    // person with "1".
                    for (int i = result.size() - 1; i >= 0; i--) {
                        if (result.get(i).execType.equals("3") || result.get(i).execType.equals("4")) {
                            result.remove(i);
                        }
                    }
                }
                //判断列表的长度为0 ，提示暂无数据
                if (result != null && result.size() > 0) {
                    onkey_event_data.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    // The adapter gets the same list object, and notifyDataSetChanged redraws the
                    // rows.
                    adapter.setDatas(result);
                    adapter.notifyDataSetChanged();
                    mini_refresh.finishAll();
                } else {
                    onkey_event_data.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    mini_refresh.finishAll();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // On failure the previous rows stay as they are, the spinners stop, and a toast
                // appears.
                dismissLoading();
                mini_refresh.finishAll();
                showToast("加载人员失败");
            }
        });
    }

    /**
     * Sets up a vertical list whose rows use item_person_view, and registers the click handler
     * that returns the selection.
     */
    private void loadUi() {
        onkey_event_data.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EXTRecyclerAdapter<EventCheckPersonBean>(R.layout.item_person_view) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, EventCheckPersonBean bean) {
                holder.setText(R.id.name, bean.execName);
                ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
                //判断是否是当前项为最后一项，设置分割线隐藏
                if ((result.size() - 1) == position) {
                    holder.setVisibility(R.id.view_divider, View.GONE);
                } else {
                    holder.setVisibility(R.id.view_divider, View.VISIBLE);
                }
                // The image base comes from the inNetworkImageOrFile setting, and
                // outNetworkImageOrFile is used when that is empty or null. imgUrl is then
                // appended directly to the base.
                String inNetwork = AppApi.getSettingSp().getString("inNetworkImageOrFile");
                inNetwork = TextUtils.isEmpty(inNetwork) ? AppApi.getSettingSp().getString("outNetworkImageOrFile") : inNetwork;
                String path = inNetwork + bean.imgUrl;
                RequestOptions options = new RequestOptions();
                // Glide caches at every level, center-crops the image, and shows ic_user while
                // loading and on failure.
                options.diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user);

                Glide.with(GMListActivity.this.getApplicationContext()).load(path)
                        .apply(options)
                        .into(avatar);
                // Alpha is set in both branches because row views are recycled, and a leftover 0.5
                // would otherwise carry over to another person.
                if ("2".equals(bean.execType)) {
                    avatar.setAlpha(0.5f);
                } else {
                    avatar.setAlpha(1.0f);
                }

            }
        };
        // On the first call result is still null here. onSuccess supplies the filled list later.
        adapter.setDatas(result);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                EventCheckPersonBean bean = result.get(position);
                Intent intent = new Intent(GMListActivity.this, OnkeyCheckActivity.class);
                // A person with the same id and entCode as the logged-in user is refused, and the
                // screen stays open.
                if (bean.id == lastLoginUserInfo.id && bean.entCode.equals(lastLoginUserInfo.entCode)) {
                    showToast("不能观摩自己");
                    return;
                }
                // For execType "1", the id extra is sieUserTokenId and the status query is also
                // started. For every other type, the id extra is sieMeetingId.
                if ("1".equals(bean.execType)) {
                    intent.putExtra("id", bean.sieUserTokenId);
                    loadsieData(bean.sieDomainCode, bean.loginName, bean.execName);
                } else {
                    intent.putExtra("id", bean.sieMeetingId);
                }
                intent.putExtra("domainCode", bean.sieDomainCode);
                intent.putExtra("entCodeCheck", bean.entCode);
                intent.putExtra("userName", bean.execName);
                intent.putExtra("execType", bean.execType);
                intent.putExtra("loginName", bean.loginName);
                // The extras go back to the caller through the result Intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        onkey_event_data.setAdapter(adapter);
    }

    /**
     * Serializes a query_user_list request with Gson and posts it to the onkeyChecksie endpoint.
     * The request carries the domain code and a single UserID built from the login name s. Network
     * errors are ignored.
     */
    private void loadsieData(String strUserDomainCode, String s, String userName) {
        GetContantsInfo info = new GetContantsInfo();
        info.url = "query_user_list";
        info.params.strUserDomainCode = strUserDomainCode;
        info.params.listUser.add(new GetContantsInfo.ContantsInfo.UserID(s));
        String body = new Gson().toJson(info);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain
                + Constants.Connect.onkeyChecksie).upJson(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                GetPersonStatus personStatus = GsonUtils.parseJsonWithGson(response.body(), GetPersonStatus.class);
                if (null != personStatus) {
                    // The result field is parsed a second time into ResultBean. If the parse fails
                    // or listUser is empty, the toast says the user is not in the executing state.
                    GetPersonStatus.ResultBean bean = GsonUtils.parseJsonWithGson(personStatus.result, GetPersonStatus.ResultBean.class);
                    if (null == bean || null == bean.listUser || bean.listUser.size() <= 0) {
                        showToast(userName + "不在执行状态");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }
}
