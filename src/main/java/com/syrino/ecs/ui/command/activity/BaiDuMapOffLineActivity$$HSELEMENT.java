/*
 * Binds the offline map screen's layout into a BaiDuMapOffLineActivity host. In ACTIVITY mode it
 * sets the content view and finds baidu_loading on the activity. In VIEW mode it inflates the
 * layout and finds it in the resulting view. It sets no click listeners. It returns the inflated
 * view in VIEW mode and null otherwise.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class BaiDuMapOffLineActivity$$HSELEMENT<T extends BaiDuMapOffLineActivity> implements AbstractInjector<T> {

    /**
     * Sets or inflates the layout and binds the views to the host.
     * @return the inflated view for VIEW, null for ACTIVITY
     */
    @Override
    public Object inject(InjectType type, T host, Object source, boolean defaultSource) {

        Object sourceBinder = null;

        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_offline_map);
        } else if (type == InjectType.VIEW) {
            LayoutInflater inflater = LayoutInflater.from(((View) source).getContext());
            ViewGroup parent = null;
            // When the layout is attached to source, inflate returns source itself, so
            // sourceBinder equals source in that case.
            if (defaultSource) {
                parent = (ViewGroup) source;
            }
            sourceBinder = inflater.inflate(R.layout.activity_offline_map, parent);
        }

        if (type == InjectType.ACTIVITY) {
            host.baidu_loading = (RecyclerView) ((Activity) source).findViewById(R.id.baidu_loading);
        } else if (type == InjectType.VIEW) {
            // Searches the source when the layout was attached to it, otherwise the detached
            // inflated root.
            View sourceView;
            if (defaultSource) {
                sourceView = (View) source;
            } else {
                sourceView = (View) sourceBinder;
            }
            host.baidu_loading = (RecyclerView) sourceView.findViewById(R.id.baidu_loading);
        }
        return sourceBinder;
    }
}
