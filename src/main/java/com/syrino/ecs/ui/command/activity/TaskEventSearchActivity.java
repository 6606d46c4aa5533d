/*
 * Shows the events returned by a server request, keeping only those whose eventState is "2". It
 * also offers pull-to-refresh and a search box that passes trimmed queries to
 * TaskEventSearchActivityPresent. initData sets the title, creates the presenter and starts the
 * first load. initListener wires the clicks, text watcher, keyboard search action and pull
 * listener. eventData holds the filtered list from the last successful load, so Cancel can show it
 * again after a search. The presenter reports back through setAdapter and setVisable, which switch
 * between the list and the empty image.
 */
package com.syrino.ecs.ui.command.activity;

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

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.EventOnkeyData;
import com.syrino.ecs.bean.event.ResultBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.present.TaskEventSearchActivityPresent;
import com.syrino.ecs.ui.command.view.TaskEventSearchActivityLisenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class TaskEventSearchActivity extends ECSBaseActivity implements TaskEventSearchActivityLisenter {

    /**
     * These fields are package-private so TaskEventSearchActivity$$HSELEMENT can assign them. They
     * stay null until that binding has run.
     */
    RecyclerView event_onkey_task;
    ImageView tv_empty;
    TextView title_text;
    EditText et_search;
    ImageView view_search;
    ImageView view_delete;
    LinearLayout m_right_text_cancel_layout;
    LinearLayout back_btn_layout;
    LinearLayout more;
    ImageView more_img;
    LinearLayout search_layout;
    MiniRefreshLayout mini_refresh;

    /**
     * Created in initData. The search and cancel paths call it without a null check.
     */
    private TaskEventSearchActivityPresent present;
    private InputMethodManager imm;

    /**
     * Stays null until the first successful load. After that the same list object is cleared and
     * refilled on each reload.
     */
    private List<ResultBean> eventData;

    @Override
    public void initData() {
        super.initData();
        title_text.setText(getIntent().getStringExtra("TaskEventSearchActivity"));
        more.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.drawable.ic_search);
        // The guard keeps an existing presenter if initData runs again.
        if (present == null) {
            present = new TaskEventSearchActivityPresent(this, this);
        }
        // The loading indicator shown here is dismissed in both the success and the error
        // callbacks of LoadAllEventData.
        showLoading();
        LoadAllEventData();
    }

    @Override
    public void initListener() {
        // Kept so Cancel can hide the soft keyboard.
        imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        back_btn_layout.setOnClickListener(this);
        m_right_text_cancel_layout.setOnClickListener(this);
        view_search.setOnClickListener(this);
        more.setOnClickListener(this);
        view_delete.setOnClickListener(this);
        // The delete icon is re-evaluated both during and after each edit, including when
        // view_delete clears the text.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                showDelete();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                showDelete();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is consumed, returning true, even when the box
                // is empty. Other actions return false. The emptiness test runs on untrimmed text,
                // so "  " passes and is sent as "".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        showLoading();
                        present.showSearchEvent(et_search.getText().toString().trim(), false);
                    }
                    flag = true;

                }
                return flag;
            }
        });
        // Pulling down reloads the full list. Load-more is off, so onLoadMore stays empty.
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                showLoading();
                LoadAllEventData();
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
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.m_right_text_cancel_layout:
                // Returns to browse mode: refresh is re-enabled, the search bar is hidden, and
                // back and more are shown.
                mini_refresh.setEnableRefresh(true);
                search_layout.setVisibility(View.GONE);
                back_btn_layout.setVisibility(View.VISIBLE);
                m_right_text_cancel_layout.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
                //数据恢复
                if (eventData != null)
                    present.showAllEvent(eventData);
                // Uses et_search's window token, so et_search must still be attached to a window.
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.more:
                // The more button has a search icon (set in initData) and opens the separate
                // search screen.
                Intent intent = new Intent(this, TaskOrEventSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.view_delete:
                // Setting empty text fires the watcher, which hides this delete icon.
                et_search.setText("");
                break;
            case R.id.view_search:
                // Takes the same path as the keyboard search action, but needs a tap.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    showLoading();
                    present.showSearchEvent(et_search.getText().toString().trim(), false);
                }
                break;
            default:
                break;
        }
    }

    private void showDelete() {
        // Example: "a" has length 1, so the icon shows; "" has length 0, so it is hidden.
        if (et_search.getText().toString().length() > 0) {
            view_delete.setVisibility(View.VISIBLE);
        } else {
            view_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 获取所有事件
     */
    private void LoadAllEventData() {
        // Needs a stored last-login user, since loginName and entCode are read from it without a
        // check.
        LogInResponce.ResultBean user = UserDao.get().findLastLoginUserInfo();
        // The body becomes JSON like {"methodName":"getTaskInfoList","loginName":…,"entCode":…}.
        HashMap param = new HashMap();
        param.put("methodName", "getTaskInfoList");
        param.put("loginName", user.loginName);
        param.put("entCode", user.entCode);
        JSONObject jsonObject = new JSONObject(param);

        // The URL is the three Constants.Connect parts joined in this order.
        PostRequest postRequest = OkGo.post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect);
        postRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EventOnkeyData loginResponce = GsonUtils.parseJsonWithGson(response.body(),
                        EventOnkeyData.class);
                // An unparsable body or a missing result only stops the indicators. eventData
                // keeps its previous contents.
                if (loginResponce == null || loginResponce.result == null) {
                    mini_refresh.finishAll();
                    dismissLoading();
                    return;
                }

                // 只保留状态为 "2" 的事件，保持原有顺序
                if (eventData != null)
                    eventData.clear();
                // The clear above and this creation together leave an empty list either way before
                // filling.
                if (eventData == null) {
                    eventData = new ArrayList<>();
                }
                // The list is walked backwards and reversed afterwards, which restores server
                // order. Example: states [2,1,2] at A,B,C add C then A, and the reverse gives A,C.
                for (int i = loginResponce.result.size() - 1; i >= 0; i--) {
                    if ("2".equals(loginResponce.result.get(i).eventState)) {
                        eventData.add(loginResponce.result.get(i));
                    }
                }
                Collections.reverse(eventData);
                // Passes the RecyclerView and the filtered list to the presenter for display.
                present.showEventData(event_onkey_task, eventData, true);
                mini_refresh.finishAll();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request also leaves the shown list and eventData unchanged.
                mini_refresh.finishAll();
                dismissLoading();
            }
        });
    }

    /**
     * 设置事件adapter
     */
    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        // With no items the old adapter is left attached but hidden behind the empty image.
        if (adapter != null && adapter.getItemCount() > 0) {
            tv_empty.setVisibility(View.GONE);
            event_onkey_task.setVisibility(View.VISIBLE);
            event_onkey_task.setAdapter(adapter);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            event_onkey_task.setVisibility(View.GONE);
        }
    }

    /**
     * 根据adapter是否有数据切换列表与空视图的显示
     */
    @Override
    public void setVisable(EXTRecyclerAdapter<ResultBean> adapter) {
        // Unlike setAdapter, this never attaches the adapter. It only switches visibility for one
        // that is already set.
        if (adapter != null && adapter.getItemCount() > 0) {
            tv_empty.setVisibility(View.GONE);
            event_onkey_task.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            event_onkey_task.setVisibility(View.GONE);
        }
    }

}
