/*
 * Binds the offline map screen's layout and its map view to a BaiDuMapOfflineShowActivity. With an
 * activity source, the layout becomes that activity's content view. With a view source, the layout
 * is inflated from the view's context instead. The injection type also decides where bmapView is
 * looked up.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class BaiDuMapOfflineShowActivity$$HSELEMENT<T extends BaiDuMapOfflineShowActivity>
        implements AbstractInjector<T> {
    @Override
    public Object inject(final InjectType injectType, final T target, final Object source,
                         boolean isAttachParent) {
        Object inflateView = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_offline_showmap);
        } else if (injectType == InjectType.VIEW) {
            inflateView = LayoutInflater
                    .from(((View) source).getContext())
                    .inflate(R.layout.activity_offline_showmap,
                            isAttachParent ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            target.bmapView = (MapView) ((Activity) source)
                    .findViewById(R.id.bmapView);
        }
        else if (injectType == InjectType.VIEW) {
            // When isAttachParent is true, the layout was inflated into source, so the search
            // starts at source. Otherwise it starts at the detached root returned by inflate.
            target.bmapView = (MapView) (isAttachParent ? (View) source : (View) inflateView)
                    .findViewById(R.id.bmapView);
        }
        // The activity path returns null. The view path returns what inflate gave back, which is
        // source itself when it was attached.
        return inflateView;
    }
}
