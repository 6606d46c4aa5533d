/*
 * Binds the one-key event list screen: it sets or inflates event_onkey depending on InjectType,
 * then fills t's refresh layout, empty-state image, title, back button area and event RecyclerView
 * fields. Unlike the command screen binder it sets no click listeners;
 * EventOnkeyActivity.initListener registers the back button itself. ACTIVITY returns null and VIEW
 * returns the inflate result.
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

public class EventOnkeyActivity$$HSELEMENT<T extends EventOnkeyActivity> implements

        AbstractInjector<T> {


    @Override
    public Object inject(InjectType type, T t, Object source, boolean rootNeedInject) {

        Object result = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.event_onkey);
        } else if (type == InjectType.VIEW) {
            // Passing source as the parent when rootNeedInject is true attaches the layout, and
            // inflate returns source. Otherwise the new root is returned detached.
            result = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.event_onkey, (ViewGroup) (rootNeedInject ? source : null));
        }
        if (type == InjectType.ACTIVITY) {
            t.mini_refresh = (MiniRefreshLayout) ((Activity) source).findViewById(R.id.mini_refresh);
            t.tv_empty = (ImageView) ((Activity) source).findViewById(R.id.tv_empty);
            t.title_text = (TextView) ((Activity) source).findViewById(R.id.title_text);
            t.back_btn_layout = (LinearLayout) ((Activity) source).findViewById(R.id.back_btn_layout);
            t.event_recycle = (RecyclerView) ((Activity) source).findViewById(R.id.event_recycle);
        } else if (type == InjectType.VIEW) {
            // Searches whichever tree now holds the layout.
            View view = rootNeedInject ? ((View) source) : ((View) result);
            t.mini_refresh = (MiniRefreshLayout) view.findViewById(R.id.mini_refresh);
            t.tv_empty = (ImageView) view.findViewById(R.id.tv_empty);
            t.title_text = (TextView) view.findViewById(R.id.title_text);
            t.back_btn_layout = (LinearLayout) view.findViewById(R.id.back_btn_layout);
            t.event_recycle = (RecyclerView) view.findViewById(R.id.event_recycle);
        }
        return result;
    }
}
