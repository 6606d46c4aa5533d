/*
 * Binds SearchShareDevicesActivity to the search layout and fills its widget fields. An ACTIVITY
 * injection sets the activity's content view, looks the ids up from it and returns null. A VIEW
 * injection inflates the layout with the resource view's context, attaching it under resource when
 * isSubView, and looks the ids up from there. Some fields take differently named ids: search_view
 * comes from search_layout and cancel_view from m_right_text_cancel_layout. Fields declared as
 * plain View need no cast.
 */
package com.syrino.ecs.ui.message.activity;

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

/**
 * 提供方法，获取AbstractInjector子实例，Activity/View创建时调用
 */

public class SearchShareDevicesActivity$$HSELEMENT<T extends SearchShareDevicesActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T target, Object resource, boolean isSubView) {
        // Stays null for ACTIVITY injections. For VIEW it is the inflated root, or the parent
        // itself when the layout was attached, since inflate returns the root it attaches to.
        Object result = null;
        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) resource;
            activity.setContentView(R.layout.activity_search_all_activity);
        } else if (type == InjectType.VIEW) {
            View view = (View) resource;
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            // Passing resource as the parent attaches the inflated layout to it at once; passing
            // null leaves the layout detached for the caller to place.
            result = inflater.inflate(R.layout.activity_search_all_activity, isSubView ? (ViewGroup) resource : null);
        }

        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) resource;
            target.m_right_text_cancel = (TextView) activity.findViewById(R.id.m_right_text_cancel);
            target.search_view = activity.findViewById(R.id.search_layout);
            target.m_right_text_btn_layout = (LinearLayout) activity.findViewById(R.id.m_right_text_btn_layout);
            target.cancel_view = activity.findViewById(R.id.m_right_text_cancel_layout);
            target.view_search = activity.findViewById(R.id.view_search);
            target.back_btn_layout = activity.findViewById(R.id.back_btn_layout);
            target.ll_no_data = activity.findViewById(R.id.ll_no_data);
            target.et_search = (EditText) activity.findViewById(R.id.et_search);
            target.ls_contact = (RecyclerView) activity.findViewById(R.id.ls_contact);
            target.view_delete = activity.findViewById(R.id.view_delete);
            target.title_bar_divider_line = activity.findViewById(R.id.title_bar_divider_line);
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.iv_notice = (View) activity.findViewById(R.id.iv_notice);
        } else if (type == InjectType.VIEW) {
            // With a parent, the new children are found under resource; without one, they are
            // found under the returned root.
            View view = isSubView ? (View) resource : (View) result;
            target.m_right_text_cancel = (TextView) view.findViewById(R.id.m_right_text_cancel);
            target.search_view = view.findViewById(R.id.search_layout);
            target.m_right_text_btn_layout = (LinearLayout) view.findViewById(R.id.m_right_text_btn_layout);
            target.cancel_view = view.findViewById(R.id.m_right_text_cancel_layout);
            target.view_search = view.findViewById(R.id.view_search);
            target.back_btn_layout = view.findViewById(R.id.back_btn_layout);
            target.ll_no_data = view.findViewById(R.id.ll_no_data);
            target.et_search = (EditText) view.findViewById(R.id.et_search);
            target.ls_contact = (RecyclerView) view.findViewById(R.id.ls_contact);
            target.view_delete = view.findViewById(R.id.view_delete);
            target.title_bar_divider_line = view.findViewById(R.id.title_bar_divider_line);
            target.title_text = (TextView) view.findViewById(R.id.title_text);
            target.iv_notice = (View) view.findViewById(R.id.iv_notice);
        }
        return result;
    }
}
