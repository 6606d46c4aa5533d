/*
 * Shows the current user's task events in a pull-to-refresh list and routes each tap to a
 * collection or detail screen. loadTaskOnkey posts a request for the user's task list, drops tasks
 * whose state is "2", and swaps in the result list or an empty-state image. It runs from initData,
 * from onResume and from a pull-to-refresh. The result field is shared: the request callback
 * replaces it, the adapter shows it, and showDialogSubmit indexes into it by the tapped position.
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
import com.syrino.ecs.bean.event.TaskEventOnkey;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * 任务列表
 */

public class TaskEventOnkeyActivity extends ECSBaseActivity {

    /**
     * These five view fields are package-private and set by the generated injector from the
     * event_task layout; they are null until that injection has run.
     */
    MiniRefreshLayout mini_refresh;

    LinearLayout back_btn_layout;

    TextView title_text;

    RecyclerView task_recycle;

    ImageView tv_empty;

    private EXTRecyclerAdapter<TaskEventOnkey.ResultBean> adapter;

    /**
     * Replaced on every successful load, and also null when the response cannot be parsed.
     */
    private List<TaskEventOnkey.ResultBean> result;

    @Override
    public void initData() {
        super.initData();
        // The screen title comes from the caller's intent extra keyed "TaskEventOnkeyActivity".
        title_text.setText(getIntent().getStringExtra("TaskEventOnkeyActivity"));
        loadTaskOnkey();
        task_recycle.setLayoutManager(new LinearLayoutManager(this));
        (adapter = new EXTRecyclerAdapter<TaskEventOnkey.ResultBean>(R.layout.item_event_onkey) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, TaskEventOnkey.ResultBean resultBean) {
                holder.setText(R.id.event_name, resultBean.eventName);
                holder.setVisibility(R.id.event_status, View.VISIBLE);
                holder.setVisibility(R.id.event_img_name, View.GONE);
                if (!TextUtils.isEmpty(resultBean.caseName)) {
                    holder.setVisibility(R.id.person_case, View.VISIBLE);
                    holder.setText(R.id.event_case, resultBean.caseName);
                } else {
                    holder.setVisibility(R.id.person_case, View.GONE);
                }
                // eventState must be a numeric string, since Integer.parseInt throws otherwise.
                // State 0 shows the planned collection time, and any other value shows the last
                // collection time, with "暂无" when that time is empty.
                if (Integer.parseInt(resultBean.eventState) == 0) {
                    holder.setText(R.id.event_status, "未开始");
                    holder.setText(R.id.time, "计划采集时间:");
                    if (TextUtils.isEmpty(resultBean.planTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, resultBean.planTime);
                    }
                    holder.setText(R.id.event_descrip, resultBean.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.login_but);
                } else if (Integer.parseInt(resultBean.eventState) == 1) {
                    holder.setText(R.id.event_status, "进行中");
                    holder.setText(R.id.time, "上次采集时间:");
                    if (TextUtils.isEmpty(resultBean.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, resultBean.lastExecTime);
                    }
                    holder.setText(R.id.event_descrip, resultBean.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.event_loading);
                } else {
                    holder.setText(R.id.event_status, "已结束");
                    holder.setText(R.id.time, "上次采集时间:");
                    if (TextUtils.isEmpty(resultBean.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, resultBean.lastExecTime);
                    }
                    holder.setText(R.id.event_descrip, resultBean.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.un_login_but);
                }
            }
        }).setDatas(result);

        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // The position indexes result, so the adapter and the click handler must keep
                // holding the same list.
                showDialogSubmit(position);
            }
        });
        task_recycle.setAdapter(adapter);

    }

    private void showDialogSubmit(int position) {
        TaskEventOnkey.ResultBean resultBean = result.get(position);
        // A task that has not started (state "0") opens the collection screen at once and closes
        // this list. Started tasks get a two-button dialog instead and keep this screen open, so
        // onResume reloads the list when the user returns.
        if (resultBean.eventState.equals("0")) {
            Intent intent = new Intent(TaskEventOnkeyActivity.this, OneKeyCommandActivity.class);
            intent.putExtra("taskEventOnkey", resultBean);
            startActivity(intent);
            finish();
        } else {
            commonInviteDialog.setCancelable(true);
            commonInviteDialog.setCanceledOnTouchOutside(true);
            commonInviteDialog.setBtnText("查看详情","继续采集");
            showInviteDialog("请选择查看详情还是继续采集", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonInviteDialog.dismiss();
                    // The first button opens the detail screen, and the extra "onkeyEventdata" is
                    // passed alongside the task.
                    Intent intent = new Intent(TaskEventOnkeyActivity.this, EventSubmitActivity.class);
                    intent.putExtra("taskEventOnkey", resultBean);
                    intent.putExtra("onkeyEventdata", "onkeyEventdata");
                    startActivity(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second button continues collection on the same screen that an unstarted
                    // task opens directly.
                    commonInviteDialog.dismiss();
                    Intent intent = new Intent(TaskEventOnkeyActivity.this, OneKeyCommandActivity.class);
                    intent.putExtra("taskEventOnkey", resultBean);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up state changes made on the screens started from this list.
        loadTaskOnkey();
    }

    private void loadTaskOnkey() {
        // Assumes a stored login record exists, since its fields are read without a check.
        LogInResponce.ResultBean resultBean = UserDao.get().findLastLoginUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("methodName", "getTaskInfoList");
        params.put("entCode", resultBean.entCode);
        params.put("loginName", resultBean.loginName);
        params.put("userId", String.valueOf(resultBean.id));
        // The four parameters are sent as a JSON body, not as form fields.
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> postRequest = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect).upJson(jsonObject);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("task", response.body());
                TaskEventOnkey taskEventOnkey = GsonUtils.parseJsonWithGson(response.body(), TaskEventOnkey.class);
                // A failed parse leaves result null, which falls through to the empty-state branch
                // below.
                result = taskEventOnkey == null ? null : taskEventOnkey.result;
                if (result != null && result.size() > 0) {
                    // 过滤已结束的任务
                    for (int i = result.size() - 1; i >= 0; i--) {
                        if (result.get(i).eventState.equals("2")) {
                            result.remove(i);
                        }
                    }
                    if (result.size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                        task_recycle.setVisibility(View.VISIBLE);
                        adapter.setDatas(result);
                        adapter.notifyDataSetChanged();
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                        task_recycle.setVisibility(View.GONE);
                    }
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    task_recycle.setVisibility(View.GONE);
                }
                // The refresh indicator is stopped and the loading dialog closed on both success
                // and error, so a pull never stays stuck spinning.
                mini_refresh.finishAll();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                showToast("获取任务列表失败");
                mini_refresh.finishAll();
                dismissLoading();
            }
        });

    }

    @Override
    public void initListener() {
        back_btn_layout.setOnClickListener(this);
        // Only pull-down refresh is used, so onLoadMore is left empty.
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                // showLoading here is paired with the dismissLoading in both request callbacks.
                showLoading();
                loadTaskOnkey();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onOffsetYChanged(float offsetY, float maxOffset, PullState state) {
            }


        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn_layout:
                // Back simply finishes the activity, and no result is returned to the caller.
                finish();
                break;
        }
    }

}
