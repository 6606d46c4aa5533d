/*
 * Binds the invation_meeting layout to an InvitationMeetingPersonActivity and assigns ten of its
 * views to the target's fields. For InjectType.ACTIVITY, ringId is the Activity: the layout
 * becomes its content view and each view is looked up on it, and null is returned. For
 * InjectType.VIEW, ringId is a View: the layout is inflated from its context, the views are looked
 * up under the resulting root, and that root is returned. Any other type sets no fields and
 * returns null.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class InvitationMeetingPersonActivity$$HSELEMENT<T extends InvitationMeetingPersonActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType type, T t, Object ringId, boolean isCreate) {
        // Stays null unless the VIEW branch inflates, so the ACTIVITY path and unknown types
        // return null.
        View rootView = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) ringId).setContentView(R.layout.invation_meeting);
        } else if (type == InjectType.VIEW) {
            // With isCreate true, ringId is the parent, so inflate attaches the layout to it and
            // returns ringId. With isCreate false, it returns a new root that is not attached to
            // any parent.
            rootView = LayoutInflater.from(((View) ringId).getContext()).inflate(R.layout.invation_meeting, isCreate ? (ViewGroup) ringId : null);
        }

        // Each lookup yields null when the layout has no view with that id, and the casts assume
        // the view types declared in the layout.
        if (type == InjectType.ACTIVITY) {
            t.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) ((Activity) ringId).findViewById(R.id.mini_refresh);
            t.group_name = (android.widget.LinearLayout) ((Activity) ringId).findViewById(R.id.group_name);
            t.m_right_text_btn_layout = (android.widget.LinearLayout) ((Activity) ringId).findViewById(R.id.m_right_text_btn_layout);
            t.group_title = (android.widget.TextView) ((Activity) ringId).findViewById(R.id.group_title);
            t.title_txt = (android.widget.TextView) ((Activity) ringId).findViewById(R.id.title_text);
            t.rct_contacts = (androidx.recyclerview.widget.RecyclerView) ((Activity) ringId).findViewById(R.id.rct_contacts);
            t.back_btn_layout = ((Activity) ringId).findViewById(R.id.back_btn_layout);
            t.event_input = (android.widget.EditText) ((Activity) ringId).findViewById(R.id.event_input);
            t.tv_no_data = (View) ((Activity) ringId).findViewById(R.id.tv_no_data);
            t.m_right_text_btn = (android.widget.TextView) ((Activity) ringId).findViewById(R.id.m_right_text_btn);
        } else if (type == InjectType.VIEW) {
            View rootView1;
            // When the layout was attached to ringId, searching from ringId reaches the inflated
            // children. Otherwise the search must start from the detached root.
            if (isCreate) {
                rootView1 = (View) ringId;
            } else {
                rootView1 = rootView;
            }

            t.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) rootView1.findViewById(R.id.mini_refresh);
            t.group_name = (android.widget.LinearLayout) rootView1.findViewById(R.id.group_name);
            t.m_right_text_btn_layout = (android.widget.LinearLayout) rootView1.findViewById(R.id.m_right_text_btn_layout);
            t.group_title = (android.widget.TextView) rootView1.findViewById(R.id.group_title);
            t.title_txt = (android.widget.TextView) rootView1.findViewById(R.id.title_text);
            t.rct_contacts = (androidx.recyclerview.widget.RecyclerView) rootView1.findViewById(R.id.rct_contacts);
            t.back_btn_layout = rootView1.findViewById(R.id.back_btn_layout);
            t.event_input = (android.widget.EditText) rootView1.findViewById(R.id.event_input);
            t.tv_no_data = (View) rootView1.findViewById(R.id.tv_no_data);
            t.m_right_text_btn = (android.widget.TextView) rootView1.findViewById(R.id.m_right_text_btn);
            return rootView1;
        }
        return rootView;
    }
}
