/*
 * Shows a pull-to-refresh list of events loaded from the server, and opens a follow-up screen for
 * a tapped event. The companion injector fills the view fields. initData builds the adapter and
 * then posts a getWatchList request, whose callback either swaps in the new list or shows the
 * empty image; a pull repeats the same request. A tap reads the onkeyCommand setting. When it is
 * true, the event's id and entCode are posted for person positions and MapOverlayActivity opens
 * with the reply; otherwise OnkeyCheckPersonActivity opens with the event's id and entCode.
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

import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.EventCheckPerson;
import com.syrino.ecs.bean.event.EventCheckPersonBean;
import com.syrino.ecs.bean.event.EventOnkeyCheck;
import com.syrino.ecs.bean.event.EventPersonAddressBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.ECSUtils;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.utils.LogUtil;
import com.syrino.ecs.dao.UserDao;
import com.syrino.sdk.HYClient;
import com.syrino.sdk.core.SdkCallback;
import com.syrino.sdk.sdkabi._api.ApiMeet;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;
import com.syrino.sdk.sdkabi._params.SdkParamsCenter;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingReq;
import com.syrino.sdk.sdpmsgs.meet.CStartMeetingRsp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class OnkeyCheckListActivity extends ECSBaseActivity {
    /**
     * These view fields are assigned by OnkeyCheckListActivity$$HSELEMENT, not by this class. They
     * are package-private so that the injector can write them.
     */
    MiniRefreshLayout mini_refresh;
    RecyclerView onkey_event_data;
    ImageView tv_empty;
    TextView title_text;
    LinearLayout back_btn_layout;
    private EXTRecyclerAdapter adapter;
    /**
     * Holds the latest event list from the server and is null until the first load that returns a
     * list. Item clicks index into it by adapter position.
     */
    private List<EventOnkeyCheck.ResultBean> result;
    /**
     * Cached in initData and read by the row binder. The click handler reads the setting again on
     * each tap instead of using this field.
     */
    private boolean onkeyCommand;
    private LogInResponce.ResultBean lastLoginUserInfo;

    @Override
    public void initData() {
        super.initData();
        Log.d("FXT", "一键指挥");
        lastLoginUserInfo = UserDao.get().findLastLoginUserInfo();
        onkeyCommand = AppApi.getSettingSp().getBoolean("onkeyCommand");
        if (onkeyCommand) {
            title_text.setText("事件列表");
        } else {
            title_text.setText("实时查看");
        }
        // The caller passes the title in an extra whose key is this class's simple name.
        title_text.setText(getIntent().getStringExtra("OnkeyCheckListActivity"));
        // loadUi must run before the request starts, so that adapter already exists when the
        // success callback calls setDatas on it.
        loadUi();
        // The loading indicator started here is dismissed in both the success and the error
        // callback of loadEventListData.
        showLoading();
        loadEventListData();
    }

    @Override
    public void initListener() {
        super.initListener();
        back_btn_layout.setOnClickListener(this);
        // Only pull-down refresh is enabled. That is why onLoadMore can stay empty.
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                // A refresh reissues the full list request, and the reply replaces result rather
                // than appending to it.
                showLoading();
                loadEventListData();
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
        if (view.getId() == R.id.back_btn_layout) {
            finish();
        }
    }

    private void loadUi() {
        onkey_event_data.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows execName, or a blank text when it is null or empty, plus eventName. The
        // time, status and divider views of the item layout are hidden.
        adapter = new EXTRecyclerAdapter<EventOnkeyCheck.ResultBean>(R.layout.item_event_onkey) {
            @Override
            public void onBindViewHolder(EXTViewHolder extViewHolder, int i, EventOnkeyCheck.ResultBean o) {
                if (TextUtils.isEmpty(o.execName)) {
                    extViewHolder.setText(R.id.event_descrip, "");
                } else {
                    extViewHolder.setText(R.id.event_descrip, o.execName + "");
                }
                extViewHolder.setText(R.id.event_name, o.eventName);
                extViewHolder.setVisibility(R.id.person_time, View.GONE);
                extViewHolder.setVisibility(R.id.event_status, View.GONE);
                if (onkeyCommand) {
                    extViewHolder.setVisibility(R.id.event_img_name, View.VISIBLE);
                } else {
                    extViewHolder.setVisibility(R.id.event_img_name, View.VISIBLE);
                }
                extViewHolder.setVisibility(R.id.person_line, View.GONE);
            }
        };
        adapter.setDatas(result);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int i) {
                // Reading the setting at tap time means a change made after initData affects
                // clicks, even though the binder still uses the cached field.
                boolean onkeyCommand = AppApi.getSettingSp().getBoolean("onkeyCommand");

                if (onkeyCommand) {
                    // Position i indexes result directly. This matches the rows because the
                    // adapter is given the same list object after each non-empty load.
                    EventOnkeyCheck.ResultBean resultBean = result.get(i);
                    LoadEventPersonAddress(resultBean.id, resultBean.execId, resultBean.entCode, resultBean.eventName);
                } else {
                    // In this branch the id travels as an int extra named OnKeyCheckItemId, with
                    // entCode under entCodeCheck.
                    Intent intent = new Intent(OnkeyCheckListActivity.this, OnkeyCheckPersonActivity.class);
                    intent.putExtra("OnKeyCheckItemId", result.get(i).id);
                    intent.putExtra("entCodeCheck", result.get(i).entCode);
                    startActivity(intent);
                }
            }
        });

        onkey_event_data.setAdapter(adapter);
    }


    /**
     * 获取一键指挥:事件人员地图数据
     */
    private void LoadEventPersonAddress(final int onKeyCheckItemId, final String execId, String entCode, final String
            eventName) {
        // The event id, as a string, and entCode are written to settings before the request is
        // sent, so they stay stored even if the request fails.
        AppApi.getSettingSp().putString("onKeyCheckItemId", onKeyCheckItemId + "");
        AppApi.getSettingSp().putString("entCodeCheck", entCode);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", onKeyCheckItemId);
            jsonObject.put("entCode", entCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.mapPersonAdrress;
        showLoading();
        OkGo.<String>post(url).upJson(jsonObject).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                LogUtil.d("FXT", "一键指挥：" + response.body());
                // Gson maps the body onto EventPersonAddressBean. A code of 0 opens the map
                // screen; any other code shows desc as a toast and stays on this list.
                EventPersonAddressBean eventPersonAddressBean = GsonUtils.parseJsonWithGson(response.body(), EventPersonAddressBean.class);
                if (eventPersonAddressBean.code == 0) {
                    ArrayList<EventPersonAddressBean.ResultBean> result = eventPersonAddressBean.result;
                    Intent intent = new Intent(OnkeyCheckListActivity.this, MapOverlayActivity.class);
                    // The ArrayList is sent as a Serializable extra, so each ResultBean inside it
                    // must be serializable as well.
                    intent.putExtra("eventPersonMapData", eventPersonAddressBean.result);
                    // Here the id is sent as a String under onKeyCheckItemId, while the other
                    // branch sends an int under OnKeyCheckItemId.
                    intent.putExtra("onKeyCheckItemId", String.valueOf(onKeyCheckItemId));
                    intent.putExtra("execId", execId);
                    intent.putExtra("entCode", entCode);
                    intent.putExtra("eventName", eventName);
                    startActivity(intent);
                } else {
                    showToast(eventPersonAddressBean.desc);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure only the loading indicator is cleared: no toast is shown and no
                // screen opens.
                super.onError(response);
                dismissLoading();
            }
        });
    }

    /**
     * 获取事件人员数据
     */
    private void loadEventpersonData(final int onKeyCheckItemId, final String execId, final String entCode) {
        AppApi.getSettingSp().putString("onKeyCheckItemId", onKeyCheckItemId + "");

        AppApi.getSettingSp().putString("entCodeCheck", entCode);
        Map<String, String> map = new HashMap<>();
        map.put("methodName", "getEventExceList");
        map.put("eventId", String.valueOf(onKeyCheckItemId));
        map.put("entCode", entCode);
        JSONObject jsonObject = new JSONObject(map);
        String url = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect;
        OkGo.<String>post(url).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                JSONObject jsonobject = new JSONObject();
                EventCheckPerson eventCheckPerson = GsonUtils.parseJsonWithGson(response.body(), EventCheckPerson.class);
                if (eventCheckPerson.code == 0) {
                    LogInResponce.ResultBean resultBean = UserDao.get().findLastLoginUserInfo();
                    ArrayList<CStartMeetingReq.UserInfo> list = new ArrayList<>();
                    JSONArray arrays = new JSONArray();
                    if (eventCheckPerson.result == null) {
                        showToast("人员类表为空");
                        return;
                    }
                    for (EventCheckPersonBean resultBeans : eventCheckPerson.result) {
                        if (!resultBeans.execStatus.equals("2")) {
                            if (resultBeans.execType.equals("1")) {
                                CStartMeetingReq.UserInfo userInfo = new CStartMeetingReq.UserInfo();
                                userInfo.nDevType = 1;
                                userInfo.strUserDomainCode = resultBeans.sieDomainCode;
                                userInfo.strUserID = resultBeans.loginName;
                                userInfo.strUserName = resultBeans.execName;
                                Map<String, String> mapLoginname = new HashMap<>();
                                mapLoginname.put("loginName", resultBeans.loginName);
                                JSONObject jsonObject3 = new JSONObject(mapLoginname);
                                arrays.put(jsonObject3);
                                list.add(userInfo);
                            }
                        }
                    }
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("eventId", String.valueOf(onKeyCheckItemId));
                        jsonObject1.put("execLoginName", resultBean.loginName);
                        jsonObject1.put("execId", execId);
                        jsonObject1.put("entCode", entCode);
                        jsonObject1.put("callCode", "");
                        jsonObject1.put("destList", arrays);
                        jsonobject.put("busiType", "startMeetingRecord");
                        jsonobject.put("object", jsonObject1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HYClient.getModule(ApiMeet.class).createMeeting(
                            SdkParamsCenter.Meet.CreateMeet().setUsers(list)
                                    .setMeetTrunkMessage(ECSUtils.getBase64(jsonobject.toString())).setOpenRecord(true)
                                    .setMeetMode(SdkBaseParams.MeetMode.Normal)
                                    .setInviteMode(SdkBaseParams.InviteMode.Normal), new SdkCallback<CStartMeetingRsp>() {
                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                }

                                @Override
                                public void onSuccess(CStartMeetingRsp cStartMeetingRsp) {

                                }
                            });
                } else {
                    showToast(eventCheckPerson.desc);
                }
            }

            @Override
            public void onError(Response<String> response) {
                dismissLoading();
                mini_refresh.finishAll();
                showToast("加载人员失败");
            }
        });
    }


    /**
     * 获取一键指挥:事件列表
     */
    private void loadEventListData() {
        // The body is a JSON object with methodName getWatchList and the logged-in user's entCode.
        // It is posted to the same testconect endpoint that other requests in this class use.
        Map<String, String> map = new HashMap<>();
        map.put("methodName", "getWatchList");
        map.put("entCode", UserDao.get().findLastLoginUserInfo().entCode);

        JSONObject jsonObject = new JSONObject(map);
        String url = Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect;
        OkGo.<String>post(url).upJson(jsonObject).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                dismissLoading();
                // finishAll ends the pull-to-refresh gesture here and in onError, so the refresh
                // stops whether the request succeeds or fails.
                mini_refresh.finishAll();
                LogUtil.d("FXT", "事件列表：" + response.body());
                EventOnkeyCheck eventOnkeyCheck = GsonUtils.parseJsonWithGson(response.body(), EventOnkeyCheck.class);
                // result is replaced only when the server returns a list; a null list or an
                // unparsable body leaves result, visibility and adapter as before.
                if (eventOnkeyCheck != null && eventOnkeyCheck.result != null) {
                    result = eventOnkeyCheck.result;
                    // For example, a reply with an empty result hides the RecyclerView and shows
                    // tv_empty without touching the adapter. A later reply with two events shows
                    // the list again and hands both to the adapter.
                    if (result.size() <= 0) {
                        onkey_event_data.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        onkey_event_data.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                        // setDatas gives the adapter the new list, and notifyDataSetChanged
                        // rebinds every visible row from it.
                        adapter.setDatas(result);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure result and the adapter are left alone, so the previous list stays on
                // screen.
                dismissLoading();
                mini_refresh.finishAll();
            }
        });
    }

}
