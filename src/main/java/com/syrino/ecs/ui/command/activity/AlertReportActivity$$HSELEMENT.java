/*
 * Binds the alert report screen's layout into an AlertReportActivity host, in one of two modes.
 * For ACTIVITY it sets the content view on the activity and looks the views up there. For VIEW it
 * inflates the layout and looks the views up in a container view. Either way it assigns the host's
 * view fields and registers the host as click listener on four of them. It returns the inflated
 * view in VIEW mode and null otherwise.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class AlertReportActivity$$HSELEMENT<T extends AlertReportActivity> implements AbstractInjector<T> {

    /**
     * Sets or inflates the layout and binds the views and click listeners to the host.
     * @return the inflated view for VIEW, null for ACTIVITY
     */
    @Override
    public Object inject(InjectType type, T host, Object source, boolean defaultSource) {

        // Stays null for ACTIVITY and for any type other than ACTIVITY or VIEW, so those callers
        // get null back. For those other types no fields are bound at all.
        Object sourceBinder = null;

        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_alert_report);
        } else if (type == InjectType.VIEW) {
            LayoutInflater inflater = LayoutInflater.from(((View) source).getContext());
            ViewGroup parent = null;
            // With defaultSource the layout is attached under the source view, and inflate with a
            // non-null root returns that root, so sourceBinder becomes source itself. Otherwise
            // the layout is inflated detached and its own root is returned.
            if (defaultSource) {
                parent = (ViewGroup) source;
            }
            sourceBinder = inflater.inflate(R.layout.activity_alert_report, parent);
        }

        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            host.bmapView = (MapView) activity.findViewById(R.id.bmapView);
            host.tv_level = (TextView) activity.findViewById(R.id.tv_level);
            // The host gets clicks for tv_level, tv_type, back_btn_layout and m_right_text_btn,
            // and its onClick dispatches on view id. Each lookup here is used at once, so an id
            // missing from the layout throws at this point.
            host.tv_level.setOnClickListener(host);
            host.m_right_text_btn_layout = (LinearLayout) activity.findViewById(R.id.m_right_text_btn_layout);
            host.edt_content = (EditText) activity.findViewById(R.id.edt_content);
            host.tv_type = (TextView) activity.findViewById(R.id.tv_type);
            host.tv_type.setOnClickListener(host);
            host.edt_title = (EditText) activity.findViewById(R.id.edt_title);
            host.title_text = (TextView) activity.findViewById(R.id.title_text);
            host.back_btn_layout = (LinearLayout) activity.findViewById(R.id.back_btn_layout);
            host.back_btn_layout.setOnClickListener(host);
            host.m_right_text_btn = (TextView) activity.findViewById(R.id.m_right_text_btn);
            host.m_right_text_btn.setOnClickListener(host);
        } else if (type == InjectType.VIEW) {
            // Searches the source when the layout was attached to it, otherwise the detached
            // inflated root.
            View sourceView;
            if (defaultSource) {
                sourceView = (View) source;
            } else {
                sourceView = (View) sourceBinder;
            }
            // Mirrors the ACTIVITY branch line for line, so a view added to one branch must also
            // be added to the other.
            host.bmapView = (MapView) sourceView.findViewById(R.id.bmapView);
            host.tv_level = (TextView) sourceView.findViewById(R.id.tv_level);
            host.tv_level.setOnClickListener(host);
            host.m_right_text_btn_layout = (LinearLayout) sourceView.findViewById(R.id.m_right_text_btn_layout);
            host.edt_content = (EditText) sourceView.findViewById(R.id.edt_content);
            host.tv_type = (TextView) sourceView.findViewById(R.id.tv_type);
            host.tv_type.setOnClickListener(host);
            host.edt_title = (EditText) sourceView.findViewById(R.id.edt_title);
            host.title_text = (TextView) sourceView.findViewById(R.id.title_text);
            host.back_btn_layout = (LinearLayout) sourceView.findViewById(R.id.back_btn_layout);
            host.back_btn_layout.setOnClickListener(host);
            host.m_right_text_btn = (TextView) sourceView.findViewById(R.id.m_right_text_btn);
            host.m_right_text_btn.setOnClickListener(host);
        }
        return sourceBinder;
    }
}
