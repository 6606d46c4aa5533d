/*
 * Shows an event-observation screen: a pager holding one EventCheckFragment under a fixed title.
 * initData builds the fragment list first, because the adapter reads that list for both the page
 * count and the pages. It then attaches the adapter, selects page 0 and registers the activity for
 * page changes, whose callbacks do nothing.
 */
package com.syrino.ecs.ui.command.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.ui.command.fragment.EventCheckFragment;

import java.util.ArrayList;

public class WatchImplementActivity extends ECSBaseActivity implements ViewPager.OnPageChangeListener {

    TextView tv_title;

    ViewPager viewpager_check;

    private WatchFragmentStatePagerAdapter pagerAdapter;
    /**
     * The fragment instances owned by this activity instance.
     */
    private ArrayList<Fragment> fragments;

    @Override
    public void initData() {
        super.initData();
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("事件观摩");
        getWatchEventFragment();
        pagerAdapter = new WatchFragmentStatePagerAdapter(getSupportFragmentManager());
        viewpager_check.setAdapter(pagerAdapter);
        viewpager_check.setCurrentItem(0);
        viewpager_check.setOnPageChangeListener(this);
    }

    /**
     * initData ignores the returned list and relies on the field being filled before the adapter
     * first reads it.
     */
    private ArrayList<Fragment> getWatchEventFragment() {
        // Built only once per activity instance.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new EventCheckFragment());
        }
        return fragments;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * State adapter over the activity's fragments list; it keeps no list of its own, so changes to
     * fragments show after notifyDataSetChanged.
     */
    private class WatchFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public WatchFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size() >= 0 ? fragments.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale after notifyDataSetChanged, so pages are
            // recreated from getItem.
            return POSITION_NONE;
        }
    }
}
