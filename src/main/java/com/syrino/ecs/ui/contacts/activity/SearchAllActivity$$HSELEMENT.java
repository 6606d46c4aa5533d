/*
 * Inflates the search layout and fills the view fields of a SearchAllActivity from it. For
 * InjectType.ACTIVITY the layout becomes the activity's content view and each field is looked up
 * through the activity. For InjectType.VIEW the layout is inflated with the source view's context
 * and the fields are looked up in that tree. Any other type value inflates nothing and leaves the
 * fields as they were. The caller gets the inflated view back in VIEW mode and null otherwise.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * Typed to SearchAllActivity or a subclass, so the package-private fields of the target can be
 * assigned directly from this package.
 */
public class SearchAllActivity$$HSELEMENT<T extends SearchAllActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType type, T target, Object source, boolean isRootView) {
        // Stays null in ACTIVITY mode, because setContentView returns nothing, so null is what the
        // caller receives there.
        View view = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_search_all_activity);
        } else if (type == InjectType.VIEW) {
            LayoutInflater inflater = LayoutInflater.from(((View) source).getContext());
            // With isRootView true the layout is attached to the source group, and inflate then
            // returns that group, so view ends up as the source itself. Otherwise the tree is
            // inflated detached, with no layout params taken from a parent.
            ViewGroup group = isRootView ? (ViewGroup) source : null;
            view = inflater.inflate(R.layout.activity_search_all_activity, group);
        }
        if (type == InjectType.ACTIVITY) {
            Activity sourceActivity = (Activity) source;
            // A lookup yields null when the id is absent from the current content, which leaves
            // that field null. The casts throw ClassCastException if an id names a widget of
            // another type.
            target.m_right_text_cancel = (TextView) sourceActivity.findViewById(R.id.m_right_text_cancel);
            target.ls_contact = (RecyclerView) sourceActivity.findViewById(R.id.ls_contact);
            target.search_view = sourceActivity.findViewById(R.id.search_layout);
            target.view_delete = sourceActivity.findViewById(R.id.view_delete);
            target.cancel_view = sourceActivity.findViewById(R.id.m_right_text_cancel_layout);
            target.title_bar_divider_line = sourceActivity.findViewById(R.id.title_bar_divider_line);
            target.title_text = (TextView) sourceActivity.findViewById(R.id.title_text);
            target.iv_notice = sourceActivity.findViewById(R.id.iv_notice);
            target.view_search = sourceActivity.findViewById(R.id.view_search);
            target.back_btn_layout = sourceActivity.findViewById(R.id.back_btn_layout);
            target.ll_no_data = sourceActivity.findViewById(R.id.ll_no_data);
            target.et_search = (EditText) sourceActivity.findViewById(R.id.et_search);
        } else if (type == InjectType.VIEW) {
            // For a root view the lookups run on the source, which now holds the inflated
            // children. Otherwise they run on the detached tree inflated just above.
            View sourceView = isRootView ? (View) source : view;
            target.m_right_text_cancel = (TextView) sourceView.findViewById(R.id.m_right_text_cancel);
            target.ls_contact = (RecyclerView) sourceView.findViewById(R.id.ls_contact);
            target.search_view = sourceView.findViewById(R.id.search_layout);
            target.view_delete = sourceView.findViewById(R.id.view_delete);
            target.cancel_view = sourceView.findViewById(R.id.m_right_text_cancel_layout);
            target.title_bar_divider_line = sourceView.findViewById(R.id.title_bar_divider_line);
            target.title_text = (TextView) sourceView.findViewById(R.id.title_text);
            target.iv_notice = sourceView.findViewById(R.id.iv_notice);
            target.view_search = sourceView.findViewById(R.id.view_search);
            target.back_btn_layout = sourceView.findViewById(R.id.back_btn_layout);
            target.ll_no_data = sourceView.findViewById(R.id.ll_no_data);
            target.et_search = (EditText) sourceView.findViewById(R.id.et_search);
        }
        return view;
    }
}
