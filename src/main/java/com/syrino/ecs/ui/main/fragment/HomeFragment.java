/*
 * Home screen fragment: after view creation it sets the title, creates a HomePresenter that feeds
 * the module flow layout through setModulesAdapter, and fills a banner pager with one image URL
 * built from connection constants and global app data. Pull-to-refresh is enabled and load-more
 * disabled; a refresh rebuilds the banner pages and asks the presenter to show the module items
 * again. Taps on the bound views open a web view, the court evidence screen or the court note
 * screen. onViewCreated dereferences the view fields at once, so they must already be bound.
 */
package com.syrino.ecs.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syrino.cmf.sdp.SdpMessageBase;
import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseFragment;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.common.config.Constants;
import com.syrino.ecs.common.views.flowlayout.base.FlowBaseAdapter;
import com.syrino.ecs.common.views.flowlayout.callback.OnFlowItemClickedListener;
import com.syrino.ecs.common.views.flowlayout.impl.SimpleTagsLabelLayout;
import com.syrino.ecs.ui.command.activity.CourtEvidenceActivity;
import com.syrino.ecs.ui.command.activity.CourtNoteActivity;
import com.syrino.ecs.ui.main.adapter.HomeViewPagerAdapter;
import com.syrino.ecs.ui.main.iview.IHomeView;
import com.syrino.ecs.ui.main.presenter.HomePresenter;
import com.syrino.ecs.ui.main.view.ModuleView;
import com.syrino.ecs.ui.webs.activity.WebViewActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;
import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;

public class HomeFragment extends ECSBaseFragment implements IHomeView {
    /**
     * These view fields are assigned by HomeFragment$$HSELEMENT through findViewById.
     */
    MiniRefreshLayout mini_refresh;
    SimpleTagsLabelLayout rct_modules;
    LinearLayout dots_layout;
    TextView btnContinue;
    ViewPager home_viewpage_img;
    TextView btnPause;
    TextView tv_title;
    TextView btnPlay;

    /**
     * Assigned in onViewCreated; module clicks and refreshes call it, so both depend on the view
     * having been created.
     */
    HomePresenter mPresenter;
    private ArrayList<String> imageData;
    private boolean isSwitchPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title.setText("首页");
        mPresenter = new HomePresenter(this, this, mini_refresh);

        //模块点击监听
        rct_modules.setOnFlowItemClickedListener(new OnFlowItemClickedListener() {
            @Override
            public void onItemClicked(int position, View itemView) {
                // The flow layout's items are ModuleView instances, which is what ModulesAdapter
                // hands out, so the cast holds for that adapter.
                mPresenter.onModuleItemClicked((ModuleView) itemView);
            }
        });


        // 加载轮播图
        imageData = new ArrayList<>();
        // URL is test prefix + domain + the top image path from global data; the list holds only
        // this single entry.
        imageData.add(Constants.Connect.testHttp + Constants.Connect.http_domain + AppApi.getGlobalData()
                .getAppmenutopImage());
        Log.d("FXT", "banner图" + Constants.Connect.testHttp + Constants.Connect.http_domain + AppApi
                .getGlobalData().getAppmenutopImage());
        homeViewPagerAdapter = new HomeViewPagerAdapter(imageData, getActivity());

        home_viewpage_img.setAdapter(homeViewPagerAdapter);
        // versionChoose is the largest multiple of the list size not above Integer.MAX_VALUE / 2
        // (1073741823), so versionChoose % size is 0, the first image. With 2 images, n =
        // 1073741823 % 2 = 1 and versionChoose = 1073741822; with 1 image, n = 0 and versionChoose
        // = 1073741823.
        int n = (Integer.MAX_VALUE / 2) % imageData.size();
        int versionChoose = Integer.MAX_VALUE / 2 - n;
        home_viewpage_img.setCurrentItem(versionChoose);
        //page滑动监听
        home_viewpage_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mini_refresh.setEnableRefresh(true);
        mini_refresh.setEnableLoadMore(false);
        //下拉刷新逻辑，拉取数据。
        mini_refresh.setPullListener(new PullListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                // With POSITION_NONE in the adapter this recreates the banner pages and refetches
                // the image, but imageData is not rebuilt, so the URL stays the one computed at
                // view creation.
                homeViewPagerAdapter.notifyDataSetChanged();

                //更新模块展示
                mPresenter.showHomeItemeType();
            }
        });
    }


    private HomeViewPagerAdapter homeViewPagerAdapter;

    /**
     * 刷新模块
     */
    @Override
    public void setModulesAdapter(FlowBaseAdapter adapter) {
        // IHomeView callback that installs the module adapter on the flow layout, replacing any
        // previous one.
        this.rct_modules.setAdapter(adapter);
    }

    /**
     * Message 0 moves the banner forward one page; other codes are ignored. The no-argument
     * constructor ties the handler to the looper of the thread creating the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                home_viewpage_img.setCurrentItem(home_viewpage_img.getCurrentItem() + 1);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // btn_continue gets a listener from the injector but does nothing here.
            case R.id.btn_continue:
                break;
            case R.id.tv_title:
                Intent webview_intent = new Intent(getContext(), WebViewActivity.class);
                // Opens a fixed URL in WebViewActivity through the url and title extras.
                webview_intent.putExtra("url", "http://debugtbs.qq.com");
                webview_intent.putExtra("title", "调试TBS");
                startActivity(webview_intent);
                break;
            case R.id.btn_pause:
                Intent courtEvidenceActivity = new Intent(getContext(), CourtEvidenceActivity.class);
                // The trial id is passed as a fixed string.
                courtEvidenceActivity.putExtra("trialId", "779");
                startActivity(courtEvidenceActivity);
                break;
            case R.id.btn_play:
                startActivity(new Intent(getContext(), CourtNoteActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Adds one square dot per banner image to dots_layout, sized by the x16 dimension with a 20 px
     * left margin on all but the first, all gray, then turns the first red. It appends without
     * clearing, so a second call doubles the dots, and an empty image list leaves getChildAt(0)
     * null.
     */
    private void addPoint() {

        for (int i = 0; i < imageData.size(); i++) {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (getResources()
                    .getDimension(R.dimen.x16)), (int) (getResources().getDimension(R.dimen.x16)));
            if (i < 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(20, 0, 0, 0);
            }
            ImageView view = new ImageView(getActivity());
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.gray_overal_bg);
            dots_layout.addView(view);
        }
        dots_layout.getChildAt(0).setBackgroundResource(R.drawable.red_overal_bg);
    }


    /**
     * 监听发送式页面的切换
     */
    private void monitorPoint(int n) {
        // Paints dot n red and the rest gray; with 3 images and n = 1, dots 0 and 2 go gray.
        // dots_layout must hold at least imageData.size() children, as after addPoint.
        for (int i = 0; i < imageData.size(); i++) {
            if (i == n) {
                dots_layout.getChildAt(n).setBackgroundResource(R.drawable.red_overal_bg);
            } else {
                dots_layout.getChildAt(i).setBackgroundResource(R.drawable.gray_overal_bg);
            }
        }
    }

    @Override
    public void onSdpMessage(SdpMessageBase info, int nRequestID) {

    }

}
