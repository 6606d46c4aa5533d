/*
 * Binds the activity_local_play layout to a MediaLocalVideoPlayActivity. It either sets the layout
 * as an activity's content or inflates it for a given view, then looks up each widget by id and
 * stores it in the matching field of the target. The volume, back and play/pause widgets are given
 * the target itself as click listener. The target's onClick then tells these widgets apart by view
 * id. For VIEW injection the method returns the view that holds the layout; for every other type
 * it returns null.
 */
package com.syrino.ecs.ui.upload;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class MediaLocalVideoPlayActivity$$HSELEMENT<T extends MediaLocalVideoPlayActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType injectType, final T t, Object source, boolean attachToRoot) {
        // Stays null for ACTIVITY because widget lookups then go through the activity rather than
        // a returned view.
        View view;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_local_play);
            view = null;
        } else if (injectType == InjectType.VIEW) {
            // With attachToRoot the layout is added under source, and inflate returns source
            // itself. Without it the inflated root is returned detached, so the caller has to add
            // it to a parent.
            view = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.activity_local_play, attachToRoot ? (ViewGroup) source : null);
        } else {
            // Any other injection type inflates nothing and binds no fields, and returns null.
            view = null;
        }
        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            t.ll_operation = (LinearLayout) activity.findViewById(R.id.ll_operation);
            t.text_start_time = (TextView) activity.findViewById(R.id.text_start_time);
            t.play_seekbar = (SeekBar) activity.findViewById(R.id.play_seekbar);
            t.text_stop_time = (TextView) activity.findViewById(R.id.text_stop_time);
            t.play_video_volume = (ImageView) activity.findViewById(R.id.play_video_volume);
            // Passing t as the listener requires the target to be a View.OnClickListener.
            t.play_video_volume.setOnClickListener(t);
            t.video_texture = (TextureView) activity.findViewById(R.id.video_texture);
            t.video_back_btn = activity.findViewById(R.id.video_back_btn);
            t.video_back_btn.setOnClickListener(t);
            t.btn_play_pause = (ImageView) activity.findViewById(R.id.btn_play_pause);
            t.btn_play_pause.setOnClickListener(t);
        } else if (injectType == InjectType.VIEW) {
            if (attachToRoot) {
                // Points the lookups at the container that now holds the inflated layout.
                view = (View) source;
            }
            // When attachToRoot is false, view is the detached root returned by inflate above, so
            // ids are found inside it.
            t.ll_operation = (LinearLayout) view.findViewById(R.id.ll_operation);
            t.text_start_time = (TextView) view.findViewById(R.id.text_start_time);
            t.play_seekbar = (SeekBar) view.findViewById(R.id.play_seekbar);
            t.text_stop_time = (TextView) view.findViewById(R.id.text_stop_time);
            t.play_video_volume = (ImageView) view.findViewById(R.id.play_video_volume);
            t.play_video_volume.setOnClickListener(t);
            t.video_texture = (TextureView) view.findViewById(R.id.video_texture);
            t.video_back_btn = view.findViewById(R.id.video_back_btn);
            t.video_back_btn.setOnClickListener(t);
            t.btn_play_pause = (ImageView) view.findViewById(R.id.btn_play_pause);
            t.btn_play_pause.setOnClickListener(t);
        }
        return view;
    }
}
