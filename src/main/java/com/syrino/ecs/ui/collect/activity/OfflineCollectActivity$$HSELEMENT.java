/*
 * Binds the offline-capture layout to an OfflineCollectActivity, filling only its preview
 * TextureView and its timer text. An activity target gets the layout as its content view and
 * inject returns null. A view target inflates the layout, attaching it to obj and searching from
 * obj when isFragment is true, and otherwise searching the detached view it returns. No click
 * listeners are registered here.
 */
package com.syrino.ecs.ui.collect.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class OfflineCollectActivity$$HSELEMENT<T extends OfflineCollectActivity> implements AbstractInjector<T> {

    public Object inject(InjectType type, T ecsCollectionActivity, Object obj, boolean isFragment) {
        View rootView = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) obj).setContentView(R.layout.activity_collect);
        } else if (type == InjectType.VIEW) {
            // With isFragment false the root is null, so the inflated view stays detached and is
            // what inject returns.
            rootView = LayoutInflater.from(((View) obj).getContext()).inflate(R.layout.activity_collect, isFragment ? (ViewGroup) obj : null);
        }
        if (type == InjectType.ACTIVITY) {
            ecsCollectionActivity.captureView = ((Activity) obj).findViewById(R.id.captureView);
            ecsCollectionActivity.time_tv = ((Activity) obj).findViewById(R.id.time_tv);
        } else if (type == InjectType.VIEW) {
            if (isFragment) {
                rootView = (View) obj;
            }
            ecsCollectionActivity.captureView = rootView.findViewById(R.id.captureView);
            ecsCollectionActivity.time_tv = rootView.findViewById(R.id.time_tv);
        }
        return rootView;
    }
}
