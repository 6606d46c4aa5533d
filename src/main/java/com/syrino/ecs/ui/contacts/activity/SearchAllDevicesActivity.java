/*
 * Runs a device search screen that uses the same layout and view handling as the contact search
 * screen but searches through SearchAllDevicesPresent. initData reads three filter values from the
 * launching Intent, turns the title bar into a search bar, wires the listeners and creates the
 * presenter the first time it runs. Every search, whether from the keyboard action or from
 * view_search, passes the current text together with those filters, and results come back through
 * setAdapter. The activity registers with the default EventBus in initData and unregisters in
 * onDestroy.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.contacts.iviews.ISearchView;
import com.syrino.ecs.ui.contacts.present.SearchAllDevicesPresent;

import de.greenrobot.event.EventBus;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class SearchAllDevicesActivity extends ECSBaseActivity implements ISearchView, View.OnClickListener {

    TextView m_right_text_cancel;
    RecyclerView ls_contact;
    View search_view;
    View view_delete;
    View cancel_view;
    View title_bar_divider_line;
    TextView title_text;
    View iv_notice;
    View view_search;
    View back_btn_layout;
    View ll_no_data;
    EditText et_search;


    SearchAllDevicesPresent present;

    /**
     * Read once in initData. It defaults to true when the launching Intent carries no searchStatus
     * extra.
     */
    private boolean searchStatus;
    /**
     * Null when the Intent lacks this extra, as is timeMonitoringStatus below; both are passed to
     * the presenter unchanged.
     */
    private String sfaeControlStatus;
    private String timeMonitoringStatus;

    @Override
    public void initData() {
        super.initData();
        // Must stay paired with the unregister in onDestroy. Otherwise the default bus keeps a
        // reference to this activity after it is finished.
        EventBus.getDefault().register(this);
        title_text.setVisibility(View.GONE);
        back_btn_layout.setVisibility(View.GONE);
        search_view.setVisibility(View.VISIBLE);
        cancel_view.setVisibility(View.VISIBLE);
        title_bar_divider_line.setVisibility(View.GONE);
        ls_contact.setLayoutManager(new LinearLayoutManager(this));
        searchStatus = getIntent().getBooleanExtra("searchStatus", true);
        sfaeControlStatus = getIntent().getStringExtra("sfaeControlStatus");
        timeMonitoringStatus = getIntent().getStringExtra("timeMonitoringStatus");
        initListeners();
        if (present == null) {
            // Built only when absent, so a second initData keeps the same presenter. mSdpUITask is
            // passed through from the base activity.
            present = new SearchAllDevicesPresent(this, this, mSdpUITask);
        }

    }

    private void initListeners() {
        view_search.setOnClickListener(this);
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
                // Returns true only for the search action. Any other action returns false and
                // keeps the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    present.searchPerson(et_search.getText().toString(), searchStatus, sfaeControlStatus, timeMonitoringStatus);
                    return true;
                }
                return false;
            }
        });
        m_right_text_cancel.setOnClickListener(this);
        view_delete.setOnClickListener(this);
    }

    @Override
    public void addChooseData(ContactUserBean contactUser) {
    }

    @Override
    public void removeChooseData(ContactUserBean contactUser) {
    }


    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        // Shows the list before setEmpty because setEmpty(false) only hides the placeholder. With
        // zero items, setEmpty(true) hides the list again and leaves only ll_no_data visible.
        iv_notice.setVisibility(View.GONE);
        ls_contact.setVisibility(View.VISIBLE);
        if (adapter.getItemCount() > 0) {
            setEmpty(false);
        } else {
            setEmpty(true);
        }
        ls_contact.setAdapter(adapter);
    }

    @Override
    public void setEmpty(boolean isEmpty) {
        if (isEmpty) {
            ls_contact.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_search: {
                // Same call as the keyboard path, so both entry points search with identical
                // filter values.
                present.searchPerson(et_search.getText().toString(), searchStatus, sfaeControlStatus, timeMonitoringStatus);
            }
            break;
            case R.id.view_delete: {
                // Clearing the text fires the watcher, which hides view_delete.
                et_search.setText("");
            }
            break;
            case R.id.m_right_text_cancel: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    private void showDelete() {
        if (et_search.getText().toString().length() > 0) {
            view_delete.setVisibility(View.VISIBLE);
        } else {
            view_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first, and then this instance is released from the bus that
        // initData registered it with.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
