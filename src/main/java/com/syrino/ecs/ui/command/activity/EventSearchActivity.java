/*
 * Shows the list of events that the server returns for the last logged-in user, and supports
 * keyword search and pull-to-refresh. initData sets the title from the intent, creates the
 * presenter once and calls LoadAllEventData. initListener wires the click, text, search-key and
 * pull listeners, and it also obtains the keyboard manager. The fetched list is kept in eventData
 * and handed to the presenter. The presenter calls back setAdapter or setVisable, which switch
 * between the list and the empty image. Cancelling a search hands eventData back to the presenter
 * so the full list is shown again.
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

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.event.EventOnkeyData;
import com.syrino.ecs.bean.event.ResultBean;
import com.syrino.ecs.bean.login.LogInResponce;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GsonUtils;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.dao.UserDao;
import com.syrino.ecs.ui.command.present.EventSearchActivityPresent;
import com.syrino.ecs.ui.command.view.EventSearchActivityLisenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.PullState;
import ttyy.com.minirefreshlayout.intfs.PullListener;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class EventSearchActivity extends ECSBaseActivity implements EventSearchActivityLisenter {
    /**
     * These view fields are package-private so that the injector class in the same package can
     * assign them.
     */
    TextView m_right_text_cancel;
    LinearLayout search_layout;
    LinearLayout m_right_text_cancel_layout;
    ImageView view_search;
    ImageView more_img;
    LinearLayout back_btn_layout;
    EditText et_search;
    MiniRefreshLayout mini_refresh;
    View view_delete;
    LinearLayout more;
    ImageView tv_empty;
    TextView title_text;
    RecyclerView event_onkey_list;

    private EventSearchActivityPresent present;
    /**
     * This holds the last list parsed from getEventInfoList. It is null until the first successful
     * load and is emptied in place by pull-to-refresh.
     */
    private List<ResultBean> eventData;
    /**
     * This is set in initListener, and the cancel branch of onClick depends on that.
     */
    private InputMethodManager imm;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            // Cancel restores the normal title bar: it hides the search bar, shows the back and
            // more buttons, re-enables pull refresh and hides the keyboard. The full list is
            // redisplayed only if a load has already succeeded.
            case R.id.m_right_text_cancel_layout:
                mini_refresh.setEnableRefresh(true);
                search_layout.setVisibility(View.GONE);
                back_btn_layout.setVisibility(View.VISIBLE);
                m_right_text_cancel_layout.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
                if (eventData != null) {
                    present.showAllEvent(eventData);
                }
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

                break;
            case R.id.view_search:
                // The empty check uses the untrimmed text, so an input of two spaces passes it,
                // and then "" is sent after trim.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    showLoading();
                    present.showSearchEvent(et_search.getText().toString().trim(), false);
                }
                break;
            case R.id.view_delete:
                et_search.setText("");
                break;

            case R.id.more:
                startActivity(new Intent(this, EventOrTaskSearchActivity.class));
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The title comes from the intent extra whose key is "EventSearchActivity".
        title_text.setText(getIntent().getStringExtra("EventSearchActivity"));
        more.setVisibility(View.VISIBLE);

        // The presenter is created only once, so any later call to initData reuses it.
        if (present == null) {
            present = new EventSearchActivityPresent(this, this);
        }
        showLoading();
        LoadAllEventData();
    }

    /**
     * Posts a JSON body to the endpoint built from three Constants.Connect parts. The body holds
     * methodName getEventInfoList, status "2", and the entCode and loginName of the last logged-in
     * user. On success the response is parsed into EventOnkeyData, its result list is stored in
     * eventData, and that list is passed to the presenter.
     */
    private void LoadAllEventData() {
        LogInResponce.ResultBean bean = UserDao.get().findLastLoginUserInfo();
        Map<String, String> map = new HashMap<>();
        map.put("methodName", "getEventInfoList");
        map.put("status", "2");
        map.put("entCode", bean.entCode);
        map.put("loginName", bean.loginName);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain
                + Constants.Connect.testconect).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EventOnkeyData data = GsonUtils.parseJsonWithGson(response.body(), EventOnkeyData.class);
                eventData = data.result;
                present.showEventData(event_onkey_list, eventData, true);
                // Both callbacks stop the refresh animation and dismiss the loading dialog, so a
                // failed request does not leave the pull indicator spinning.
                mini_refresh.finishAll();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                mini_refresh.finishAll();
                dismissLoading();
            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        back_btn_layout.setOnClickListener(this);
        m_right_text_cancel_layout.setOnClickListener(this);
        view_search.setOnClickListener(this);
        more.setOnClickListener(this);
        view_delete.setOnClickListener(this);
        // Both callbacks re-check the text, so the clear button follows every edit, including
        // setText("") from the clear button itself.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showDelete();
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDelete();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The method returns true only for the IME search action, which consumes that key.
                // Every other action returns false, so default handling continues.
                boolean ret = false;
                /**判断是否是“搜索”键*/
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        showLoading();
                        present.showSearchEvent(et_search.getText().toString().trim(), false);
                    }
                    ret = true;

                }
                return ret;
            }
        });

        // Only pull-down refresh is enabled. Load-more is switched off and its callback does
        // nothing.
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListener() {
            @Override
            public void onRefresh() {
                // The current list is emptied in place before the reload. LoadAllEventData then
                // replaces eventData with a newly parsed list.
                if (eventData != null) {
                    eventData.clear();
                }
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

    /**
     * The clear button shows whenever the text has at least one character, including whitespace.
     */
    private void showDelete() {
        if (et_search.getText().toString().length() > 0) {
            view_delete.setVisibility(View.VISIBLE);
        } else {
            view_delete.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is attached only when it is non-null and has items. Otherwise the empty image is
     * shown, and the list is hidden with its previous adapter left in place.
     */
    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        if (null != adapter && adapter.getItemCount() > 0) {
            tv_empty.setVisibility(View.GONE);
            event_onkey_list.setVisibility(View.VISIBLE);
            event_onkey_list.setAdapter(adapter);

        } else {
            tv_empty.setVisibility(View.VISIBLE);
            event_onkey_list.setVisibility(View.GONE);
        }
    }

    /**
     * This switches visibility in the same way as setAdapter, but it never attaches the adapter it
     * is given.
     */
    @Override
    public void setVisable(EXTRecyclerAdapter<ResultBean> adapter) {
        if (null != adapter && adapter.getItemCount() > 0) {
            tv_empty.setVisibility(View.GONE);
            event_onkey_list.setVisibility(View.VISIBLE);

        } else {
            tv_empty.setVisibility(View.VISIBLE);
            event_onkey_list.setVisibility(View.GONE);
        }
    }
}
