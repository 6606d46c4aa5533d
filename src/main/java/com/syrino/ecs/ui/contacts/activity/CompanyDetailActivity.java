/*
 * Lists the departments and people of one company, either for browsing or, when
 * meetingChooseStatus is set, as a selection screen. getIntentData reads the company and three
 * mode flags from the starting intent. initData picks the title and header buttons from those
 * flags and hands all four to CompanyDetailPresent. The presenter loads the list and calls back
 * through setAdapter, setEmptyView, startRef and refreshCompete. In selection mode, both the done
 * button and a child screen returning result code 5 end this screen with code 5. A FinishActivity
 * event on the EventBus also closes it.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.ecs.R;
import com.syrino.ecs.bean.FinishActivity;
import com.syrino.ecs.bean.contacts.EntListBean;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.contacts.iviews.ICompanyDetailView;
import com.syrino.ecs.ui.contacts.present.CompanyDetailPresent;

import de.greenrobot.event.EventBus;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;
import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public class CompanyDetailActivity extends ECSBaseActivity implements ICompanyDetailView {

    MiniRefreshLayout mini_refresh;

    RecyclerView mlv_depart_and_person;

    CompanyDetailPresent mPresent;
    /**
     * Set from the meetingChooseStatus extra. When true, the screen acts as a selector: it hides
     * search, shows the done button and relays result code 5.
     */
    private boolean mSelecotrStatus;
    private boolean addOrCreateGroup;
    private boolean groupOrMeetingType;
    /**
     * The company whose tree is shown. It is null if the intent lacked companyDepartMent, in which
     * case the title is left as the layout sets it.
     */
    private EntListBean entListBean;

    View back_btn_layout;
    LinearLayout m_right_text_btn_layout;
    TextView m_right_text_btn;
    TextView title_text;
    View ll_no_data;
    View view_search_rv;
    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // getSerializableExtra returns null when the extra is absent. Missing boolean extras
        // default to false, which means browse mode.
        entListBean = (EntListBean) intent.getSerializableExtra("companyDepartMent");
        //选择状态
        mSelecotrStatus = intent.getBooleanExtra("meetingChooseStatus", false);
        //true 邀请成员，false 创建群组
        addOrCreateGroup = intent.getBooleanExtra("addOrCreateGroup", false);
        //true 选择参会人员
        groupOrMeetingType = intent.getBooleanExtra("groupOrMeetingType", false);
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy. EventBus throws if the same object
        // registers twice, so initData must run only once per instance.
        EventBus.getDefault().register(this);
        if(mSelecotrStatus){
            // groupOrMeetingType outranks addOrCreateGroup. For example, with selection, meeting
            // and add flags all true, the meeting title is used; addOrCreateGroup only chooses
            // between the other two titles.
            if(groupOrMeetingType){
                title_text.setText("请选择参会人员");
            }else {
                if(addOrCreateGroup){
                    title_text.setText("邀请成员");
                }else{
                    title_text.setText("创建群组");
                }
            }
            m_right_text_btn_layout.setVisibility(View.VISIBLE);
            m_right_text_btn.setText("完成");
            view_search_rv.setVisibility(View.GONE);
        }else{
            if(entListBean != null){
                title_text.setText(entListBean.entName);
            }
            view_search_rv.setVisibility(View.VISIBLE);
        }
        mlv_depart_and_person.setLayoutManager(new LinearLayoutManager(this));

        // An existing presenter is kept, so a repeated initData keeps the same presenter and
        // flags.
        if (mPresent == null)
            mPresent = new CompanyDetailPresent(CompanyDetailActivity.this, this, entListBean,mSelecotrStatus,groupOrMeetingType,addOrCreateGroup);

        showLoading();
        // The first load passes true and pull-to-refresh passes false; what the flag changes is
        // decided by the presenter.
        mPresent.loadCommonPerson(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        // Load more is off, so a pull only shows the loading state and reloads through the
        // presenter.
        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
            }
            @Override
            public void onRefresh() {
                super.onRefresh();
                showLoading();
                mPresent.loadCommonPerson(false);
            }
        });

        back_btn_layout.setOnClickListener(this);
        view_search_rv.setOnClickListener(this);
        m_right_text_btn_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.m_right_text_btn_layout:
                // Result code 5 with an empty intent signals that selection is finished;
                // onActivityResult below relays the same code.
                setResult(5, new Intent());
                finish();
                break;
            case R.id.more:
                startActivity(new Intent(CompanyDetailActivity.this,SearchAllActivity.class));
                break;
        }
    }

    @Override
    public void setAdapter(EXTRecyclerAdapter adapter) {
        mlv_depart_and_person.setAdapter(adapter);

        refreshCompete();
    }

    @Override
    public void setEmptyView(boolean status) {
        if(status){
            ll_no_data.setVisibility(View.VISIBLE);
        }else{
            ll_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void startRef() {
        if(mlv_depart_and_person == null){
            return;
        }
        // Deferred 100 ms on the UI thread through the list's handler, so the indicator starts
        // after the caller returns.
        mlv_depart_and_person.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.setRefreshing();
            }
        },100);
    }

    @Override
    public void refreshCompete() {
        if(mlv_depart_and_person == null){
            return;
        }
        // After 100 ms the indicator is closed and the presenter's refresh runs, so each
        // setAdapter call leads to one refresh call.
        mlv_depart_and_person.postDelayed(new Runnable() {
            @Override
            public void run() {
                mini_refresh.finishAll();
                mPresent.refresh();
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In selector mode, a child returning code 5 with a non-null intent makes this screen
        // finish with code 5 too. This lets a chain of selection screens close back to whoever
        // started the first one. Any other result is ignored here.
        if(mSelecotrStatus){
            if(null != data && resultCode == 5){
                setResult(5, new Intent());
                finish();
            }
        }else{
            // In browse mode, results go to the presenter unchanged.
            mPresent.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Any posted FinishActivity closes this screen, whatever its mode.
     */
    public void onEventMainThread(FinishActivity activity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
