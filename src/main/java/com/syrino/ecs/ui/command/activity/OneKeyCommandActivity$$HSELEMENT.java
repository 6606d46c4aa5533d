/*
 * Sets the capture layout on the target and copies its preview and timer views into the target's
 * package-private fields. The activity path binds through the activity itself; the view path
 * inflates the layout first.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * Binds activity_collect (the capture screen it shares with OfflineCollectActivity) to a
 * OneKeyCommandActivity; its buttons call onClick from the layout.
 */
public class OneKeyCommandActivity$$HSELEMENT<T extends OneKeyCommandActivity> implements AbstractInjector<T> {

    /**
     * obj is the Activity for ACTIVITY and a View for VIEW. The return is the root view on the
     * VIEW path and null otherwise.
     */
    public Object inject(InjectType type, T target, Object obj, boolean isFragment) {
        View rootView = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) obj).setContentView(R.layout.activity_collect);
            target.captureView = ((Activity) obj).findViewById(R.id.captureView);
            target.time_tv = ((Activity) obj).findViewById(R.id.time_tv);
        } else if (type == InjectType.VIEW) {
            // When a parent is given, inflate attaches the layout to obj and returns obj. Without
            // one, it returns the detached root of the layout.
            rootView = LayoutInflater.from(((View) obj).getContext()).inflate(R.layout.activity_collect, isFragment ? (ViewGroup) obj : null);
            if (isFragment) {
                rootView = (View) obj;
            }
            target.captureView = rootView.findViewById(R.id.captureView);
            target.time_tv = rootView.findViewById(R.id.time_tv);
        }
        // This is null for ACTIVITY and for any other type, so only VIEW callers may use it.
        return rootView;
    }
}
