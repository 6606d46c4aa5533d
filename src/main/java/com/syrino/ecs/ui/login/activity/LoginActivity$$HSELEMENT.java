/*
 * Binds the login layout to a LoginActivity instance. inject sets the activity's content view or
 * inflates the layout under a given view, then looks up every widget by id into the matching field
 * of t. The login button, the server-address link, the offline-login button and the title get t as
 * click listener. The name box, password box and two layouts are only looked up. LoginActivity
 * reads these fields in initData without assigning them, so injection must happen first.
 */
package com.syrino.ecs.ui.login.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class LoginActivity$$HSELEMENT<T extends com.syrino.ecs.ui.login.activity.LoginActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T t, Object source, boolean Attach) {
        View view = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_login);
        } else if (injectType == InjectType.VIEW) {
            // With Attach true, inflate attaches the tree to source and returns source; with
            // false, the detached root is stored in view.
            view = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.activity_login, Attach ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            Activity findViewSrc = ((Activity) source);
            // The casts are checked at runtime: if an id names a widget of another type in the
            // layout, injection throws ClassCastException here.
            t.m_login_btn = ((android.widget.Button)(findViewSrc.findViewById(R.id.m_login_btn)));
                t.m_login_btn.setOnClickListener(t);
            // Field names differ from ids here: mNameInputBox comes from m_name_input_box, and
            // mPwInputBox below comes from m_pw_input_box.
            t.mNameInputBox = ((android.widget.EditText)(findViewSrc.findViewById(R.id.m_name_input_box)));
            t.activity_login_to_seturl = ((android.widget.TextView)(findViewSrc.findViewById(R.id.activity_login_to_seturl)));
                t.activity_login_to_seturl.setOnClickListener(t);
            t.un_login_line = ((android.widget.Button)(findViewSrc.findViewById(R.id.un_login_line)));
                t.un_login_line.setOnClickListener(t);
            t.m_name_input_box_layout = ((android.widget.LinearLayout)(findViewSrc.findViewById(R.id.m_name_input_box_layout)));
            t.mPwInputBox = ((android.widget.EditText)(findViewSrc.findViewById(R.id.m_pw_input_box)));
            // tv_title gets t as listener, yet LoginActivity.onWidgetClick has no case for
            // R.id.tv_title.
            t.tv_title = ((android.widget.TextView)(findViewSrc.findViewById(R.id.tv_title)));
                t.tv_title.setOnClickListener(t);
            t.password_input = ((android.widget.LinearLayout)(findViewSrc.findViewById(R.id.password_input)));
        } else if (injectType == InjectType.VIEW) {
            // Ids are searched under source when it now holds the attached tree, otherwise under
            // the detached root.
            View findViewSrc = Attach ? (View) source: view;
            t.m_login_btn = ((android.widget.Button)(findViewSrc.findViewById(R.id.m_login_btn)));
                t.m_login_btn.setOnClickListener(t);
            t.mNameInputBox = ((android.widget.EditText)(findViewSrc.findViewById(R.id.m_name_input_box)));
            t.activity_login_to_seturl = ((android.widget.TextView)(findViewSrc.findViewById(R.id.activity_login_to_seturl)));
                t.activity_login_to_seturl.setOnClickListener(t);
            t.un_login_line = ((android.widget.Button)(findViewSrc.findViewById(R.id.un_login_line)));
                t.un_login_line.setOnClickListener(t);
            t.m_name_input_box_layout = ((android.widget.LinearLayout)(findViewSrc.findViewById(R.id.m_name_input_box_layout)));
            t.mPwInputBox = ((android.widget.EditText)(findViewSrc.findViewById(R.id.m_pw_input_box)));
            t.tv_title = ((android.widget.TextView)(findViewSrc.findViewById(R.id.tv_title)));
                t.tv_title.setOnClickListener(t);
            t.password_input = ((android.widget.LinearLayout)(findViewSrc.findViewById(R.id.password_input)));
        }
        // Null for ACTIVITY injection or for an unhandled injectType.
        return view;
    }
}
