/*
 * Binds the court evidence layout to a CourtEvidenceActivity: the title, the back area, the
 * evidence list and the empty-state image. An activity source gets the layout as its content view
 * and is searched directly. A view source gets it inflated, and is searched through either the
 * parent or the new root depending on isAttachParent. Both paths make the activity the back area's
 * click listener.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class CourtEvidenceActivity$$HSELEMENT<T extends CourtEvidenceActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T target, Object source, boolean isAttachParent) {
        Object inflateView = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_court_evidence);
        }
        else if (injectType == InjectType.VIEW) {
            inflateView = LayoutInflater
                    .from(((View) source).getContext())
                    .inflate(R.layout.activity_court_evidence,
                            isAttachParent ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            target.title = (TextView)
                    ((Activity) source).findViewById(R.id.title_text);
            // The title field is read from the title_text id and back_layout from back_btn_layout.
            // back_layout is a plain View, so it needs no cast.
            target.back_layout = ((Activity) source).findViewById(R.id.back_btn_layout);
            target.back_layout.setOnClickListener(target);
            target.recylerview = (RecyclerView)
                    ((Activity) source).findViewById(R.id.recylerview);
            target.img_empty = (ImageView)
                    ((Activity) source).findViewById(R.id.img_empty);
        }
        else if (injectType == InjectType.VIEW) {
            target.title = (TextView)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.title_text);
            // Lookups start from source when the layout was attached to it, otherwise from the
            // detached inflated root.
            target.back_layout = (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.back_btn_layout);
            target.back_layout.setOnClickListener(target);
            target.recylerview = (RecyclerView)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.recylerview);
            target.img_empty = (ImageView)
                    (isAttachParent ? (View) source : (View) inflateView).findViewById(R.id.img_empty);
        }
        // Null for the activity path, and the inflated result for the view path.
        return inflateView;
    }
}
