/*
 * Binds the password-creation layout to a CreatePasswordActivity instance. inject either sets the
 * activity's content view or inflates the same layout under a given view. It then looks up each
 * widget by id, stores it in the matching field of t, and makes t the click listener for the
 * confirm button and the back layout. CreatePasswordActivity never assigns these fields itself, so
 * it relies on this injection running first.
 */
package com.syrino.ecs.ui.login.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class CreatePasswordActivity$$HSELEMENT<T extends com.syrino.ecs.ui.login.activity.CreatePasswordActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T t, Object source, boolean Attach) {
        View view = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_create_pwd);
        } else if (injectType == InjectType.VIEW) {
            // With Attach true the layout is inflated straight into source, so inflate returns
            // source itself; with false it is inflated detached and its new root is kept in view.
            view = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.activity_create_pwd, Attach ? (ViewGroup) source : null);
        }
        // Both branches fill the same fields; only the object searched for ids differs.
        if (injectType == InjectType.ACTIVITY) {
            Activity findViewSrc = ((Activity) source);
            t.create_edit_text = ((android.widget.EditText)(findViewSrc.findViewById(R.id.create_edit_text)));
            t.confirm_edit_text = ((android.widget.EditText)(findViewSrc.findViewById(R.id.confirm_edit_text)));
            t.title_text = ((android.widget.TextView)(findViewSrc.findViewById(R.id.title_text)));
            t.btn_confirm = ((android.widget.TextView)(findViewSrc.findViewById(R.id.btn_confirm)));
                // t serves as the listener for just these two widgets; the text fields and title
                // get none.
                t.btn_confirm.setOnClickListener(t);
            t.back_btn_layout = ((android.widget.LinearLayout)(findViewSrc.findViewById(R.id.back_btn_layout)));
                t.back_btn_layout.setOnClickListener(t);
        } else if (injectType == InjectType.VIEW) {
            // When attached, the inflated tree lives under source, so ids are searched there;
            // otherwise they are searched in the detached root.
            View findViewSrc = Attach ? (View) source: view;
            t.create_edit_text = ((android.widget.EditText)(findViewSrc.findViewById(R.id.create_edit_text)));
            t.confirm_edit_text = ((android.widget.EditText)(findViewSrc.findViewById(R.id.confirm_edit_text)));
            t.title_text = ((android.widget.TextView)(findViewSrc.findViewById(R.id.title_text)));
            t.btn_confirm = ((android.widget.TextView)(findViewSrc.findViewById(R.id.btn_confirm)));
                t.btn_confirm.setOnClickListener(t);
            t.back_btn_layout = ((android.widget.LinearLayout)(findViewSrc.findViewById(R.id.back_btn_layout)));
                t.back_btn_layout.setOnClickListener(t);
        }
        // Null for ACTIVITY injection, and for any other injectType, since neither branch runs
        // then.
        return view;
    }
}
