/*
 * Binds a TaskRouteActivity to the task-route layout. It either sets that layout as the activity's
 * content or inflates it under a given view, then looks up the map, menu, title and back views
 * into the target's fields. It also registers the target as the menu view's click listener. The
 * lookups must follow the layout step, because the views only exist once the layout is in place.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class TaskRouteActivity$$HSELEMENT<T extends TaskRouteActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType injectType, T target, Object sourceView, boolean attachToRoot) {
        View root = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) sourceView).setContentView(R.layout.activity_task_route);
        } else if (injectType == InjectType.VIEW) {
            // With attachToRoot, the inflater adds the layout to sourceView and returns sourceView
            // itself; without it, the new layout stays detached and is what the method returns.
            root = LayoutInflater.from(((View) sourceView).getContext()).inflate(R.layout.activity_task_route, attachToRoot ? (ViewGroup) sourceView : null);
        }


        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) sourceView;
            target.bmapView = (MapView) activity.findViewById(R.id.bmapView);
            target.more = (LinearLayout) activity.findViewById(R.id.more);
            target.more.setOnClickListener(target);
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout) activity.findViewById(R.id.back_btn_layout);
        } else if (injectType == InjectType.VIEW) {
            View view = attachToRoot ? (View) sourceView : root;
            target.bmapView = (MapView) view.findViewById(R.id.bmapView);
            target.more = (LinearLayout) view.findViewById(R.id.more);
            target.more.setOnClickListener(target);
            target.title_text = (TextView) view.findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout) view.findViewById(R.id.back_btn_layout);
        }


        return root;
    }
}
