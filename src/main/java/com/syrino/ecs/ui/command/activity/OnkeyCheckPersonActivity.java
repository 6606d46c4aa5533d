/*
 * Shows the executors of one event as a pull-to-refresh list and opens OnkeyCheckActivity to
 * observe a tapped executor. initData reads the event id and enterprise code from the intent,
 * builds the adapter in loadUi and then calls loadEventpersonData. That method posts a
 * getEventExceList request and, on success, filters the response into the shared result list,
 * which both the adapter and the click handler read. Pulling down repeats the request. Tapping a
 * type "1" executor also starts loadsieData, which queries SIE for that person and shows a toast
 * only when no matching user comes back.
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class OnkeyCheckPersonActivity extends ECSBaseActivity {
    MiniRefreshLayout mini_refresh;//下拉刷新控件
    RecyclerView onkey_event_data;//执行人员列表
    ImageView tv_empty;//无数据时显示
    TextView title_text;//标题文本
    LinearLayout back_btn_layout;
    /**
     * The same list object is given to the adapter and indexed by the click handler; it stays null
     * until the first successful response with code 0.
     */
    private ArrayList<EventCheckPersonBean> result;//执行人员列表数据
    private EXTRecyclerAdapter<EventCheckPersonBean> adapter;//执行人员列表的适配器
    /**
     * Event id from the intent, sent as eventId and passed on to OnkeyCheckActivity; 0 when the
     * extra is missing.
     */
    private int onKeyCheckItemId;
    private LogInResponce.ResultBean lastLoginUserInfo;
    private String entCodeCheck;

    @Override
    public void initData() {
        super.initData();
        title_text.setText("执行人员");
        onKeyCheckItemId = this.getIntent().getIntExtra("OnKeyCheckItemId", 0);//任务ID
        entCodeCheck = this.getIntent().getStringExtra("entCodeCheck");
        // Needed by the click handler to stop users from observing themselves.
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        // loadUi must run before the request so that adapter exists when the response arrives.
        loadUi();
        showLoading();
        loadEventpersonData();//加载执行人员数据
    }

    @Override
    public void initListener() {
        super.initListener();
        back_btn_layout.setOnClickListener(this);
        mini_refresh.setEnableRefresh(true);//允许刷新，禁用加载更多
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {//刷新
                // A refresh reruns the full request and replaces the list rather than appending to
                // it.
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
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_btn_layout) {
            finish();
        }
    }

    //加载执行人员
    private void loadEventpersonData() {
        // Every value is sent as a string, so the int event id is converted first.
        HashMap<String, String> args = new HashMap<>();
        args.put("methodName", "getEventExceList");
        args.put("eventId", String.valueOf(onKeyCheckItemId));
        args.put("entCode", entCodeCheck);
        JSONObject jsonObject = new JSONObject(args);
        // The endpoint URL is the concatenation of three configured constants, and the map becomes
        // the JSON request body.
        PostRequest<String> request = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect)
                .upJson(jsonObject);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                Log.d("eventPerson", response.body());
                // An unparsable body only ends the pull-to-refresh state.
                EventCheckPerson mEventCheckPerson = GsonUtils.parseJsonWithGson(response.body(), EventCheckPerson.class);
                if (mEventCheckPerson == null) {
                    mini_refresh.finishAll();
                    return;
                }
                // Code 0 means success; any other code shows the server's desc text and the empty
                // image.
                if (mEventCheckPerson.code == 0) {
                    // The existing list is cleared and reused rather than replaced, so the adapter
                    // and the click handler keep pointing at the same object.
                    if (result != null) {
                        result.clear();
                    } else {
                        result = new ArrayList<>();
                    }
                    if (mEventCheckPerson.result != null && mEventCheckPerson.result.size() > 0) {
                        for (int i = 0; i < mEventCheckPerson.result.size(); i++) {
                            // Entries whose execStatus is "2" are dropped here.
                            if (!mEventCheckPerson.result.get(i).execStatus.equals("2")) {
                                result.add(mEventCheckPerson.result.get(i));
                            }
                        }

                    }
                    //移除执行类型为3和4的人员
                    if (result != null && result.size() > 0) {
                        // Walks backwards so each remove shifts only entries already checked. With
                        // [A type 1, B type 3, C type 1] it keeps C at index 2, removes B at 1 and
                        // keeps A; a forward loop would skip the entry after each removal.
                        for (int i = result.size() - 1; i >= 0; i--) {
                            if (result.get(i).execType.equals("3") || result.get(i).execType.equals("4")) {
                                result.remove(i);
                            }
                        }
                        // The list is shown only when something survives both filters; otherwise
                        // the else branch shows tv_empty.
                        onkey_event_data.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                        adapter.setDatas(result);
                        adapter.notifyDataSetChanged();
                        // finishAll runs on every outcome, including an empty result, an error
                        // code and onError, so the pull-to-refresh state is always finished.
                        mini_refresh.finishAll();
                    } else {
                        onkey_event_data.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                        mini_refresh.finishAll();
                    }

                } else {
                    showToast(mEventCheckPerson.desc);
                    onkey_event_data.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    mini_refresh.finishAll();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures close the dialog and the refresh state but leave the previous
                // list on screen.
                dismissLoading();
                mini_refresh.finishAll();
                showToast("加载人员失败");
            }
        });
    }

    //初始化执行人员列表的布局
    private void loadUi() {
        onkey_event_data.setLayoutManager(new LinearLayoutManager(this));//线性布局
        // Each row shows the executor's name and avatar, with a divider under every row except the
        // last.
        adapter = new EXTRecyclerAdapter<EventCheckPersonBean>(R.layout.item_person_view) {
            @Override
            public void onBindViewHolder(final EXTViewHolder holder, final int position, EventCheckPersonBean item) {
                holder.setText(R.id.name, item.execName);
                ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
                // The divider is hidden on the last row; with 3 items only position 2 hides it.
                if (result.size() - 1 == position) {
                    holder.setVisibility(R.id.view_divider, View.GONE);
                } else {
                    holder.setVisibility(R.id.view_divider, View.VISIBLE);
                }
                // The avatar URL is the inner-network prefix plus imgUrl, falling back to the
                // outer-network prefix when the first is empty; a prefix P and imgUrl "a.png" give
                // "Pa.png".
                String netImagePrefix = AppApi.getSettingSp().getString("inNetworkImageOrFile");//内网图片地址前缀
                if (TextUtils.isEmpty(netImagePrefix)) {
                    netImagePrefix = AppApi.getSettingSp().getString("outNetworkImageOrFile");//外网图片地址前缀
                }
                netImagePrefix += item.imgUrl;//拼接出头像的url
                RequestOptions requestOptions = new RequestOptions();
                // The placeholder and the error image are both ic_user, so rows without a photo
                // still show an avatar.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全部
                        .centerCrop()
                        .placeholder(R.drawable.ic_user)
                        .error(R.drawable.ic_user);
                Glide.with(getApplicationContext()).load(netImagePrefix).apply(requestOptions).into(avatar);
                // Executors of type "2" get a half-transparent avatar; every other type is drawn
                // opaque, which also resets recycled views.
                if ("2".equals(item.execType)) {
                    avatar.setAlpha(0.5f);
                } else {
                    avatar.setAlpha(1.0f);
                }

            }
        };
        adapter.setDatas(result);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                EventCheckPersonBean item = result.get(position);
                Intent intent = new Intent(OnkeyCheckPersonActivity.this, OnkeyCheckActivity.class);
                // Tapping an entry whose createUserId and entCode equal the logged-in user's only
                // shows a toast and starts nothing.
                if (item.createUserId == lastLoginUserInfo.id && (item.entCode.equals(lastLoginUserInfo.entCode))) {
                    showToast("不能观摩自己");
                } else {
                    // For type "1" executors, sieUserTokenId is passed as id only when userState
                    // is "2" or "4". The SIE status check runs alongside, and the activity starts
                    // without waiting for its answer.
                    if ("1".equals((adapter.getDatas().get(position)).execType)) {
                        if (item.userState.equals("2") || item.userState.equals("4")) {
                            intent.putExtra("id", item.sieUserTokenId);//传递用户ID
                        }
                        loadsieData(item.sieDomainCode, item.loginName, item.execName);
                    } else {
                        // Other types need a meeting id; without one the tap ends with a toast and
                        // no navigation.
                        if (TextUtils.isEmpty(item.sieMeetingId)) {
                            showToast("对不起,观摩会议失败");
                            return;
                        }
                        intent.putExtra("id", item.sieMeetingId);
                    }
                    // The remaining extras are set for both branches; id may be absent for a type
                    // "1" executor whose userState is neither "2" nor "4".
                    intent.putExtra("domainCode", item.sieDomainCode);
                    intent.putExtra("userName", item.execName);
                    intent.putExtra("execType", item.execType);
                    intent.putExtra("entCodeCheck", item.entCode);
                    intent.putExtra("OnKeyCheckItemId", onKeyCheckItemId);
                    intent.putExtra("loginName", item.loginName);
                    startActivity(intent);
                }
            }

        });
        onkey_event_data.setAdapter(adapter);
    }

    /**
     * @param strUserDomainCode 执行人员的信息编码
     * @param userId            执行人员的信息ID
     * @param userName          执行人员的信息名字
     *                          根据SIE的信息,然后去sie上面获取他的本人执行状态
     */
    private void loadsieData(String strUserDomainCode, String userId, final String userName) {
        // Asks SIE whether the user is online; an empty listUser means the person is not
        // executing. Called when a type "1" executor is picked.
        final GetContantsInfo getContantsInfo = new GetContantsInfo();
        // The request names the SIE query_user_list call and carries one user entry, built from
        // the login name passed in as userId.
        getContantsInfo.url = "query_user_list";
        getContantsInfo.params.strUserDomainCode = strUserDomainCode;//执行人员的信息编码
        getContantsInfo.params.listUser.add(new GetContantsInfo.ContantsInfo.UserID(userId));//执行人员的信息ID
        Gson gson = new Gson();
        // Gson serializes the whole object, url and params together, as the request body.
        String json = gson.toJson(getContantsInfo);
        PostRequest<String> request = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.onkeyChecksie)
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                GetPersonStatus data = GsonUtils.parseJsonWithGson(response.body(), GetPersonStatus.class);
                if (data != null) {
                    // The response's result field is parsed a second time into ResultBean, which
                    // carries listUser.
                    GetPersonStatus.ResultBean result = GsonUtils.parseJsonWithGson(data.result, GetPersonStatus.ResultBean.class);
                    if (result == null || result.listUser == null || result.listUser.size() <= 0) {
                        showToast(userName + "不在执行状态");
                    }
                }
            }

            // Request failures are ignored, so no toast appears when the status cannot be fetched.
            @Override
            public void onError(Response<String> response) {

            }
        });

    }
}
