/*
 * Lists the one-key events of the last logged-in user and sends a tapped event on to the
 * collection or submission screen. loadEventOnkey posts a getEventInfoList request and rebuilds
 * the shared eventData list from the reply, dropping entries in state "2". notifyDataSetchanged
 * then switches between the list and an empty-state image. The same list backs the adapter and the
 * click handler, so a tapped position indexes straight into it. Loads run on setup, on every
 * onResume and on each pull-to-refresh, and the widget fields must already be bound by
 * EventOnkeyActivity$$HSELEMENT before initData runs.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.AlertDialog;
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
import com.syrino.ecs.bean.event.EventOnkeyData;
import com.syrino.ecs.bean.event.ResultBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class EventOnkeyActivity extends ECSBaseActivity {

    RecyclerView event_recycle;
    MiniRefreshLayout mini_refresh;
    ImageView tv_empty;
    LinearLayout back_btn_layout;

    TextView title_text;

    AlertDialog dialog;

   /**
    * Shared by the adapter, the load callback and the click handler. It is cleared and refilled in
    * place rather than replaced, so the adapter keeps pointing at the current contents.
    */
   private ArrayList<ResultBean> eventData=new ArrayList<>();
    private EXTRecyclerAdapter<ResultBean> adapter;

    @Override
    public void initData() {
        super.initData();
        title_text.setText(getIntent().getStringExtra("EventOnkeyActivity"));
        // The request is sent before the adapter is created below; notifyDataSetchanged in the
        // callback relies on the adapter being assigned by the time the reply arrives.
        showLoading();
        loadEventOnkey();
        event_recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EXTRecyclerAdapter<ResultBean>(R.layout.item_event_onkey) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, ResultBean data) {
                holder.setText(R.id.event_name,data.eventName);
                holder.setVisibility(R.id.event_status,View.VISIBLE);
                holder.setVisibility(R.id.event_img_name,View.GONE);
                // eventState is parsed as an integer, so a non-numeric state throws
                // NumberFormatException here. State 0 shows "not started" with the planned
                // collection time and the event description. State 1 shows "in progress" with the
                // last collection time and execName.
                if ( Integer.parseInt(data.eventState)==0){
                    holder.setText(R.id.event_status,"未开始");
                    holder.setText(R.id.time,"计划采集时间:");
                    holder.setText(R.id.event_descrip,data.eventDesc);
                    holder.setText(R.id.zhixing,"事件描述:");
                    // An empty or null time is shown as "暂无" instead of a blank.
                    if(TextUtils.isEmpty(data.planTime)){
                        holder.setText(R.id.event_time,"暂无");
                    }else {
                        holder.setText(R.id.event_time,data. planTime);
                    }
                    holder.setBackgroundResource(R.id.event_status,R.drawable.login_but);
                }else if (Integer.parseInt (data.eventState)==1){
                    holder.setText(R.id.event_status,"进行中");
                    holder.setText(R.id.time,"上次采集时间:");
                    if(TextUtils.isEmpty(data.lastExecTime)){
                        holder.setText(R.id.event_time,"暂无");
                    }else {
                        holder.setText(R.id.event_time,data. lastExecTime);
                    }
                    holder.setText(R.id.event_descrip,data.execName);
                    holder.setBackgroundResource(R.id.event_status,R.drawable.event_loading);
                }else {
                    holder.setText(R.id.event_status,"已结束");
                    holder.setText(R.id.time,"上次采集时间:");
                    holder.setText(R.id.event_descrip,data.execName);
                    if(TextUtils.isEmpty(data.lastExecTime)){
                        holder.setText(R.id.event_time,"暂无");
                    }else {
                        holder.setText(R.id.event_time,data. lastExecTime);
                    }
                    holder.setBackgroundResource(R.id.event_status,R.drawable.un_login_but);
                }
            }



        }.setDatas(eventData);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int pos) {
                // pos indexes eventData directly, which lines up because the adapter was given
                // this same list.
                setExitVideo(eventData.get(pos));
            }
        });
        event_recycle.setAdapter(adapter);
    }
    private void loadEventOnkey() {
        // Needs a previously logged-in user; if this returns null, reading its fields below
        // throws.
        LogInResponce.ResultBean userInfo = UserDao.get().findLastLoginUserInfo();
        Map<String, Object> paramsReq = new HashMap<>();
        paramsReq.put("methodName", "getEventInfoList");
        paramsReq.put("loginName", userInfo.loginName);
        paramsReq.put("entCode", userInfo.entCode);
        JSONObject jsonReq = new JSONObject(paramsReq);
        // The endpoint is built from three Constants.Connect parts. The body is a JSON object
        // holding the method name and the user's login name and entCode.
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect).upJson(jsonReq).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("FXT", "合成数据："+response.body());
                dismissLoading();

                EventOnkeyData eventOnkeyDataSubmit = GsonUtils.parseJsonWithGson(response.body(), EventOnkeyData.class);
                // Clearing first keeps repeated loads, from onResume or pull-to-refresh, from
                // stacking duplicate entries.
                eventData.clear();
                // A null result leaves the list empty, so notifyDataSetchanged shows the empty
                // image.
                if (eventOnkeyDataSubmit.result != null) {
                    // events in state "2" are left out of the list
                    for (ResultBean ee : eventOnkeyDataSubmit.result
                    ) {
                        if(!TextUtils.equals(ee.eventState,"2")){
                            eventData.add(ee);
                        }
                    }
                }
                // finishAll is called on both success and error so the refresh indicator stops; on
                // error the previous list is left as it was.
                notifyDataSetchanged();
                mini_refresh.finishAll();
            }
            @Override
            public void onError(Response<String> response) {
                mini_refresh.finishAll();
                dismissLoading();
            }
        });

    }


    /**
     * Shows tv_empty and hides the list when eventData has no entries, and does the reverse
     * otherwise. Notifying in both cases lets the adapter drop rows that an earlier load had
     * shown.
     */
    private void notifyDataSetchanged() {
        if (eventData != null) {
            if (eventData.size() <= 0) {
                tv_empty.setVisibility(View.VISIBLE);
                event_recycle.setVisibility(View.GONE);
            } else {
                tv_empty.setVisibility(View.GONE);
                event_recycle.setVisibility(View.VISIBLE);
                adapter.setDatas(eventData);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, for example after
        // OneKeyCommandActivity or EventSubmitActivity closes, so changed event states appear.
        loadEventOnkey();
    }

    @Override
    public void initListener() {
        super.initListener();
        back_btn_layout.setOnClickListener(this);
        // Only pull-down refresh is enabled, which is why onLoadMore below is left empty.
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                showLoading();
                loadEventOnkey();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onOffsetYChanged(float offsetX, float offsetY,  PullState state) {}
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button area is handled here; its listener is registered in initListener.
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
        }
    }
    private void  setExitVideo(final ResultBean resultBean){


            // State "0" opens OneKeyCommandActivity directly. Any other state asks first, with
            // buttons labelled view details and continue collecting. The first listener opens
            // EventSubmitActivity with the event and two flag extras, and the second opens
            // OneKeyCommandActivity as in the direct case.
            if(resultBean.eventState.equals("0")){
                Intent intent = new Intent(EventOnkeyActivity.this, OneKeyCommandActivity.class);
                intent.putExtra("eventOnkeySubmit",resultBean);
                startActivity(intent);
            }else {
                // The dialog can be closed with back or an outside touch, in which case neither
                // screen opens.
                commonInviteDialog.setCancelable(true);
                commonInviteDialog.setCanceledOnTouchOutside(true);
                commonInviteDialog.setBtnText("查看详情", "继续采集");
                showInviteDialog("请选择查看详情还是继续采集", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonInviteDialog.dismiss();
                        Intent intent = new Intent(EventOnkeyActivity.this, EventSubmitActivity.class);
                        intent.putExtra("eventOnkeySubmit",resultBean);
                        intent.putExtra("onkeyEventdata","onkeyEventdata");
                        intent.putExtra("onkeyCommandEventdata",true);
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonInviteDialog.dismiss();
                        Intent intent = new Intent(EventOnkeyActivity.this, OneKeyCommandActivity.class);
                        intent.putExtra("eventOnkeySubmit",resultBean);
                        startActivity(intent);
                    }
                });
            }
    }
}
