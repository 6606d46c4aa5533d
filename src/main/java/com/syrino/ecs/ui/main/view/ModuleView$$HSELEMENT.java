/*
 * Binds the module item layout to a ModuleView's icon and name fields. In ACTIVITY mode the layout
 * becomes the activity's content view, and the fields are looked up there. In VIEW mode the layout
 * is inflated and attached under the passed view only when orphan is true. The fields are then
 * read from that view, or from the new layout's root.
 */
package com.syrino.ecs.ui.main.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class ModuleView$$HSELEMENT<T extends ModuleView> implements AbstractInjector<T> {

    @Override
    public Object inject(final InjectType injectType, final T source, final Object object, final boolean orphan) {
        View mControlView = null;

        if (injectType == InjectType.ACTIVITY) {
            ((Activity) object).setContentView(R.layout.rctitem_modules);
        } else if (injectType == InjectType.VIEW) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(((View) object).getContext());
            // When orphan is false there is no parent, so inflate returns the new layout's own
            // root, and that root is searched and returned.
            ViewGroup mViewGroup = orphan ? (ViewGroup) object : null;
            mControlView = mLayoutInflater.inflate(R.layout.rctitem_modules, mViewGroup);
        }

        if (injectType == InjectType.ACTIVITY) {
            Activity mActivity = (Activity) object;
            source.iv_module_icon = (ImageView) mActivity.findViewById(R.id.iv_module_icon);
            source.tv_module_name = (TextView) mActivity.findViewById(R.id.tv_module_name);
        } else if (injectType == InjectType.VIEW) {
            View mView = orphan ? (View) object : mControlView;
            source.iv_module_icon = (ImageView) mView.findViewById(R.id.iv_module_icon);
            source.tv_module_name = (TextView) mView.findViewById(R.id.tv_module_name);
        }
        // Null in ACTIVITY mode. In VIEW mode with a parent, LayoutInflater returns the parent
        // passed in rather than the new layout.
        return mControlView;
    }
}
