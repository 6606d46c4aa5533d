/*
 * Shows task events in a recycler view and switches it between the initial list, a filtered server
 * search and a full list. showEventData must run first, because it creates the adapter that both
 * showSearchEvent's reply and showAllEvent reuse. A search posts the user's entCode and loginName
 * with the typed event name, keeps only events in state "2", and swaps them into the adapter. A
 * tap on any row opens EventSubmitActivity with the chosen event.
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
import com.syrino.ecs.ui.command.activity.EventSubmitActivity;
import com.syrino.ecs.ui.command.activity.TaskEventSearchActivity;
import com.syrino.ecs.ui.command.view.TaskEventSearchActivityLisenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * Presenter for the task event list and search. When eventStatus is true, or searchEvent is not
 * yet set, clicks read from the list given to showEventData; otherwise they read from searchEvent.
 */
public class TaskEventSearchActivityPresent {
    TaskEventSearchActivity mActivity;
    TaskEventSearchActivityLisenter mLisenter;
    private EXTRecyclerAdapter<ResultBean> adapter;
    /**
     * Decides which list a click reads from. showEventData and showSearchEvent set it;
     * showAllEvent leaves it as it is.
     */
    private boolean eventStatus;
    /**
     * Stays null until the first search reply or showAllEvent. After showAllEvent it is the
     * caller's own list, not a copy.
     */
    ArrayList<ResultBean> searchEvent;

    public TaskEventSearchActivityPresent(TaskEventSearchActivity activity, TaskEventSearchActivityLisenter lisenter) {
        this.mActivity = activity;
        this.mLisenter = lisenter;
    }

    public void showEventData(final RecyclerView recyclerView, final List<ResultBean> eventData, boolean eventStatus) {
        this.eventStatus = eventStatus;
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        (adapter = new EXTRecyclerAdapter<ResultBean>(R.layout.item_event_onkey) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, ResultBean item) {
                holder.setText(R.id.event_name, item.eventName);
                holder.setVisibility(R.id.event_status, View.VISIBLE);
                holder.setVisibility(R.id.event_img_name, View.GONE);
                // The case row appears only when caseName is non-empty.
                if (!TextUtils.isEmpty(item.caseName)) {
                    holder.setVisibility(R.id.person_case, View.VISIBLE);
                    holder.setText(R.id.event_case, item.caseName);
                } else {
                    holder.setVisibility(R.id.person_case, View.GONE);
                }
                // eventState is parsed as an integer, so it must hold numeric text. A value of 0
                // means not started and shows the planned time, 1 means in progress and shows the
                // last run time, and any other value is shown as ended with the last run time. An
                // empty time shows a placeholder instead.
                if (Integer.parseInt(item.eventState) == 0) {
                    holder.setText(R.id.event_status, "未开始");
                    holder.setText(R.id.time, "计划采集时间:");
                    if (TextUtils.isEmpty(item.planTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, item.planTime);
                    }
                    holder.setText(R.id.event_descrip, item.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.login_but);
                } else if (Integer.parseInt(item.eventState) == 1) {
                    holder.setText(R.id.event_status, "进行中");
                    holder.setText(R.id.time, "上次采集时间:");
                    if (TextUtils.isEmpty(item.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, item.lastExecTime);
                    }
                    holder.setText(R.id.event_descrip, item.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.event_loading);
                } else {
                    holder.setText(R.id.event_status, "已结束");
                    holder.setText(R.id.time, "上次采集时间:");
                    if (TextUtils.isEmpty(item.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, item.lastExecTime);
                    }
                    holder.setText(R.id.event_descrip, item.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.un_login_but);
                }
            }
        }).setDatas(eventData);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                ResultBean resultBean;
                // The list chosen here must be the one the adapter currently shows; otherwise
                // position points at the wrong event.
                if (TaskEventSearchActivityPresent.this.eventStatus || searchEvent == null) {
                    resultBean = eventData.get(position);
                } else {
                    // searchEvent is null until a search reply arrives or showAllEvent runs. Until
                    // then the adapter still shows eventData, so clicks read from it.
                    resultBean = searchEvent.get(position);
                }
                // The event travels in the taskSearchEvent extra, with onkeyCommandEventdata set
                // to true.
                Intent intent = new Intent(mActivity, EventSubmitActivity.class);
                intent.putExtra("taskSearchEvent", resultBean);
                intent.putExtra("onkeyCommandEventdata", true);
                mActivity.startActivity(intent);
            }
        });

        mLisenter.setAdapter(adapter);
    }

    public void showSearchEvent(String name, boolean isEvent) {
        // eventStatus is set before the request is sent, so clicks made while it is pending
        // already follow the new mode.
        eventStatus = isEvent;
        // Reads the last logged-in user from UserDao; that user's entCode and loginName go into
        // the request.
        LogInResponce.ResultBean loginInfo = UserDao.get().findLastLoginUserInfo();
        Map<String, String> map = new HashMap<>();
        map.put("methodName", "getTaskInfoList");
        map.put("entCode", loginInfo.entCode);
        map.put("loginName", loginInfo.loginName);
        map.put("eventName", name);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = (PostRequest) OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect).upJson(jsonObject);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EventOnkeyData eventdata = GsonUtils.parseJsonWithGson(response.body(), EventOnkeyData.class);
                // Reuses the existing list when there is one. If showAllEvent ran before, that
                // list is the caller's own, so clear() empties the caller's list too.
                if (searchEvent != null) {
                    searchEvent.clear();
                } else {
                    searchEvent = new ArrayList<>();
                }
                // Walks the results from last to first and keeps only those in state "2", so their
                // order is reversed. For example, results [A state 2, B state 1, C state 2] give
                // [C, A].
                for (int i = eventdata.result.size() - 1; i >= 0; i--) {
                    ResultBean resultBean = eventdata.result.get(i);
                    if (resultBean.eventState.equals("2")) {
                        searchEvent.add(resultBean);
                    }
                }
                adapter.setDatas(searchEvent);
                adapter.notifyDataSetChanged();
                mLisenter.setVisable(adapter);
                // The loading indicator is dismissed here on success. onError shows a toast and
                // dismisses it too.
                mActivity.dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                mActivity.showToast("查询数据失败");
                mActivity.dismissLoading();
            }
        });
    }

    public void showAllEvent(List<ResultBean> allEvent) {
        // The cast requires the caller to pass an ArrayList. The adapter then shows that very
        // list, and later searches clear and refill it.
        searchEvent = (ArrayList<ResultBean>) allEvent;
        adapter.setDatas(searchEvent);
        adapter.notifyDataSetChanged();
        // eventStatus is not changed here, so clicks read from this list only if the last call set
        // eventStatus to false.
        mLisenter.setVisable(adapter);
    }
}
