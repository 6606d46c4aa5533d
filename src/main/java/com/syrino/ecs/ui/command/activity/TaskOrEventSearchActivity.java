/*
 * Lets the user search events by name and lists the results, and tapping a row opens
 * EventSubmitActivity. initData sets up the header and builds the list adapter over searchEvent,
 * and initListener attaches the click, text and keyboard handlers. A search starts from the
 * keyboard's search action or the search icon, but only when the field is not empty. It shows a
 * loading indicator and posts a JSON request built from the last logged-in user. On success it
 * refills searchEvent with the events in state "2" only, refreshes the adapter, and switches
 * between the list and the empty image.
 */
package com.syrino.ecs.ui.command.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

public class TaskOrEventSearchActivity extends ECSBaseActivity {

    // Views are assigned by TaskOrEventSearchActivity$$HSELEMENT
    LinearLayout search_layout;

    LinearLayout back_btn_layout;

    LinearLayout m_right_text_cancel_layout;

    LinearLayout more;

    ImageView more_img;

    ImageView tv_empty;

    ImageView view_search;

    ImageView view_delete;

    RecyclerView event_onkey_task;

    EditText et_search;

    TextView title_text;

    MiniRefreshLayout mini_refresh;


    /**
     * Created once in initData and reused for every search; it binds each ResultBean into an
     * item_event_onkey row.
     */
    private EXTRecyclerAdapter<ResultBean> adapter;

    /**
     * Holds the results of the latest search. It is null until the first successful response, then
     * cleared and refilled in place by each later one.
     */
    private ArrayList<ResultBean> searchEvent;

    private InputMethodManager imm;


    @Override
    public void initData() {
        super.initData();
        // Shows the search bar and a cancel control in place of the back button.
        search_layout.setVisibility(View.VISIBLE);
        back_btn_layout.setVisibility(View.GONE);
        m_right_text_cancel_layout.setVisibility(View.VISIBLE);

        event_onkey_task.setLayoutManager(new LinearLayoutManager(this));
        (adapter = new EXTRecyclerAdapter<ResultBean>(R.layout.item_event_onkey) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, final ResultBean data) {
                holder.setText(R.id.event_name, data.eventName);
                holder.setVisibility(R.id.event_status, View.VISIBLE);
                holder.setVisibility(R.id.event_img_name, View.GONE);
                // eventState is parsed as an integer on each bind. "0" shows the plan time, "1" or
                // any other value shows the last execution time, and each case has its own status
                // label and background. An empty time shows a placeholder instead.
                if (Integer.parseInt(data.eventState) == 0) {
                    holder.setText(R.id.event_status, "未执行");
                    holder.setText(R.id.time, "计划执行时间:");
                    if (TextUtils.isEmpty(data.planTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, data.planTime);
                    }
                    holder.setText(R.id.event_descrip, data.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.login_but);
                } else if (Integer.parseInt(data.eventState) == 1) {
                    holder.setText(R.id.event_status, "执行中");
                    holder.setText(R.id.time, "上次执行时间:");
                    if (TextUtils.isEmpty(data.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, data.lastExecTime);
                    }
                    holder.setText(R.id.event_descrip, data.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.event_loading);
                } else {
                    holder.setText(R.id.event_status, "已执行");
                    holder.setText(R.id.time, "上次执行时间:");
                    if (TextUtils.isEmpty(data.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    } else {
                        holder.setText(R.id.event_time, data.lastExecTime);
                    }
                    holder.setText(R.id.event_descrip, data.execName);
                    holder.setBackgroundResource(R.id.event_status, R.drawable.un_login_but);
                }

            }
        }).setDatas(searchEvent);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // The position comes from the adapter, so it must index the same list the adapter
                // shows; onSuccess passes searchEvent back to the adapter after each refill, which
                // keeps the two aligned. Putting the bean in an Intent extra requires ResultBean
                // to be Serializable or Parcelable.
                ResultBean eventSearchBean = searchEvent.get(position);
                Intent intent = new Intent(TaskOrEventSearchActivity.this, EventSubmitActivity.class);
                intent.putExtra("taskSearchEvent", eventSearchBean);
                intent.putExtra("onkeyCommandEventdata", true);
                startActivity(intent);
            }
        });
        event_onkey_task.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // All five controls share this activity's onClick, which dispatches on the view id.
        back_btn_layout.setOnClickListener(this);
        m_right_text_cancel_layout.setOnClickListener(this);
        view_search.setOnClickListener(this);
        more.setOnClickListener(this);
        view_delete.setOnClickListener(this);
        // Both onTextChanged and afterTextChanged update the clear icon, so it appears as soon as
        // there is text and hides once the field is empty.
        et_search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showDelete();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                showDelete();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it even
                // when the field is empty and nothing is searched; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_search.getText().toString())) {

                    } else {
                        showLoading();
                        // The emptiness check uses the raw text but the query is trimmed, so input
                        // of only spaces still sends a request with an empty eventName.
                        showSearchEvent(et_search.getText().toString().trim(), false);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Posts methodName, entCode, loginName and eventName as JSON to an address built by joining
     * three Constants.Connect parts. The caller shows the loading indicator first, because both
     * callbacks dismiss it.
     */
    public void showSearchEvent(String eventName, boolean isLoadMore) {
        // The entCode and loginName come from the most recently logged-in user, so that record
        // must exist when a search runs.
        LogInResponce.ResultBean loginresult = UserDao.get().findLastLoginUserInfo();
        HashMap<String, String> searchdataMap = new HashMap<String, String>();
        searchdataMap.put("methodName", "getTaskInfoList");
        searchdataMap.put("entCode", loginresult.entCode);
        searchdataMap.put("loginName", loginresult.loginName);
        searchdataMap.put("eventName", eventName);
        JSONObject searchobject = new JSONObject(searchdataMap);

        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain
                + Constants.Connect.testconect)
                .upJson(searchobject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String searchResultEvent = response.body();
                        EventOnkeyData searchEventData = GsonUtils.parseJsonWithGson(searchResultEvent, EventOnkeyData.class);
                        if (searchEvent != null) {
                            searchEvent.clear();
                        } else {
                            searchEvent = new ArrayList<>();
                        }
                        // Only executed events (state "2") are listed, in reverse order
                        for (int i = (searchEventData.result.size() - 1); i >= 0; i--) {
                            // Example: result [A state "2", B state "0", C state "2"] gives
                            // searchEvent [C, A]. The string comparison means the state must be
                            // exactly "2".
                            ResultBean data = searchEventData.result.get(i);
                            if (data.eventState.equals("2")) {
                                searchEvent.add(data);
                            }
                        }
                        // Setting the data, notifying the adapter and then calling setVisable, in
                        // that order, lets the empty image reflect the new count.
                        adapter.setDatas(searchEvent);
                        adapter.notifyDataSetChanged();
                        setVisable(adapter);
                        dismissLoading();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the previous results stay on screen; only a message is shown
                        // and the loading indicator is dismissed.
                        showToast("查询数据失败");
                        dismissLoading();
                    }
                });
    }

    /**
     * Shows the empty image and hides the list when the adapter is null or has no items, and does
     * the reverse otherwise.
     */
    public void setVisable(EXTRecyclerAdapter<ResultBean> adapter) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            tv_empty.setVisibility(View.VISIBLE);
            event_onkey_task.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            event_onkey_task.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        // Back, cancel and more all close the screen. view_search repeats the keyboard search
        // path. view_delete clears the field, and the text watcher then hides the clear icon.
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.m_right_text_cancel_layout:
                finish();
                break;
            case R.id.view_search:
                if (TextUtils.isEmpty(et_search.getText().toString())) {

                } else {
                    showLoading();
                    showSearchEvent(et_search.getText().toString().trim(), false);
                }
                break;
            case R.id.view_delete:
                et_search.setText("");
                break;
            case R.id.more:
                finish();

                break;
            default:
                break;
        }


    }

    /**
     * The length test counts every character, so a field holding only spaces still shows the clear
     * icon.
     */
    private void showDelete() {
        if (et_search.getText().toString().length() > 0) {
            view_delete.setVisibility(View.VISIBLE);
        } else {
            view_delete.setVisibility(View.GONE);
        }
    }
}
