/*
 * Binds the nine view fields of SetUpGroupPersonActivity (or a subclass) to views in the
 * setup_group layout. For ACTIVITY, the layout becomes the activity's content and each view is
 * found on the activity. For VIEW, the layout is inflated first. When isForce is set, it is
 * inflated into source and the lookups run on source; otherwise the lookups run on the new
 * detached view. The return value is the view that was searched, or null for ACTIVITY.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

/**
 * The type parameter lets subclasses of the activity reuse these field assignments unchanged.
 */
public class SetUpGroupPersonActivity$$HSELEMENT<T extends SetUpGroupPersonActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T target, Object source, boolean isForce) {
        View roomView = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.setup_group);
        } else if (injectType == InjectType.VIEW) {
            // When a root is given, the inflater attaches the layout to source and returns source.
            // With a null root, it returns the new unattached layout.
            roomView = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.setup_group, isForce ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
                target.mini_refresh = (MiniRefreshLayout) ((Activity) source).findViewById(R.id.mini_refresh);
                target.m_right_text_btn_layout = (LinearLayout) ((Activity) source).findViewById(R.id.m_right_text_btn_layout);
                target.group_title = (TextView) ((Activity) source).findViewById(R.id.group_title);
                // The title_txt field is bound to the id title_text. The field name and the id
                // name differ.
                target.title_txt = (TextView) ((Activity) source).findViewById(R.id.title_text);
                target.rct_contacts = (RecyclerView) ((Activity) source).findViewById(R.id.rct_contacts);
                target.back_btn_layout = ((Activity) source).findViewById(R.id.back_btn_layout);
                target.event_input = (EditText) ((Activity) source).findViewById(R.id.event_input);
                target.tv_no_data = (LinearLayout) ((Activity) source).findViewById(R.id.tv_no_data);
                target.m_right_text_btn = (TextView) ((Activity) source).findViewById(R.id.m_right_text_btn);
        } else if (injectType == InjectType.VIEW) {
            // With isForce, source already holds the inflated layout, so it is searched directly.
            // Without it, the detached layout inflated above is searched.
            if (isForce) {
                roomView = ((View) source);
            }
                target.mini_refresh = (MiniRefreshLayout) roomView.findViewById(R.id.mini_refresh);
                target.m_right_text_btn_layout = (LinearLayout) roomView.findViewById(R.id.m_right_text_btn_layout);
                target.group_title = (TextView) roomView.findViewById(R.id.group_title);
                target.title_txt = (TextView) roomView.findViewById(R.id.title_text);
                target.rct_contacts = (RecyclerView) roomView.findViewById(R.id.rct_contacts);
                target.back_btn_layout = roomView.findViewById(R.id.back_btn_layout);
                target.event_input = (EditText) roomView.findViewById(R.id.event_input);
                target.tv_no_data = (LinearLayout) roomView.findViewById(R.id.tv_no_data);
                target.m_right_text_btn = (TextView) roomView.findViewById(R.id.m_right_text_btn);
        }
        // This is null in the ACTIVITY case, because the views were found through the activity
        // itself.
        return roomView;
    }
}
