/*
 * Binds PicturePreviewActivity to the activity_preview layout and fills its five view fields by
 * id. The type argument picks the mode: ACTIVITY makes the layout the activity's content, while
 * VIEW inflates it from the context of the given view. The same five lookups then run against the
 * activity, or against the parent view or the newly inflated view.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class PicturePreviewActivity$$HSELEMENT<T extends PicturePreviewActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T injectClass, Object objectView, boolean setInner) {
        InjectType injectType = InjectType.ACTIVITY;
        View view = null;
        if (type == injectType) {
            ((Activity) objectView).setContentView(R.layout.activity_preview);
        } else if (type == InjectType.VIEW) {
            // With setInner the layout is attached to objectView as its parent; otherwise it is
            // inflated detached.
            view = createView(
                    LayoutInflater.from(((View) objectView).getContext()),
                    setInner ? (ViewGroup) objectView : null);
        }

    if (type == InjectType.ACTIVITY) {
        ((T) injectClass).choose_image = ((TextView) ((Activity) objectView).findViewById(R.id.choose_image));
        ((T) injectClass).back_btn_layout = ((LinearLayout) ((Activity) objectView).findViewById(R.id.back_btn_layout));
        ((T) injectClass).select_image = ((ImageView) ((Activity) objectView).findViewById(R.id.select_image));
        ((T) injectClass).viewpager_image = ((ViewPager) ((Activity) objectView).findViewById(R.id.viewpager_image));
        ((T) injectClass).choose_image_position = ((TextView) ((Activity) objectView).findViewById(R.id.choose_image_position));
    }
    else if (type == InjectType.VIEW) {
        // An attached layout lives under objectView, so lookups search that view; a detached
        // layout is searched directly.
        View innerView = setInner ? (View) objectView : view;

        ((T) injectClass).choose_image = ((TextView) innerView.findViewById(R.id.choose_image));
        ((T) injectClass).back_btn_layout = ((LinearLayout) innerView.findViewById(R.id.back_btn_layout));
        ((T) injectClass).select_image = ((ImageView) innerView.findViewById(R.id.select_image));
        ((T) injectClass).viewpager_image = ((ViewPager) innerView.findViewById(R.id.viewpager_image));
        ((T) injectClass).choose_image_position = ((TextView) innerView.findViewById(R.id.choose_image_position));
    }
        return view;
    }


    private View createView(LayoutInflater inflater, ViewGroup container
    ) {
        // With a non-null container, LayoutInflater adds the layout to it and returns the
        // container rather than the layout root.
        return inflater.inflate(R.layout.activity_preview, container);
    }

}
