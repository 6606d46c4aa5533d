/*
 * Lists new friend requests with pull-to-refresh. Opening the screen clears the "new friends" flag
 * in three places: a NewFriendsRefresh event, the settings preference and the ECSApp static. It
 * then asks NewFriendsPresenter for data. The presenter answers through setAdapter and setEmpty,
 * and setAdapter ends the refresh and the loading dialog via refreshCompete. A FriendsRefresh
 * event on EventBus triggers a reload until onDestroy unregisters.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.message.FriendsRefresh;
import com.syrino.ecs.bean.message.NewFriendsRefresh;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.contacts.iviews.INewFriendsView;
import com.syrino.ecs.ui.contacts.present.NewFriendsPresenter;

import de.greenrobot.event.EventBus;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

/**
 * 新朋友界面
 */
public class NewFriendsActivity extends ECSBaseActivity implements INewFriendsView {

    MiniRefreshLayout mini_refresh;
    RecyclerView new_friends_list;
    TextView title_text;
    LinearLayout back_btn;
    View tv_no_data;

    NewFriendsPresenter mPresent;

    @Override
    public void initData() {
        super.initData();
        title_text.setText("新的好友");
        EventBus.getDefault().register(this);
        // Listeners on the bus receive hasNewFriends false. The same value is then written to the
        // preference and ECSApp so they stay in step.
        NewFriendsRefresh newFriendsRefresh = new NewFriendsRefresh();
        newFriendsRefresh.hasNewFriends = false;
        EventBus.getDefault().post(newFriendsRefresh);
        AppApi.getSettingSp().putBoolean("hasNewFriends", false);
        ECSApp.hasNewFriends = false;
        new_friends_list.setLayoutManager(new LinearLayoutManager(this));
        if (mPresent == null) {
            mPresent = new NewFriendsPresenter(this, this);
        }
        // The loading dialog stays up until setAdapter leads to refreshCompete.
        showLoading();
        mPresent.requestFriendsData();
    }

    @Override
    public void initListener() {
        back_btn.setOnClickListener(this);
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull refresh reloads without showing the loading dialog that initData shows.
                mPresent.requestFriendsData();
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the back layout closes this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn_layout:
                this.finish();
                break;
        }
    }

    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        new_friends_list.setAdapter(adapter);
        refreshCompete();
    }

    @Override
    public void setEmpty(boolean isShow) {
        if (isShow) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void startRef() {
        if (new_friends_list == null) {
            return;
        }
        new_friends_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.setRefreshing();
            }
        }, 100);
    }

    @Override
    public void refreshCompete() {
        // The refresh finish and the presenter refresh run on the UI thread 100 ms later.
        new_friends_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.finishAll();
                mPresent.refresh();
            }
        }, 100);
        // The loading dialog is dismissed at once, before the delayed refresh finish above runs.
        dismissLoading();
    }

    public void onEventMainThread(FriendsRefresh friendsRefresh) {
        // Any FriendsRefresh posted on the bus reloads the list on the main thread.
        mPresent.requestFriendsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
