/*
 * Shows a department's members in a list with a letter side bar and a horizontal strip of chosen
 * items. When launched with meetingChooseStatus it acts as a member picker for a meeting or group.
 * initData reads the intent flags and department beans, sets the title and buttons, creates
 * DepartDetailPresent and starts loading. The presenter then drives the screen back through the
 * IDepartDeatilView callbacks below. The view fields are filled by
 * DepartDetailActivity$$HSELEMENT. The EventBus registration made in initData is dropped in
 * onDestroy.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.contacts.DepListBean;
import com.syrino.ecs.bean.contacts.DepListBeanX;
import com.syrino.ecs.bean.customerview.AZContactSideBar;
import com.syrino.ecs.bean.customerview.HorizontalListView;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.contacts.iviews.IDepartDeatilView;
import com.syrino.ecs.ui.contacts.present.DepartDetailPresent;
import com.syrino.sdk.sdpmsgs.social.CNotifyUserStatus;

import de.greenrobot.event.EventBus;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class DepartDetailActivity extends ECSBaseActivity implements IDepartDeatilView {
    MiniRefreshLayout mini_refresh;

    View view_divider;

    LinearLayout m_right_text_btn_layout;
    AZContactSideBar asb_bar;
    View view_search_rv;
    HorizontalListView hlv_cell;
    TextView title_text;

    TextView contact_category_dialog;
    RecyclerView rct_contacts;
    View back_btn_layout;
    View ll_no_data;    //无数据时展示
    TextView m_right_text_btn;


    DepartDetailPresent present;    //逻辑处理类

    /**
     * Department beans passed in the intent under "DepartDetailMent" and "DepartDetailData".
     * Either may be null. For the title, depListBean's name wins over depListBeanX's.
     */
    private DepListBeanX depListBeanX;
    private DepListBean depListBean;

    private boolean mSeletorChoose;     //用于判断第一界面是否是选择人界面
    private boolean groupOrMeetingType;    //true会议,false 群组
    private boolean addOrCreateGroup;    //true 邀请成员 false 创建群组

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);

        mSeletorChoose = getIntent().getBooleanExtra("meetingChooseStatus", false);
        addOrCreateGroup = getIntent().getBooleanExtra("addOrCreateGroup", false);
        groupOrMeetingType = getIntent().getBooleanExtra("groupOrMeetingType", false);

        rct_contacts.setLayoutManager(new LinearLayoutManager(this));
        depListBeanX = (DepListBeanX) getIntent().getSerializableExtra("DepartDetailMent");
        depListBean = (DepListBean) getIntent().getSerializableExtra("DepartDetailData");
        // In picker mode the title comes from the flags. For example, groupOrMeetingType false
        // with addOrCreateGroup true gives "邀请成员". The search entry is hidden and the "完成" button
        // is shown.
        if (mSeletorChoose) {
            if (groupOrMeetingType) {
                title_text.setText("请选择参会人员");
            } else {
                if (addOrCreateGroup) {
                    title_text.setText("邀请成员");
                } else {
                    title_text.setText("创建群组");
                }
            }
            m_right_text_btn_layout.setVisibility(View.VISIBLE);
            m_right_text_btn.setText("完成");
            view_search_rv.setVisibility(View.GONE);
        } else {
            if (depListBean != null) {
                title_text.setText(depListBean.name);
            } else if (depListBeanX != null) {
                title_text.setText(depListBeanX.name);
            }
            view_search_rv.setVisibility(View.VISIBLE);
        }
        // The presenter is built once, so a repeated initData reuses it with its original flags
        // and beans.
        if (present == null) {
            present = new DepartDetailPresent(this, this, depListBeanX, depListBean, mSeletorChoose, groupOrMeetingType, addOrCreateGroup);
        }
        showLoading();
        // The first load and status events pass true, while pull-to-refresh passes false.
        present.loadPersonData(true);
    }


    @Override
    public void initListener() {
        super.initListener();
        asb_bar.setOnTouchLetterChangeListener(new AZContactSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(boolean touch, String s) {
                // The touched letter and the popup TextView are handed to the presenter, which
                // decides what to show and where to scroll.
                present.onTouchLetterChange(contact_category_dialog, touch, s);
            }
        });

        mini_refresh.setEnableRefresh(true);
        // Load-more is switched off, which is why onLoadMore below does nothing.
        mini_refresh.setEnableLoadMore(false);

        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                showLoading();
                present.loadPersonData(false);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();

            }
        });

        hlv_cell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap in the horizontal strip passes the item's index to the presenter.
                present.pressTitle(i);
            }
        });
        // Completes the third case of setPosition. After scrollToPosition has brought the target
        // row on screen, the first scroll callback moves it to the top. For example, with mIndex
        // 30 and first visible position 25, child 5's top offset is scrolled away. The range check
        // skips the alignment if that child is not laid out.
        rct_contacts.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (move) {
                    move = false;
                    View firstItem = rct_contacts.getChildAt(0);
                    int firstItemPosition = rct_contacts.getChildAdapterPosition(firstItem);
                    int movePosition = mIndex - firstItemPosition;
                    if (movePosition >= 0 && movePosition < rct_contacts.getChildCount()) {
                        int top = rct_contacts.getChildAt(movePosition).getTop();
                        rct_contacts.scrollBy(0, top);
                    }
                }
            }
        });

        // The activity itself handles clicks for these three views, and onClick dispatches by view
        // id.
        m_right_text_btn_layout.setOnClickListener(this);
        back_btn_layout.setOnClickListener(this);
        view_search_rv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.m_right_text_btn_layout:
                Intent intent1 = new Intent();
                // Result code 5 tells the caller the selection is done. onActivityResult uses the
                // same code to pass a nested screen's result upward.
                setResult(5, intent1);
                finish();
                break;
            case R.id.more:
                startActivity(new Intent(this, SearchAllActivity.class));
                break;
        }
    }


    @Override
    public void setSelectedAdapter(BaseAdapter nodes) {
        hlv_cell.setAdapter(nodes);
    }

    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        rct_contacts.setAdapter(adapter);
        // Each new adapter ends the pull-refresh state.
        refreshCompete();
    }

    @Override
    public void setEmpty(boolean isShow) {
        // The letter side bar is hidden together with the list when the no-data view is shown.
        if (isShow) {
            ll_no_data.setVisibility(View.VISIBLE);
            asb_bar.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            asb_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mIndex and move are shared with the scroll listener in initListener. move is set only when
     * the target row was not yet laid out.
     */
    private int mIndex;
    private boolean move = false;

    @Override
    public void setPosition(int index) {
        // Cases by the visible range, say 10 to 20. Index 5 is at or above the top, so
        // scrollToPosition alone brings it to the top edge. Index 15 is visible, so child 5's top
        // is scrolled by. Index 40 is below, so scrollToPosition brings it into view and move
        // defers the top alignment to onScrolled.
        mIndex = index;
        View firstItem = rct_contacts.getChildAt(0);
        int firstItemPosition = rct_contacts.getChildAdapterPosition(firstItem);
        int lastItemPosition = rct_contacts.getChildAdapterPosition(rct_contacts.getChildAt(rct_contacts.getChildCount() - 1));
        if (index <= firstItemPosition) {
            rct_contacts.scrollToPosition(index);
        } else if (index <= lastItemPosition) {
            int top = rct_contacts.getChildAt(index - firstItemPosition).getTop();
            rct_contacts.scrollBy(0, top);
        } else {
            // target not yet laid out: scroll to it, then align it in onScrolled
            rct_contacts.scrollToPosition(index);
            move = true;
        }
    }

    @Override
    public void startRef() {
        if (rct_contacts == null) {
            return;
        }
        // setRefreshing runs on the UI thread 100 ms later rather than immediately.
        rct_contacts.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.setRefreshing();
            }
        }, 100);
    }

    @Override
    public void refreshCompete() {
        if (rct_contacts == null) {
            return;
        }
        rct_contacts.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.finishAll();
                // After the refresh animation ends, the presenter is told to refresh.
                present.refresh();
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In picker mode, a result with code 5 and data from a screen started here is handed
        // unchanged to this screen's caller, and this screen closes.
        if (mSeletorChoose) {
            if (data != null && resultCode == 5) {
                Intent intent = new Intent();
                setResult(5, data);
                finish();
            }
        } else {
            // Outside picker mode, the presenter interprets every result.
            present.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 界面关闭事件
     *
     * @param finishActivity
     */
    public void onEventMainThread(FinishActivity finishActivity) {
        // Any FinishActivity posted on EventBus closes this screen. The onEventMainThread name
        // makes greenrobot EventBus deliver it on the main thread.
        finish();
    }

    /**
     * 通知状态反馈
     *
     * @param isSuccess
     */
    public void onEventMainThread(CNotifyUserStatus isSuccess) {
        // A user status notification reloads the member list with the same flag as the first load.
        present.loadPersonData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in initData, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
