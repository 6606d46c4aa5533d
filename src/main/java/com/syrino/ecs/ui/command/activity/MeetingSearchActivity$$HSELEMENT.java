/*
 * Binds MeetingSearchActivity to the meeting-search layout. For an activity it sets the layout as
 * the content view. For a view container it inflates the layout instead. It then looks up each
 * widget by id and stores it in the target's fields. The return value is the inflated view in the
 * VIEW case and null otherwise.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class MeetingSearchActivity$$HSELEMENT<T extends MeetingSearchActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T target, Object container, boolean root) {
        // view0 stays null for ACTIVITY and for any other type, so the method returns null then.
        View view0 = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) container).setContentView(R.layout.activity_meeting_search);
        } else if (type == InjectType.VIEW) {
            // When root is true, inflate attaches the layout to container and returns container
            // itself, so view0 is the container.
            view0 = LayoutInflater.from(((View) container).getContext()).inflate(R.layout.activity_meeting_search, root ? (ViewGroup) container : null);
        }
        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) container;
            target.mini_refresh = (MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.meeting_search_list = (RecyclerView) activity.findViewById(R.id.meeting_search_list);
            // The back_btn field is filled from the back_btn_layout id.
            target.back_btn = (LinearLayout) activity.findViewById(R.id.back_btn_layout);
            target.tv_no_data = activity.findViewById(R.id.tv_no_data);
        } else if (type == InjectType.VIEW) {
            // With root true, lookups go through the container that now holds the layout;
            // otherwise they go through the detached inflated view.
            View view = root ? (View) container : view0;
            target.mini_refresh = (MiniRefreshLayout) view.findViewById(R.id.mini_refresh);
            target.title_text = (TextView) view.findViewById(R.id.title_text);
            target.meeting_search_list = (RecyclerView) view.findViewById(R.id.meeting_search_list);
            target.back_btn = (LinearLayout) view.findViewById(R.id.back_btn_layout);
            target.tv_no_data = view.findViewById(R.id.tv_no_data);
        }
        return view0;
    }
}
