/*
 * Attaches the picture viewer layout to a CheckPictureActivity and fills its image, title and
 * back-button fields. An activity source gets the layout as its content view and is searched
 * directly. A view source gets the layout inflated, and lookups go through either the parent or
 * the new root. In both paths the activity is registered as the back button's click listener,
 * which is how its onClick receives the back press.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class CheckPictureActivity$$HSELEMENT<T extends CheckPictureActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T target, Object source, boolean isAttachParent) {
        Object inflateView = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_check_picture);
        }
        else if (injectType == InjectType.VIEW) {
            inflateView = LayoutInflater
                    .from(((View) source).getContext())
                    .inflate(R.layout.activity_check_picture,
                            isAttachParent ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            target.check_img = (ImageView)
                    ((Activity) source).findViewById(R.id.check_img);
            target.title_text = (TextView)
                    ((Activity) source).findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout)
                    ((Activity) source).findViewById(R.id.back_btn_layout);
            target.back_btn_layout.setOnClickListener(target);
        }
        else if (injectType == InjectType.VIEW) {
            // When attached, the layout lives under source, so every lookup starts from source.
            // When not attached, lookups start from the detached root that inflate returned.
            target.check_img = (ImageView)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.check_img);
            target.title_text = (TextView)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.back_btn_layout);
            target.back_btn_layout.setOnClickListener(target);
        }
        // Null for the activity path. For the view path, the inflated result is returned so the
        // caller can place it.
        return inflateView;
    }
}
