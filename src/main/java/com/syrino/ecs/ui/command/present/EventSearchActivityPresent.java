/*
 * Drives an event search screen: it fills a list with events, searches events by name on the
 * server, and switches to a given full list. showEventData must run first, because it creates the
 * adapter that showSearchEvent and showAllEvent reuse. searchEvent always holds the list the
 * adapter shows, and a row tap reads the tapped event from it to open the submit screen. New
 * results are shown through the listener's setVisable.
 */
package com.syrino.ecs.ui.command.present;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.EventOnkeyData;
import com.syrino.ecs.bean.event.ResultBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.activity.EventSearchActivity;
import com.syrino.ecs.ui.command.activity.EventSubmitActivity;
import com.syrino.ecs.ui.command.view.EventSearchActivityLisenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class EventSearchActivityPresent {

    /**
     * Replaced by each of the three public methods; the casts there require an ArrayList, or a
     * ClassCastException is thrown.
     */
    ArrayList<ResultBean> searchEvent;

    EventSearchActivity mActivity;
    EventSearchActivityLisenter mLisenter;
    private boolean eventSearchStatus;
    private EXTRecyclerAdapter<ResultBean> adapter;

    public EventSearchActivityPresent(EventSearchActivity mActivity, EventSearchActivityLisenter mLisenter) {
        this.mActivity = mActivity;
        this.mLisenter = mLisenter;
    }

    public void showEventData(RecyclerView list_samll_event, List<ResultBean> eventData, boolean eventSearchStatus) {
        this.eventSearchStatus = eventSearchStatus;
        // Throws ClassCastException if eventData is not an ArrayList.
        searchEvent = (ArrayList<ResultBean>) eventData;

        list_samll_event.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new EXTRecyclerAdapter<ResultBean>(R.layout.item_event_onkey) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int i, ResultBean data) {
                holder.setText(R.id.event_name, data.eventName);
                // Every row shows the status label and hides the image name.
                holder.setVisibility(R.id.event_status, View.VISIBLE);
                holder.setVisibility(R.id.event_img_name, View.GONE);
                // eventState is parsed to an int, so a null or non-numeric value throws. 0 shows
                // not started, 1 shows in progress, and any other number shows ended.
                if (Integer.parseInt(data.eventState) == 0) {
                    holder.setText(R.id.event_status, "未开始");
                    holder.setText(R.id.time, "计划采集时间:");
                    holder.setText(R.id.event_descrip, data.eventDesc);
                    // A missing plan time shows a placeholder instead of an empty field.
                    if (TextUtils.isEmpty(data.planTime)) {
                        holder.setText(R.id.event_time, "暂无");

                    } else {

                        holder.setText(R.id.event_time, data.planTime);
                    }
                    holder.setText(R.id.event_descrip, data.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.login_but);
                } else if (Integer.parseInt(data.eventState) == 1) {
                    holder.setText(R.id.event_status, "进行中");
                    // In-progress and ended rows show the last collection time instead of the plan
                    // time.
                    holder.setText(R.id.time, "上次采集时间:");
                    if (TextUtils.isEmpty(data.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");

                    } else {
                        holder.setText(R.id.event_time, data.lastExecTime);

                    }
                    holder.setText(R.id.event_descrip, data.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.event_loading);

                } else {
                    holder.setText(R.id.event_status, "已结束");
                    holder.setText(R.id.time, "上次采集时间:");
                    holder.setText(R.id.event_descrip, data.execName);
                    if (TextUtils.isEmpty(data.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");

                    } else {
                        holder.setText(R.id.event_time, data.lastExecTime);

                    }
                    // Ended events use the same background drawable as the logged-out button.
                    holder.setBackgroundResource(R.id.event_status, R.drawable.un_login_but);
                }

            }
        }.setDatas(searchEvent);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                ResultBean event = null;
                // Both branches read searchEvent, which holds the list currently shown.
                if (eventSearchStatus) {
                    event = searchEvent.get(position);
                } else {
                    event = searchEvent.get(position);
                }
                // The tapped event travels as an intent extra, so ResultBean must be Serializable
                // or Parcelable.
                Intent intent = new Intent(mActivity, EventSubmitActivity.class);
                intent.putExtra("eventOnkeySubmit", event);
                intent.putExtra("onkeyCommandEventdata", false);
                mActivity.startActivity(intent);
            }
        });

        // The listener attaches the adapter to its view.
        mLisenter.setAdapter(adapter);
    }

    public void showSearchEvent(String eventName, boolean eventSearchStatus) {
        this.eventSearchStatus = eventSearchStatus;
        // Needs a stored login; its enterprise code and login name scope the query.
        LogInResponce.ResultBean resultBean = UserDao.get().findLastLoginUserInfo();
        HashMap map = new HashMap<>();
        // The request names the remote method getEventInfoList and filters by status 2 and by the
        // typed event name.
        map.put("methodName", "getEventInfoList");
        map.put("status", "2");
        map.put("entCode", resultBean.entCode);
        map.put("eventName", eventName);
        map.put("loginName", resultBean.loginName);
        JSONObject jsonObject = new JSONObject(map);
        // Posts the JSON body to the address joined from three Constants parts.
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect).upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The parsed result becomes the shown list; adapter must already exist
                        // from showEventData.
                        EventOnkeyData eventOnkeyData = GsonUtils.parseJsonWithGson(response.body(), EventOnkeyData.class);
                        searchEvent = (ArrayList<ResultBean>) eventOnkeyData.result;
                        adapter.setDatas(searchEvent);
                        adapter.notifyDataSetChanged();
                        mLisenter.setVisable(adapter);
                        mActivity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mActivity.showToast("查询数据失败");
                        // Loading is dismissed in both callbacks, so it never stays up after a
                        // finished request.
                        mActivity.dismissLoading();

                    }
                });
    }

    /**
     * Shows the given list directly, with no server call; the adapter must already exist from
     * showEventData.
     */
    public void showAllEvent(List<ResultBean> list) {
        searchEvent = (ArrayList<ResultBean>) list;
        adapter.setDatas(searchEvent);
        adapter.notifyDataSetChanged();
        mLisenter.setVisable(adapter);

    }

}
