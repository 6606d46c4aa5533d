/*
 * Binds the activity class to the event_task layout and fills its five view fields from that
 * layout. The one inject method does this in two passes: the first sets the activity's content
 * view or inflates the layout, and the second looks up each view by id in the matching root. For
 * any injectType other than ACTIVITY or VIEW it does nothing and returns null.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class TaskEventOnkeyActivity$$HSELEMENT<T extends TaskEventOnkeyActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T target, Object source, boolean operator) {
        View view = null;
        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            activity.setContentView(R.layout.event_task);
        } else if (injectType == InjectType.VIEW) {
            View view2 = (View) source;
            ViewGroup viewGroup = null;
            LayoutInflater layoutInflater = LayoutInflater.from(view2.getContext());
            // When operator is true, source becomes the parent, so the inflated layout is attached
            // to it and inflate returns source itself; otherwise the layout is inflated detached,
            // with no parent.
            if (operator) {
                viewGroup = (ViewGroup) view2;
            }
            view = layoutInflater.inflate(R.layout.event_task, viewGroup);
        }
        // Activity lookups must run after setContentView above, because findViewById only finds
        // views in the content that has already been set.
        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            target.mini_refresh = (MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
            target.tv_empty = (ImageView) activity.findViewById(R.id.tv_empty);
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.task_recycle = (RecyclerView) activity.findViewById(R.id.task_recycle);
            target.back_btn_layout = (LinearLayout) activity.findViewById(R.id.back_btn_layout);
        } else if (injectType == InjectType.VIEW) {
            // With a parent given, the layout's views sit under source, so both choices of root
            // find the same children; without one, only the detached inflated tree holds them.
            View root = view;
            if (operator) {
                root = (View) source;
            }
            target.mini_refresh = (MiniRefreshLayout) root.findViewById(R.id.mini_refresh);
            target.tv_empty = (ImageView) root.findViewById(R.id.tv_empty);
            target.title_text = (TextView) root.findViewById(R.id.title_text);
            target.task_recycle = (RecyclerView) root.findViewById(R.id.task_recycle);
            target.back_btn_layout = (LinearLayout) root.findViewById(R.id.back_btn_layout);
        }
        // Null for ACTIVITY; for VIEW, the root the lookups were made on.
        return view;
    }
}
