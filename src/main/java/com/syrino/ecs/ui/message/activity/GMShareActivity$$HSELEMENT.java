/*
 * Binds GMShareActivity to its layout and copies its widgets into the activity's package-visible
 * fields. For an ACTIVITY injection it calls setContentView on the activity, looks each id up from
 * it and returns null. For a VIEW injection it inflates the same layout with the resource view's
 * context, attaching it under resource when isSubView, looks the ids up from resource or from the
 * inflated root, and returns that view. The exit_check field is filled from the checklist_but id,
 * which is also the id GMShareActivity.onClick switches on.
 */
package com.syrino.ecs.ui.message.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * 提供方法，获取AbstractInjector子实例，Activity/View创建时调用
 */

public class GMShareActivity$$HSELEMENT<T extends GMShareActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T target, Object resource, boolean isSubView) {
        // Stays null for ACTIVITY injections. For VIEW it holds what inflate returns: the parent
        // itself when a parent is passed, because inflate attaches the layout and returns the root
        // in that case.
        Object result = null;
        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) resource;
            activity.setContentView(R.layout.activity_sharevideo);
        } else if (type == InjectType.VIEW) {
            View view = (View) resource;
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            result = inflater.inflate(R.layout.activity_sharevideo, isSubView ? (ViewGroup) resource : null);
        }

        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) resource;
            target.up_network = (TextView) activity.findViewById(R.id.up_network);
            target.talking_silence = (ImageView) activity.findViewById(R.id.talking_silence);
            target.stop_voice = (LinearLayout) activity.findViewById(R.id.stop_voice);
            target.shared_video = (TextView) activity.findViewById(R.id.shared_video);
            target.exit_check = (LinearLayout) activity.findViewById(R.id.checklist_but);
            target.add_command = (TextView) activity.findViewById(R.id.add_command);
            target.captureView = (TextureView) activity.findViewById(R.id.captureView);
            target.down_network = (TextView) activity.findViewById(R.id.down_network);
        } else if (type == InjectType.VIEW) {
            // When the layout was attached under resource, the ids are searched from that parent,
            // which now holds the inflated children. Otherwise they are searched from the detached
            // root that inflate returned.
            View view = isSubView ? (View) resource : (View) result;
            target.up_network = (TextView) view.findViewById(R.id.up_network);
            target.talking_silence = (ImageView) view.findViewById(R.id.talking_silence);
            target.stop_voice = (LinearLayout) view.findViewById(R.id.stop_voice);
            target.shared_video = (TextView) view.findViewById(R.id.shared_video);
            target.exit_check = (LinearLayout) view.findViewById(R.id.checklist_but);
            target.add_command = (TextView) view.findViewById(R.id.add_command);
            target.captureView = (TextureView) view.findViewById(R.id.captureView);
            target.down_network = (TextView) view.findViewById(R.id.down_network);
        }
        return result;
    }
}
