/*
 * Binds a WatchImplementActivity to the watch layout, setting it as the activity's content or
 * inflating it under a given view. It then fills the target's title and pager fields, reading the
 * title field from the title_text view. No click listeners are attached.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class WatchImplementActivity$$HSELEMENT<T extends WatchImplementActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType injectType, T target, Object sourceView, boolean attachToRoot) {
        View root = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) sourceView).setContentView(R.layout.activity_watch);
        } else if (injectType == InjectType.VIEW) {
            root = LayoutInflater.from(((View) sourceView).getContext()).inflate(R.layout.activity_watch, attachToRoot ? (ViewGroup) sourceView : null);
        }


        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) sourceView;
            target.tv_title = (TextView) activity.findViewById(R.id.title_text);
            target.viewpager_check = (ViewPager) activity.findViewById(R.id.viewpager_check);
        } else if (injectType == InjectType.VIEW) {
            // When attached, the inflater returned sourceView itself, so the lookups search it;
            // otherwise they search the detached layout that is returned.
            View view = attachToRoot ? (View) sourceView : root;
            target.tv_title = (TextView) view.findViewById(R.id.title_text);
            target.viewpager_check = (ViewPager) view.findViewById(R.id.viewpager_check);
        }


        return root;
    }
}
