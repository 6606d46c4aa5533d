/*
 * Binds a ViewDocumentActivity to the document layout, setting it as the activity's content or
 * inflating it under a given view. It then fills the target's title, frame and back-button fields.
 * It also registers the target as the back button's click listener, which is how the activity's
 * onClick receives back presses.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class ViewDocumentActivity$$HSELEMENT<T extends ViewDocumentActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType injectType, T target, Object sourceView, boolean attachToRoot) {
        View root = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) sourceView).setContentView(R.layout.activity_view_document);
        } else if (injectType == InjectType.VIEW) {
            // With attachToRoot, the inflater adds the layout to sourceView and returns
            // sourceView; otherwise the detached layout is returned and searched.
            root = LayoutInflater.from(((View) sourceView).getContext()).inflate(R.layout.activity_view_document, attachToRoot ? (ViewGroup) sourceView : null);
        }


        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) sourceView;
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.frameLayout = (FrameLayout) activity.findViewById(R.id.frameLayout);
            target.back_btn_layout = (LinearLayout) activity.findViewById(R.id.back_btn_layout);
            target.back_btn_layout.setOnClickListener(target);
        } else if (injectType == InjectType.VIEW) {
            View view = attachToRoot ? (View) sourceView : root;
            target.title_text = (TextView) view.findViewById(R.id.title_text);
            target.frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
            target.back_btn_layout = (LinearLayout) view.findViewById(R.id.back_btn_layout);
            target.back_btn_layout.setOnClickListener(target);
        }


        // Null for the activity case; for the view case, either the inflated layout or sourceView.
        return root;
    }
}
