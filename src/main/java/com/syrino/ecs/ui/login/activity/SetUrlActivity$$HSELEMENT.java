/*
 * Binds the server-address layout to a SetUrlActivity instance. inject sets the activity's content
 * view or inflates the layout under a given view, then copies widgets found by id into the fields
 * of t. t becomes the click listener for save, back and test. The three input boxes and the title
 * are only looked up. SetUrlActivity reads these fields in initData, so injection must come first.
 */
package com.syrino.ecs.ui.login.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class SetUrlActivity$$HSELEMENT<T extends com.syrino.ecs.ui.login.activity.SetUrlActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, T t, Object source, boolean Attach) {
        View view = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_set_url);
        } else if (injectType == InjectType.VIEW) {
            // Attach true inflates into source and returns it; false leaves the new root detached
            // in view.
            view = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.activity_set_url, Attach ? (ViewGroup) source : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            Activity findViewSrc = ((Activity) source);
            t.tv_save = ((android.widget.TextView)(findViewSrc.findViewById(R.id.tv_save)));
                t.tv_save.setOnClickListener(t);
            // Field names differ from ids: address_editText reads activity_input_address,
            // path_editText reads activity_input_path and holds the port, and input_http reads
            // activity_input_http.
            t.address_editText = ((android.widget.EditText)(findViewSrc.findViewById(R.id.activity_input_address)));
            t.path_editText = ((android.widget.EditText)(findViewSrc.findViewById(R.id.activity_input_path)));
            t.title_text = ((android.widget.TextView)(findViewSrc.findViewById(R.id.title_text)));
            t.input_http = ((android.widget.EditText)(findViewSrc.findViewById(R.id.activity_input_http)));
            t.back_btn_layout = ((android.widget.LinearLayout)(findViewSrc.findViewById(R.id.back_btn_layout)));
                t.back_btn_layout.setOnClickListener(t);
            // tv_ip_test is wired like tv_save; SetUrlActivity tells the two apart by id.
            t.tv_ip_test = ((android.widget.TextView)(findViewSrc.findViewById(R.id.tv_ip_test)));
                t.tv_ip_test.setOnClickListener(t);
        } else if (injectType == InjectType.VIEW) {
            // Attached trees are searched from source, detached ones from their own root.
            View findViewSrc = Attach ? (View) source: view;
            t.tv_save = ((android.widget.TextView)(findViewSrc.findViewById(R.id.tv_save)));
                t.tv_save.setOnClickListener(t);
            t.address_editText = ((android.widget.EditText)(findViewSrc.findViewById(R.id.activity_input_address)));
            t.path_editText = ((android.widget.EditText)(findViewSrc.findViewById(R.id.activity_input_path)));
            t.title_text = ((android.widget.TextView)(findViewSrc.findViewById(R.id.title_text)));
            t.input_http = ((android.widget.EditText)(findViewSrc.findViewById(R.id.activity_input_http)));
            t.back_btn_layout = ((android.widget.LinearLayout)(findViewSrc.findViewById(R.id.back_btn_layout)));
                t.back_btn_layout.setOnClickListener(t);
            t.tv_ip_test = ((android.widget.TextView)(findViewSrc.findViewById(R.id.tv_ip_test)));
                t.tv_ip_test.setOnClickListener(t);
        }
        // Null unless a detached or attached VIEW inflation happened.
        return view;
    }
}
