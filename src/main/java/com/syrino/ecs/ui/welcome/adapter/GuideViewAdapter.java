/*
 * Serves a fixed list of prepared views to a ViewPager, one per page. Each view is added to the
 * pager when its page is created and removed when the page is destroyed.
 */
package com.syrino.ecs.ui.welcome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the guide: one given view per page.
 */
public class GuideViewAdapter extends PagerAdapter {

    private final ArrayList<View> mViews;

    public GuideViewAdapter(ArrayList<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, which is why destroyItem removes it before the same
        // page can be created again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
