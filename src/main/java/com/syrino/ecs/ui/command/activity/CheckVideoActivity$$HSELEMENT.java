/*
 * Attaches the video viewer layout to a CheckVideoActivity and fills its web view, title and
 * back-button fields. An activity source receives the layout as its content view and is searched
 * directly. A view source has the layout inflated from its context, and lookups go through either
 * the parent or the new root. Both paths register the activity as the back button's click
 * listener, so its onClick handles the back press.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.view.X5WebView;

public class CheckVideoActivity$$HSELEMENT<T extends CheckVideoActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T target, Object source, boolean isAttachParent) {
        Object inflateView = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_check_video);
        }
        else if (injectType == InjectType.VIEW) {
            inflateView = LayoutInflater
                    .from(((View) source).getContext())
                    .inflate(R.layout.activity_check_video,
                            isAttachParent ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            target.webView = (X5WebView)
                    ((Activity) source).findViewById(R.id.webView);
            target.title_text = (TextView)
                    ((Activity) source).findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout)
                    ((Activity) source).findViewById(R.id.back_btn_layout);
            target.back_btn_layout.setOnClickListener(target);
        }
        else if (injectType == InjectType.VIEW) {
            // With isAttachParent the inflated layout sits inside source, so the lookups start
            // there. Without it they start from the detached root returned by inflate.
            target.webView = (X5WebView)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.webView);
            target.title_text = (TextView)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.back_btn_layout);
            target.back_btn_layout.setOnClickListener(target);
        }
        // Null for the activity path, which has no separate view to hand back. For the view path,
        // it is whatever inflate returned.
        return inflateView;
    }
}
