/*
 * Searches for users, shows the results in ls_contact and returns the users picked from them to
 * the caller. SearchShareDevicesPresent runs the query from either the IME search action or the
 * search button. As its ISearchView, this screen takes the results adapter through setAdapter and
 * the picked beans through addChooseData and removeChooseData. The confirm button, the cancel text
 * and back all finish with result code 0 and the picked list in the "chooseUserData" extra.
 */
package com.syrino.ecs.ui.message.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.contacts.iviews.ISearchView;
import com.syrino.ecs.ui.message.present.SearchShareDevicesPresent;

import java.util.ArrayList;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class SearchShareDevicesActivity extends ECSBaseActivity implements ISearchView,
        View.OnClickListener {

    /**
     * Widgets assigned by SearchShareDevicesActivity$$HSELEMENT. initData and initListeners use
     * them, so injection must run first.
     */
    TextView m_right_text_cancel;
    View search_view;
    LinearLayout m_right_text_btn_layout;
    View cancel_view;
    View view_search;
    View back_btn_layout;
    View ll_no_data;

    EditText et_search;
    RecyclerView ls_contact;
    View view_delete;
    View title_bar_divider_line;
    TextView title_text;

    View iv_notice;

    SearchShareDevicesPresent present;

    /**
     * Users picked from the results, returned on every exit path.
     */
    private ArrayList<ContactUserBean> beanArrayList;

    @Override
    public void initData() {
        super.initData();
        // Turns the title bar into a search bar: the title and back button are hidden, and the
        // search field and cancel area are shown.
        title_text.setVisibility(View.GONE);
        back_btn_layout.setVisibility(View.GONE);
        search_view.setVisibility(View.VISIBLE);
        cancel_view.setVisibility(View.VISIBLE);
        title_bar_divider_line.setVisibility(View.GONE);
        ls_contact.setLayoutManager(new LinearLayoutManager(this));
        initListeners();
        // The null checks keep an existing presenter and picked list if initData runs again.
        if (present == null) {
            present = new SearchShareDevicesPresent(this, this);
        }
        if (beanArrayList == null) {
            beanArrayList = new ArrayList<>();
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
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // An IME search clears the picked users before querying, while the
                        // view_search button queries without clearing them.
                        if (beanArrayList != null && beanArrayList.size() > 0) {
                            beanArrayList.clear();
                        }
                        present.searchPerson(et_search.getText().toString());
                        return true;
                }
                return false;
            }
        });
        m_right_text_cancel.setOnClickListener(this);
        view_delete.setOnClickListener(this);
        m_right_text_btn_layout.setOnClickListener(this);
    }

    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        iv_notice.setVisibility(View.GONE);
        ls_contact.setVisibility(View.VISIBLE);

        // An adapter with items hides the empty view. An empty one hides the list again and shows
        // ll_no_data instead.
        if (adapter.getItemCount() > 0) {
            setEmpty(false);
        } else {
            setEmpty(true);
        }
        ls_contact.setAdapter(adapter);
    }

    @Override
    public void setEmpty(boolean isEmpty) {
        // Only the empty case touches ls_contact; the non-empty case leaves its visibility to
        // setAdapter.
        if (isEmpty) {
            ls_contact.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void addChooseData(ContactUserBean bean) {
        // Once anything is picked, the cancel text gives way to the confirm button.
        beanArrayList.add(bean);
        m_right_text_cancel.setVisibility(View.GONE);
        m_right_text_btn_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeChooseData(ContactUserBean bean) {
        if (beanArrayList.size() > 0) {
            // The removal depends on ContactUserBean equality and drops one match. When the list
            // becomes empty, the cancel text comes back.
            beanArrayList.remove(bean);
            if (beanArrayList.size() <= 0) {
                m_right_text_btn_layout.setVisibility(View.GONE);
                m_right_text_cancel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.m_right_text_btn_layout:
                intent = new Intent();
                intent.putExtra("chooseUserData", beanArrayList);
                // Result code 0 equals Activity.RESULT_CANCELED. Confirm and cancel both return
                // the picked list under this code.
                setResult(0, intent);
                finish();
                break;
            case R.id.m_right_text_cancel:
                intent = new Intent();
                intent.putExtra("chooseUserData", beanArrayList);
                setResult(0, intent);
                finish();
                break;
            case R.id.view_delete:
                // Clearing the field fires the TextWatcher, which then hides view_delete.
                et_search.setText("");
                break;
            case R.id.view_search:
                present.searchPerson(et_search.getText().toString());
                break;
        }
    }

    private void showDelete() {
        // Called from both onTextChanged and afterTextChanged, so view_delete shows only while the
        // field has text.
        if (et_search.getText().toString().length() > 0) {
            view_delete.setVisibility(View.VISIBLE);
        } else {
            view_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the same result as confirm rather than leaving without data.
        Intent intent = new Intent();
        intent.putExtra("chooseUserData", beanArrayList);
        setResult(0, intent);
        finish();
    }
}
