/*
 * Binds OnkeyCheckActivity's activity_onkeycheck layout and assigns its twelve view fields by id.
 * For InjectType.ACTIVITY the layout becomes the source activity's content, and the views are
 * looked up in that activity. For InjectType.VIEW the layout is inflated with the source view's
 * context and attached to the source when attach is true. Its views are then looked up in the
 * source or in the newly inflated root. Any other type does nothing and returns null.
 */
package com.syrino.ecs.ui.command.activity;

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

public class OnkeyCheckActivity$$HSELEMENT<T extends OnkeyCheckActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(final InjectType type, final T target, final Object source, final boolean attach) {
        // Stays null on the ACTIVITY path, so only the VIEW path returns a view.
        android.view.View view = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_onkeycheck);
        } else if (type == InjectType.VIEW) {
            final android.content.Context context = ((View) source).getContext();
            // With attach true, inflate adds the layout to source and returns source; with false,
            // the new layout root is returned unattached.
            view = LayoutInflater.from(context).inflate(R.layout.activity_onkeycheck, (ViewGroup) (attach ? source : null));
        }
        if (type == InjectType.ACTIVITY) {
            final Activity activity = (Activity) source;
            target.talking_silence = (ImageView) activity.findViewById(R.id.talking_silence);
            target.up_network = (TextView) activity.findViewById(R.id.up_network);
            target.talking_time = (TextView) activity.findViewById(R.id.talking_time);
            target.stop_voice = (LinearLayout) activity.findViewById(R.id.stop_voice);
            target.check_List = (LinearLayout) activity.findViewById(R.id.check_List);
            target.exit_check = (TextView) activity.findViewById(R.id.exit_check);
            target.checklist_but = (TextView) activity.findViewById(R.id.checklist_but);
            target.video_talking = (LinearLayout) activity.findViewById(R.id.video_talking);
            target.add_command = (TextView) activity.findViewById(R.id.add_command);
            target.captureView = (TextureView) activity.findViewById(R.id.captureView);
            target.down_network = (TextView) activity.findViewById(R.id.down_network);
            target.start_talking = (LinearLayout) activity.findViewById(R.id.start_talking);
        } else if (type == InjectType.VIEW) {
            // When attached, the views sit under source, so the lookup starts there; otherwise the
            // detached inflated root is searched.
            final View view3 = attach ? (View) source : view;
            target.talking_silence = (ImageView) view3.findViewById(R.id.talking_silence);
            target.up_network = (TextView) view3.findViewById(R.id.up_network);
            target.talking_time = (TextView) view3.findViewById(R.id.talking_time);
            target.stop_voice = (LinearLayout) view3.findViewById(R.id.stop_voice);
            target.check_List = (LinearLayout) view3.findViewById(R.id.check_List);
            target.exit_check = (TextView) view3.findViewById(R.id.exit_check);
            target.checklist_but = (TextView) view3.findViewById(R.id.checklist_but);
            target.video_talking = (LinearLayout) view3.findViewById(R.id.video_talking);
            target.add_command = (TextView) view3.findViewById(R.id.add_command);
            target.captureView = (TextureView) view3.findViewById(R.id.captureView);
            target.down_network = (TextView) view3.findViewById(R.id.down_network);
            target.start_talking = (LinearLayout) view3.findViewById(R.id.start_talking);
        }
        // A failed lookup leaves the matching field null, and each cast throws ClassCastException
        // if the view with that id has a different type.
        return view;
    }
}
