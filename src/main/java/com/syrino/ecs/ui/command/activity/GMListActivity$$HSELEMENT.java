/*
 * Sets the activity_onkeycheck_person layout on a GMListActivity, or inflates it, and then fills
 * five view fields by id. The lookups search the activity window in ACTIVITY mode and the inflated
 * or parent view in VIEW mode. The layout has to be set first so the lookups can find the views.
 * The method returns the inflated view for VIEW and null for ACTIVITY.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class GMListActivity$$HSELEMENT<T extends GMListActivity> implements AbstractInjector<T> {
    public Object inject(InjectType injectType, T target, Object source, boolean attachToRoot) {
        View result = null;

        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_onkeycheck_person);

        } else if (injectType == InjectType.VIEW) {
            View view = (View) source;
            // With attachToRoot true, source must be a ViewGroup, and inflate then returns source
            // itself rather than the new child.
            ViewGroup parent = attachToRoot ? (ViewGroup) view : null;
            result = LayoutInflater.from(view.getContext()).inflate(R.layout.activity_onkeycheck_person, parent);
        }

        if (injectType == InjectType.ACTIVITY) {
            target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) ((Activity) source).findViewById(R.id.mini_refresh);
            target.onkey_event_data = (androidx.recyclerview.widget.RecyclerView) ((Activity) source).findViewById(R.id.onkey_event_data);
            target.tv_empty = (android.widget.ImageView) ((Activity) source).findViewById(R.id.tv_empty);
            target.title_text = (android.widget.TextView) ((Activity) source).findViewById(R.id.title_text);
            target.back_btn_layout = (android.widget.LinearLayout) ((Activity) source).findViewById(R.id.back_btn_layout);
        } else if (injectType == InjectType.VIEW) {
            // This picks the tree that holds the new views: the parent when attached, or the
            // detached root otherwise.
            View view = attachToRoot ? (View) source : result;
            target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) view.findViewById(R.id.mini_refresh);
            target.onkey_event_data = (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.onkey_event_data);
            target.tv_empty = (android.widget.ImageView) view.findViewById(R.id.tv_empty);
            target.title_text = (android.widget.TextView) view.findViewById(R.id.title_text);
            target.back_btn_layout = (android.widget.LinearLayout) view.findViewById(R.id.back_btn_layout);
        }
        // This is null whenever the ACTIVITY branch ran.
        return result;
    }
}
