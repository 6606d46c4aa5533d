/*
 * Binds activity_picture to a PictureChatImageActivity. It sets the layout as the content view for
 * an activity root or inflates it for a view root, then stores the viewpager_image pager in the
 * target's field.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class PictureChatImageActivity$$HSELEMENT<T extends PictureChatImageActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType injectType, T t, Object root, boolean isViewRoot) {
        View view = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) root).setContentView(R.layout.activity_picture);
        } else if (injectType == InjectType.VIEW) {
            // The layout is attached to root only when isViewRoot is true; in activity mode view
            // stays null and null is returned.
            view = LayoutInflater.from(((View) root).getContext()).inflate(R.layout.activity_picture, isViewRoot ? (ViewGroup) root : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            t.viewpager_image = (ViewPager) ((Activity) root).findViewById(R.id.viewpager_image);
        } else if (injectType == InjectType.VIEW) {
            view = isViewRoot ? (View) root : view;
            t.viewpager_image = (ViewPager) view.findViewById(R.id.viewpager_image);
        }
        return view;
    }

}
