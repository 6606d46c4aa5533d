/*
 * Screen for searching events by name and opening one. initData sets up the list adapter, which
 * renders each ResultBean with a status label, a time and an executor name. initListener wires the
 * keyboard search action and the search icon to showSearchEvent. That method posts a JSON query
 * and, on success, replaces the shared searchEvent list and refreshes the adapter. Tapping a row
 * reads the same list by position and opens EventSubmitActivity with that item. Clear and close
 * buttons complete the screen.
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * The view fields below have no modifier so the generated injector can fill them.
 */
public class EventOrTaskSearchActivity extends ECSBaseActivity{
    private EXTRecyclerAdapter<ResultBean> adapter;
    /**
     * Shared by the adapter and the click handler; it is reassigned on each successful search, so
     * both must see the same list for row positions to match.
     */
    private ArrayList<ResultBean> searchEvent;
    private InputMethodManager imm;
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
    @Override
    public void initData() {
        super.initData();
        // Shows the search bar and cancel button in place of the back button.
        search_layout.setVisibility(View.VISIBLE);
        back_btn_layout.setVisibility(View.GONE);
        m_right_text_cancel_layout.setVisibility(View.VISIBLE);
        event_onkey_list.setLayoutManager(new LinearLayoutManager(this));
        // Rows are bound from item_event_onkey; each row hides event_img_name and shows a coloured
        // status label.
        adapter = new EXTRecyclerAdapter<ResultBean>(R.layout.item_event_onkey) {
            @Override
            public void onBindViewHolder(EXTViewHolder holder, int position, ResultBean item) {
                holder.setText(R.id.event_name,item.eventName);
                holder.setVisibility(R.id.event_status,View.VISIBLE);
                holder.setVisibility(R.id.event_img_name,View.GONE);
                // eventState must parse as an integer. 0 shows "not executed" with the planned
                // time, 1 shows "executing" with the last run time, and any other number (for
                // example 2) falls to the "executed" branch. An empty time shows "暂无" in place of
                // the time.
                if (Integer.parseInt(item.eventState)==0){
                    holder.setText(R.id.event_status,"未执行");
                    holder.setText(R.id.time,"计划执行时间:");
                    holder.setText(R.id.event_descrip,item.eventDesc);
                    if(TextUtils.isEmpty(item.planTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    }else{
                        holder.setText(R.id.event_time, item.planTime);
                    }
                    holder.setText(R.id.event_descrip,item.execName);
                    holder.setBackgroundResource(R.id.event_status,R.drawable.login_but);
                }else if (Integer.parseInt(item.eventState)==1) {
                    holder.setText(R.id.event_status,"执行中");
                    holder.setText(R.id.time,"上次执行时间:");
                    if (TextUtils.isEmpty(item.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    }else{
                        holder.setText(R.id.event_time, item.lastExecTime);
                    }
                    holder.setText(R.id.event_descrip,item.execName);
                    holder.setBackgroundResource(R.id.event_status,R.drawable.event_loading);
                } else {
                    holder.setText(R.id.event_status,"已执行");
                    holder.setText(R.id.time,"上次执行时间:");
                    holder.setText(R.id.event_descrip,item.execName);
                    if (TextUtils.isEmpty(item.lastExecTime)) {
                        holder.setText(R.id.event_time, "暂无");
                    }else{
                        holder.setText(R.id.event_time, item.lastExecTime);
                    }
                    holder.setBackgroundResource(R.id.event_status,R.drawable.un_login_but);
                }
            }
        }.setDatas(searchEvent);
        adapter.setOnItemClickListener(new EXTRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                // Position indexes searchEvent, which holds the data last handed to the adapter.
                ResultBean resultBean = searchEvent.get(position);
                Intent intent=new Intent(EventOrTaskSearchActivity.this, EventSubmitActivity.class);
                intent.putExtra("eventOnkeySubmit", resultBean);
                // The submit screen receives the tapped item plus this flag set to false.
                intent.putExtra("onkeyCommandEventdata",false);
                startActivity(intent);
            }
        });
        event_onkey_list.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        super.initListener();
        // The input service is fetched here and kept in imm.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        back_btn_layout.setOnClickListener(this);
        m_right_text_cancel_layout.setOnClickListener(this);
        view_search.setOnClickListener(this);
        more.setOnClickListener(this);
        view_delete.setOnClickListener(this);
        /**
         * 用来监听文本框的输入状态
         */
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            /**
             * 搜索框内的内容发生改变的监听
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both callbacks refresh the clear button, so it appears as soon as text exists
                // and hides when the field is emptied.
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
                boolean flag=false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Empty text sends no request; text of only spaces passes this check and
                        // is searched trimmed, as an empty name.
                        if (!TextUtils.isEmpty(et_search.getText().toString())) {
                            showLoading();
                            showSearchEvent(et_search.getText().toString().trim(),false);
                        }
                        // Returns true for the search action even when nothing is sent, which
                        // consumes it; other actions return false and get default handling.
                        flag=true;
                        break;
                }
                return flag;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // Cancel, back and more all close the screen.
            case R.id.m_right_text_cancel_layout:
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.more:
                finish();
                break;
            case R.id.view_delete:
                // Clearing fires the TextWatcher, which hides view_delete through showDelete.
                et_search.setText("");
                break;
            case R.id.view_search:
                // Same rule as the keyboard search: a loading indicator shows, then the trimmed
                // text is queried.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    showLoading();
                    showSearchEvent(et_search.getText().toString().trim(),false);
                }
                break;
        }
    }

    /**
     * Keeps the clear button visible only while the field has at least one character.
     */
    private void showDelete() {
        if (et_search.getText().toString().length() > 0) {
            view_delete.setVisibility(View.VISIBLE);
        } else {
            view_delete.setVisibility(View.GONE);
        }
    }

    public void showSearchEvent(String name,boolean flag){
        // The last logged-in user supplies entCode and loginName; a null result here would throw
        // before any request is made.
        LogInResponce.ResultBean userInfo = UserDao.get().findLastLoginUserInfo();
        HashMap<String, String> event = new HashMap<>();
        // The map becomes a flat JSON body such as
        // {"methodName":"getEventInfoList","status":"2","entCode":…,"eventName":name,"loginName":…},
        // posted to the URL joined from the three Constants.Connect parts.
        event.put("methodName", "getEventInfoList");
        event.put("status","2");
        event.put("entCode", userInfo.entCode);
        event.put("eventName",name);
        event.put("loginName",userInfo.loginName);
        JSONObject jsonObject = new JSONObject(event);
        PostRequest postRequest = OkGo.<String>post(Constants.Connect.testHttp + Constants.Connect.http_domain + Constants.Connect.testconect);

        postRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                EventOnkeyData eventOnkeyData = GsonUtils.parseJsonWithGson(response.body(), EventOnkeyData.class);
                // The cast requires the parsed result to be an ArrayList. Storing it in
                // searchEvent keeps row clicks aligned with what the adapter shows.
                searchEvent = (ArrayList<ResultBean>) eventOnkeyData.result;
                adapter.setDatas(searchEvent);
                adapter.notifyDataSetChanged();
                // Runs after the adapter has the new data, so the item count it checks is current;
                // the loading indicator is dismissed after.
                setVisable(adapter);
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure a toast is shown and the previous results stay in place.
                showToast("查询数据失败");
                dismissLoading();
            }
        });
    }
    /**
     * A null adapter or zero items shows the empty image and hides the list; one or more items
     * does the reverse.
     */
    private void setVisable(EXTRecyclerAdapter<ResultBean> adapter) {
        if (adapter != null && adapter.getItemCount() > 0) {
            tv_empty.setVisibility(View.GONE);
            event_onkey_list.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            event_onkey_list.setVisibility(View.GONE);
        }
    }
}
