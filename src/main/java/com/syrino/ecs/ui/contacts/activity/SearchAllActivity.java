/*
 * Runs a contact search screen. initData turns the title bar into a search bar, wires the input
 * listeners and creates a SearchAllPresent the first time it runs. Text from et_search goes to
 * present.searchPerson when the keyboard's search action fires or view_search is tapped. The
 * presenter hands results back through setAdapter, which switches between the result list and the
 * ll_no_data placeholder. initData dereferences the view fields at once, so they must already be
 * filled in when it runs.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.contacts.ContactUserBean;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.contacts.iviews.ISearchView;
import com.syrino.ecs.ui.contacts.present.SearchAllPresent;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class SearchAllActivity extends ECSBaseActivity implements ISearchView, View.OnClickListener {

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


    /**
     * Created on the first initData and kept afterwards. Listeners read it only when an event
     * fires, so it exists before the user can search.
     */
    SearchAllPresent present;
    private InputMethodManager imm;

    @Override
    public void initData() {
        super.initData();
        // Kept so the search action can hide the soft keyboard after submitting.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        title_text.setVisibility(View.GONE);
        back_btn_layout.setVisibility(View.GONE);
        search_view.setVisibility(View.VISIBLE);
        cancel_view.setVisibility(View.VISIBLE);
        title_bar_divider_line.setVisibility(View.GONE);
        ls_contact.setLayoutManager(new LinearLayoutManager(this));

        initListeners();
        if (present == null) {
            present = new SearchAllPresent(this, this);
        }

    }

    private void initListeners() {
        view_search.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Both text callbacks re-check the field. The delete icon therefore shows for any
            // non-empty text and hides again once the text is cleared, including when the delete
            // button calls setText with an empty string.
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
                // Only the search action is consumed. For any other action, false lets the
                // editor's default handling run.
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    present.searchPerson(et_search.getText().toString());
                    // Hides the keyboard after the query is handed to the presenter, so the
                    // results are not covered.
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    isSearch = true;
                }

                return isSearch;
            }
        });
        m_right_text_cancel.setOnClickListener(this);
        view_delete.setOnClickListener(this);
    }

    /**
     * Selection callbacks from ISearchView do nothing on this screen, and removeChooseData below
     * likewise.
     */
    @Override
    public void addChooseData(ContactUserBean contactUser) {
    }

    @Override
    public void removeChooseData(ContactUserBean contactUser) {
    }


    /**
     * Hides iv_notice and shows the list first, because setEmpty(false) only hides the
     * placeholder. With zero items, setEmpty(true) hides the list again, so an empty result shows
     * only ll_no_data; with three items the list stays visible.
     */
    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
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
                present.searchPerson(et_search.getText().toString());
            }
            break;
            case R.id.view_delete: {
                // Clearing the text fires the watcher, which hides view_delete.
                et_search.setText("");
            }
            break;
            case R.id.m_right_text_cancel: {
                // Closes the screen without searching. Only the cancel text itself has this
                // listener.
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
}
