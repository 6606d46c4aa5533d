/*
 * Meeting search screen whose list content comes from MeetingSearchPresenter. initData creates the
 * presenter, shows the loading dialog and requests page 1. The presenter calls back through
 * setAdapter, setEmpty and refreshCompete. Pull-to-refresh requests page 1 again, and
 * refreshCompete ends the refresh indicators and dismisses the loading dialog.
 */
package com.syrino.ecs.ui.command.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.command.present.MeetingSearchPresenter;
import com.syrino.ecs.ui.command.view.IMeetingSearchView;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class MeetingSearchActivity extends ECSBaseActivity implements IMeetingSearchView {

	// Views are assigned by the generated MeetingSearchActivity$$HSELEMENT injector
	LinearLayout back_btn;
	TextView     title_text;
	RecyclerView meeting_search_list;
	MiniRefreshLayout mini_refresh;
	View tv_no_data;

	MeetingSearchPresenter mPresent;
	/**
	 * Page counter for load-more: with curPage at 1, the first load-more requests page 1 and
	 * leaves curPage at 2.
	 */
	int curPage = 1;

	@Override
	public void initData() {
		super.initData();
		// The title comes from an intent extra whose key is this class's simple name.
		title_text.setText(getIntent().getStringExtra(MeetingSearchActivity.class.getSimpleName()));
		meeting_search_list.setLayoutManager(new LinearLayoutManager(this));
		// The presenter is built only once and is reused if initData runs again.
		if (mPresent == null)
			mPresent = new MeetingSearchPresenter(this,this);
		// The dialog opened here is closed in refreshCompete, which setAdapter calls once the
		// presenter delivers data.
		showLoading();
		mPresent.requestMeetingData(1);
	}

	@Override
	public void initListener() {
		super.initListener();
		back_btn.setOnClickListener(this);
		mini_refresh.setEnableRefresh(true);
		// Load-more starts disabled, so onLoadMore only fires if it is enabled later.
		mini_refresh.setEnableLoadMore(false);
		mini_refresh.setPullListener(new PullListenerAdapter() {
			@Override
			public void onLoadMore() {
				super.onLoadMore();
				mPresent.requestMeetingData(curPage++);
			}

			@Override
			public void onRefresh() {
				super.onRefresh();
				mPresent.requestMeetingData(1);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back layout is handled; other ids get just the base class handling.
		switch (v.getId()) {
			case R.id.back_btn_layout:
				finish();
				break;
		}

	}

	@Override
	public void setAdapter(EXTRecyclerAdapter mAdapter) {
		meeting_search_list.setAdapter(mAdapter);
		refreshCompete();
	}

	@Override
	public void setEmpty(boolean empty){
		if(empty){
			tv_no_data.setVisibility(View.VISIBLE);
		}else{
			tv_no_data.setVisibility(View.GONE);
		}
	}

	@Override
	public void startRef() {
		// This returns early when the list view has not been injected.
		if (meeting_search_list == null)
			return;
		// The refresh indicator is started 100 ms later on the list's message queue.
		meeting_search_list.postDelayed(new Runnable() {
			@Override
			public void run() {
				mini_refresh.setRefreshing();
			}
		}, 100);
	}

	@Override
	public void refreshCompete() {
		// Indicators stop and the presenter refreshes after 100 ms, while dismissLoading below
		// runs at once, before that block.
		meeting_search_list.postDelayed(new Runnable() {
			@Override
			public void run() {
				mini_refresh.finishAll();
				mPresent.refresh();
			}
		}, 100);
		dismissLoading();
	}

}
