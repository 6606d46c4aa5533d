/*
 * Runs a full-screen guide. A ViewPager shows one stretched image per mImageIds entry above a row
 * of matching dots, and the current page's dot is highlighted as pages change. The next button
 * shows only on the last page; tapping it saves the is_showed_guide_page flag in the settings
 * store, opens LoginActivity and closes this screen. onCreate must call initView before the other
 * setup methods, because they use the views it finds.
 */
package com.syrino.ecs.ui.welcome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.syrino.ecs.R;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.login.activity.LoginActivity;
import com.syrino.ecs.ui.welcome.adapter.GuideViewAdapter;

import java.util.ArrayList;

public class SplashActivity extends Activity {

    //引导页图片资源
    private int[] mImageIds = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    //引导页图片集合
    private ArrayList<View> mList;
    //ViewPager相关
    private ViewPager mViewPager;
    //底部按钮和下部的小点
    private Button mNextBtn;
    private LinearLayout mDotsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window features are requested before this call because requestWindowFeature fails
        // once content has been added.
        setContentView(R.layout.activity_splash);
        initView();
        // initImg and initListener both read mImageIds: one guide page per entry.
        initImg();
        initListener();
    }


    //初始化ViewPager
    private void initView(){
        mViewPager = (ViewPager) findViewById(R.id.m_view_pager);
        mNextBtn = (Button) findViewById(R.id.next);
        mDotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
    }

    //初始化加载要切换的图片，并设置点
    private void initImg() {
        mList = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView mImageView;
        for (int mImageId : mImageIds) {
            mImageView = new ImageView(this);
            mImageView.setLayoutParams(mParams);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageResource(mImageId);
            mList.add(mImageView);
        }
        // Dots are added before the adapter is set, and addPoint sizes its row from mImageIds, not
        // mList.
        addPoint();

        //设置适配器
        GuideViewAdapter mViewAdapter = new GuideViewAdapter(mList);
        mViewPager.setAdapter(mViewAdapter);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2, so the button appears only on page 2 and
                // hides again when the user swipes back. Its visibility before the first page
                // change comes from the layout.
                if (position == mImageIds.length - 1) {
                    mNextBtn.setVisibility(View.VISIBLE);
                } else {
                    mNextBtn.setVisibility(View.GONE);
                }
                monitorPoint(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存过已经显示过splash的标记
                AppApi.getSettingSp().putBoolean("is_showed_guide_page", true);
                //下一步操作：跳转界面
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                // finish removes the guide from the back stack, so Back from the login screen does
                // not return here.
                finish();
            }
        });
    }

    private void addPoint(){
        for(int i=0;i<mImageIds.length;i++){
            // Each dot is a square whose side is dimension x16, truncated to whole pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x16), (int) getResources().getDimension(R.dimen.x16));
            // Only the first dot has no left margin; each later dot sits 20 pixels after its
            // neighbour.
            if (i < 1) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(20, 0, 0, 0);
            }
            ImageView mImageView = new ImageView(this);
            mImageView.setLayoutParams(lp);
            mImageView.setBackgroundResource(R.drawable.shape_point_normal);
            mDotsLayout.addView(mImageView);
        }
        // Dot 0 starts selected to match the pager's first page. With an empty mImageIds there is
        // no child here and getChildAt returns null.
        mDotsLayout.getChildAt(0).setBackgroundResource(R.drawable.shape_point_select);
    }

    //监听小点，将选中和没选中的区分开来
    private void monitorPoint(int position) {
        // Repaints every dot so only one is selected: for position 1 of three, dot 1 gets
        // shape_point_select while dots 0 and 2 get shape_point_normal. The dot count equals
        // mImageIds.length because addPoint created the dots from it.
        for (int i = 0; i < mImageIds.length; i++) {
           if(i == position){
               mDotsLayout.getChildAt(position).setBackgroundResource(R.drawable.shape_point_select);
           }else{
               mDotsLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_point_normal);
           }
        }
    }
}
