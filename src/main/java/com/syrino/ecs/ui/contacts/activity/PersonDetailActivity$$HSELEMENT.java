/*
 * Binds the person-detail layout's widgets into the fields of a PersonDetailActivity (or subclass)
 * instance. inject first attaches the layout, either as the activity's content view or by
 * inflating it from a view's context. It then looks up each widget by id in the matching root and
 * stores it in the target's package-visible fields. It also registers the target as the click
 * listener of the video-talk entry. Only the VIEW mode returns the inflated view; the ACTIVITY
 * mode returns null.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class PersonDetailActivity$$HSELEMENT<T extends PersonDetailActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType type, final T target, Object source, boolean isChildView) {
        // Stays null in ACTIVITY mode, which is why that mode hands back null to its caller.
        View view = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_person_detail);
        }
        if (type == InjectType.VIEW) {
            // With a non-null root, LayoutInflater.inflate attaches the layout to that root and
            // returns the root itself. So for a child view, view is source; otherwise it is a new
            // detached tree.
            view = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.activity_person_detail, isChildView ? ((ViewGroup) source) : null);
        }
        if (type == InjectType.ACTIVITY) {
            final Activity activity = (Activity) source;
            target.back_btn = activity.findViewById(R.id.back_btn_layout);
            target.tv_status = (TextView) activity.findViewById(R.id.tv_status);
            target.iv_head = (ImageView) activity.findViewById(R.id.iv_head);
            target.save_collection = activity.findViewById(R.id.save_collection);
            target.tv_phone = (TextView) activity.findViewById(R.id.tv_phone);
            target.tv_company = (TextView) activity.findViewById(R.id.tv_company);
            target.tv_depart = (TextView) activity.findViewById(R.id.tv_depart);
            target.view_line_detail = activity.findViewById(R.id.view_line_detail);
            target.tv_zhiwei = (TextView) activity.findViewById(R.id.tv_zhiwei);
            target.video_talking_tv = activity.findViewById(R.id.video_talking_tv);
            // Only the video-talk view gets its click listener here; the other clickable views are
            // wired in the activity's initListener.
            target.video_talking_tv.setOnClickListener((PersonDetailActivity) target);
            target.collection_icon = (ImageView) activity.findViewById(R.id.collection_icon);
            target.tv_name = (TextView) activity.findViewById(R.id.tv_name);
            target.chat_layout = (RelativeLayout) activity.findViewById(R.id.chat_layout);
            target.send_message = (TextView) activity.findViewById(R.id.send_message);
        } else if (type == InjectType.VIEW) {
            // Chooses the root to search: the source view when the layout was attached under it,
            // otherwise the freshly inflated tree. The lookups below then mirror the ACTIVITY
            // branch one for one.
            final View view1 = isChildView ? (View) source : view;
            {
                target.back_btn = view1.findViewById(R.id.back_btn_layout);
                target.tv_status = (TextView) view1.findViewById(R.id.tv_status);
                target.iv_head = (ImageView) view1.findViewById(R.id.iv_head);
                target.save_collection = view1.findViewById(R.id.save_collection);
                target.tv_phone = (TextView) view1.findViewById(R.id.tv_phone);
                target.tv_company = (TextView) view1.findViewById(R.id.tv_company);
                target.tv_depart = (TextView) view1.findViewById(R.id.tv_depart);
                target.view_line_detail = view1.findViewById(R.id.view_line_detail);
                target.tv_zhiwei = (TextView) view1.findViewById(R.id.tv_zhiwei);
                target.video_talking_tv = view1.findViewById(R.id.video_talking_tv);
                target.video_talking_tv.setOnClickListener((PersonDetailActivity) target);
                target.collection_icon = (ImageView) view1.findViewById(R.id.collection_icon);
                target.tv_name = (TextView) view1.findViewById(R.id.tv_name);
                target.chat_layout = (RelativeLayout) view1.findViewById(R.id.chat_layout);
                target.send_message = (TextView) view1.findViewById(R.id.send_message);
            }
        }
        return view;
    }
}
