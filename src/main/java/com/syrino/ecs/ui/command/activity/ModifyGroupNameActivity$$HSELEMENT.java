/*
 * Binds ModifyGroupNameActivity to the group-rename layout. For an activity it sets the layout as
 * the content view. For a view container it inflates the layout. It then finds the title bar
 * widgets and the two name fields by id and stores each in the target's fields. The return value
 * is the inflated view for VIEW and null otherwise.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class ModifyGroupNameActivity$$HSELEMENT<T extends ModifyGroupNameActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T target, Object container, boolean root) {
        // This stays null unless type is VIEW, so null is returned for activities.
        View view0 = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) container).setContentView(R.layout.activity_modify_group);
        } else if (type == InjectType.VIEW) {
            // When root is true, inflate attaches to container and returns container itself rather
            // than the layout's own root.
            view0 = LayoutInflater.from(((View) container).getContext()).inflate(R.layout.activity_modify_group, root ? (ViewGroup) container : null);
        }
        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) container;
            // The clickable right-hand container and its label TextView are stored separately; the
            // activity listens on the container.
            target.m_right_text_btn_layout = (LinearLayout) activity.findViewById(R.id.m_right_text_btn_layout);
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout) activity.findViewById(R.id.back_btn_layout);
            target.et_name_new = (EditText) activity.findViewById(R.id.et_name_new);
            target.et_name_before = (EditText) activity.findViewById(R.id.et_name_before);
            target.m_right_text_btn = (TextView) activity.findViewById(R.id.m_right_text_btn);
        } else if (type == InjectType.VIEW) {
            // With root true, lookups search the container, which now holds the inflated layout;
            // otherwise they search the detached view.
            View view = root ? (View) container : view0;
            target.m_right_text_btn_layout = (LinearLayout) view.findViewById(R.id.m_right_text_btn_layout);
            target.title_text = (TextView) view.findViewById(R.id.title_text);
            target.back_btn_layout = (LinearLayout) view.findViewById(R.id.back_btn_layout);
            target.et_name_new = (EditText) view.findViewById(R.id.et_name_new);
            target.et_name_before = (EditText) view.findViewById(R.id.et_name_before);
            target.m_right_text_btn = (TextView) view.findViewById(R.id.m_right_text_btn);
        }
        return view0;
    }
}
