/*
 * Binds the group member screen's layout and its eight widget fields onto a GroupPersonActivity
 * target. For ACTIVITY injection the source activity receives the layout as its content view and
 * every field is looked up on that activity. For VIEW injection the layout is inflated from the
 * source view's context, and the lookups run on either the source view or the newly inflated root,
 * depending on isOperation.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

/**
 * Each field is assigned with a cast to its declared widget type, except back_btn_layout, which is
 * a plain View.
 */
public class GroupPersonActivity$$HSELEMENT<T extends GroupPersonActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType type, T target, Object source, boolean isOperation) {

        View view = null;

        if (type == InjectType.ACTIVITY) {

            ((Activity) source).setContentView(R.layout.activity_group);

        } else if (type == InjectType.VIEW) {
            LayoutInflater inflater = LayoutInflater.from(((View) source).getContext());
            // With isOperation true the layout is inflated into the source as its parent, and
            // inflate then returns the source itself. Otherwise it returns the detached root of
            // the new layout.
            view = inflater.inflate(R.layout.activity_group, isOperation ? (ViewGroup) source : null);
        }

        if (type == InjectType.ACTIVITY) {

            Activity cacheActivity = (Activity) source;


            target.group_name = (TextView) cacheActivity.findViewById(R.id.group_name);
            target.mini_refresh = (MiniRefreshLayout) cacheActivity.findViewById(R.id.mini_refresh);
            target.m_right_text_btn_layout = (LinearLayout) cacheActivity.findViewById(R.id.m_right_text_btn_layout);
            target.invitation_person = (TextView) cacheActivity.findViewById(R.id.invitation_person);
            target.dissolution_group = (TextView) cacheActivity.findViewById(R.id.dissolution_group);
            target.rct_contacts = (RecyclerView) cacheActivity.findViewById(R.id.rct_contacts);
            target.back_btn_layout = cacheActivity.findViewById(R.id.back_btn_layout);
            target.m_right_text_btn = (TextView) cacheActivity.findViewById(R.id.m_right_text_btn);

        } else if (type == InjectType.VIEW) {
            // This follows the same choice as the inflate call: the source view when the layout
            // was attached to it, otherwise the detached inflated root.
            View cacheView = isOperation ? (View) source : view;

            target.group_name = (TextView) cacheView.findViewById(R.id.group_name);
            target.mini_refresh = (MiniRefreshLayout) cacheView.findViewById(R.id.mini_refresh);
            target.m_right_text_btn_layout = (LinearLayout) cacheView.findViewById(R.id.m_right_text_btn_layout);
            target.invitation_person = (TextView) cacheView.findViewById(R.id.invitation_person);
            target.dissolution_group = (TextView) cacheView.findViewById(R.id.dissolution_group);
            target.rct_contacts = (RecyclerView) cacheView.findViewById(R.id.rct_contacts);
            target.back_btn_layout = cacheView.findViewById(R.id.back_btn_layout);
            target.m_right_text_btn = (TextView) cacheView.findViewById(R.id.m_right_text_btn);

        }

        // This is null for ACTIVITY injection and whatever inflate returned for VIEW injection.
        return view;
    }

}
