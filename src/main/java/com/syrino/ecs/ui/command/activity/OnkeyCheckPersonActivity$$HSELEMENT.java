/*
 * Binds the person-list layout to an OnkeyCheckPersonActivity. For an activity root it sets the
 * layout as the content view; for a view root it inflates the same layout. It then looks up five
 * widgets by id and stores them in the target's fields. The result is null in activity mode and
 * the layout's view in view mode.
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

public class OnkeyCheckPersonActivity$$HSELEMENT<T extends OnkeyCheckPersonActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType injectType, T t, Object root, boolean isViewRoot) {
        View view = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) root).setContentView(R.layout.activity_onkeycheck_person);
        } else if (injectType == InjectType.VIEW) {
            // With isViewRoot true the layout is attached to root and root is returned; otherwise
            // it is inflated detached.
            view = LayoutInflater.from(((View) root).getContext()).inflate(R.layout.activity_onkeycheck_person, isViewRoot ? (ViewGroup) root : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            t.mini_refresh = (MiniRefreshLayout) ((Activity) root).findViewById(R.id.mini_refresh);
            t.onkey_event_data = (RecyclerView) ((Activity) root).findViewById(R.id.onkey_event_data);
            t.tv_empty = (ImageView) ((Activity) root).findViewById(R.id.tv_empty);
            t.title_text = (TextView) ((Activity) root).findViewById(R.id.title_text);
            t.back_btn_layout = (LinearLayout) ((Activity) root).findViewById(R.id.back_btn_layout);
        } else if (injectType == InjectType.VIEW) {
            // When attached, the lookups run on root itself, which holds the inflated children.
            view = isViewRoot ? (View) root : view;
            t.mini_refresh = (MiniRefreshLayout) view.findViewById(R.id.mini_refresh);
            t.onkey_event_data = (RecyclerView) view.findViewById(R.id.onkey_event_data);
            t.tv_empty = (ImageView) view.findViewById(R.id.tv_empty);
            t.title_text = (TextView) view.findViewById(R.id.title_text);
            t.back_btn_layout = (LinearLayout) view.findViewById(R.id.back_btn_layout);
        }
        // Callers get null in activity mode, because setContentView gives nothing back to return.
        return view;
    }

}
