/*
 * Binds the invitation screen's layout to an InvitationTalkingActivity. For an activity source it
 * sets the content view, and for a view source it inflates the layout. Either way it then finds
 * the icon, the two text views and the two clickable rows by id and stores them in the target's
 * fields. It also makes the target the click listener of both rows, and the target's onClick tells
 * the rows apart by id.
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

public class InvitationTalkingActivity$$HSELEMENT<T extends InvitationTalkingActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T targe, Object source, boolean isSourceViewHierarchyRoot) {
        View resultView = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_invitation);
        } else if (injectType == InjectType.VIEW) {
            LayoutInflater inflater = LayoutInflater.from(((View) source).getContext());
            // With isSourceViewHierarchyRoot true the layout is attached to source, and inflate
            // returns source itself; otherwise it returns the new layout root with no parent.
            resultView = inflater.inflate(R.layout.activity_invitation, isSourceViewHierarchyRoot ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            targe.iv_icon = (ImageView) ((Activity) source).findViewById(R.id.iv_icon);
            targe.tv_username = (TextView) ((Activity) source).findViewById(R.id.tv_username);
            targe.tv_description = (TextView) ((Activity) source).findViewById(R.id.tv_description);
            targe.ll_hulue = (LinearLayout) ((Activity) source).findViewById(R.id.ll_hulue);
            (targe.ll_hulue).setOnClickListener(targe);
            targe.ll_jieting = (LinearLayout) ((Activity) source).findViewById(R.id.ll_jieting);
            (targe.ll_jieting).setOnClickListener(targe);
        } else if (injectType == InjectType.VIEW) {
            // Searches the source, which now contains the inflated layout, or else the detached
            // layout root.
            final View v = isSourceViewHierarchyRoot ? (View) source : resultView;
            targe.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            targe.tv_username = (TextView) v.findViewById(R.id.tv_username);
            targe.tv_description = (TextView) v.findViewById(R.id.tv_description);
            targe.ll_hulue = (LinearLayout) v.findViewById(R.id.ll_hulue);
            (targe.ll_hulue).setOnClickListener(targe);
            targe.ll_jieting = (LinearLayout) v.findViewById(R.id.ll_jieting);
            (targe.ll_jieting).setOnClickListener(targe);
        }
        // Null for the ACTIVITY case and for any other InjectType, where no field is bound.
        return resultView;
    }
}
