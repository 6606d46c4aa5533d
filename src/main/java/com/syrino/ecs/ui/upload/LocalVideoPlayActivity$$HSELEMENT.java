/*
 * Binds the activity_localvideo_play layout to a LocalVideoPlayActivity host and fills the host's
 * widget fields from it. In ACTIVITY mode the layout becomes the activity's content view and views
 * are looked up on the activity. In VIEW mode the layout is inflated with the source view's
 * context, attached to the source only when attachToRoot is set, and views are looked up on the
 * source or on the new root. In both modes the host becomes the click listener of the volume, back
 * and play/pause views.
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

public class LocalVideoPlayActivity$$HSELEMENT<T extends com.syrino.ecs.ui.upload.LocalVideoPlayActivity>
        implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T host, Object source, boolean attachToRoot) {
        View contentView = null;
        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            activity.setContentView(R.layout.activity_localvideo_play);
        } else if (type == InjectType.VIEW) {
            View view = (View) source;
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            // With attachToRoot the source is passed as the parent, and LayoutInflater then
            // returns that parent, so contentView is the source itself. Otherwise the unattached
            // new root is returned.
            contentView = inflater.inflate(R.layout.activity_localvideo_play, (ViewGroup) (attachToRoot ? source : null));
        }
        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            host.up_network = (TextView) activity.findViewById(R.id.up_network);
            host.ll_operation = (LinearLayout) activity.findViewById(R.id.ll_operation);
            host.text_start_time = (TextView) activity.findViewById(R.id.text_start_time);
            host.play_seekbar = (SeekBar) activity.findViewById(R.id.play_seekbar);
            host.text_stop_time = (TextView) activity.findViewById(R.id.text_stop_time);
            host.play_video_volume = (ImageView) activity.findViewById(R.id.play_video_volume);
            // The host's onClick receives taps on this view, and on the two below, through their
            // ids.
            host.play_video_volume.setOnClickListener(host);
            host.texttureView = (TextureView) activity.findViewById(R.id.texttureView);
            host.exit_video = activity.findViewById(R.id.exit_video);
            host.video_back_btn = activity.findViewById(R.id.video_back_btn);
            host.video_back_btn.setOnClickListener(host);
            host.btn_play_pause = (ImageView) activity.findViewById(R.id.btn_play_pause);
            host.btn_play_pause.setOnClickListener(host);
            host.down_network = (TextView) activity.findViewById(R.id.down_network);
        } else if (type == InjectType.VIEW) {
            // When attached, the inflated views live under the source, so the lookup starts there.
            // Otherwise it starts at the detached root just inflated.
            View view = (View) (attachToRoot ? source : contentView);
            host.up_network = (TextView) view.findViewById(R.id.up_network);
            host.ll_operation = (LinearLayout) view.findViewById(R.id.ll_operation);
            host.text_start_time = (TextView) view.findViewById(R.id.text_start_time);
            host.play_seekbar = (SeekBar) view.findViewById(R.id.play_seekbar);
            host.text_stop_time = (TextView) view.findViewById(R.id.text_stop_time);
            host.play_video_volume = (ImageView) view.findViewById(R.id.play_video_volume);
            host.play_video_volume.setOnClickListener(host);
            host.texttureView = (TextureView) view.findViewById(R.id.texttureView);
            host.exit_video = view.findViewById(R.id.exit_video);
            host.video_back_btn = view.findViewById(R.id.video_back_btn);
            host.video_back_btn.setOnClickListener(host);
            host.btn_play_pause = (ImageView) view.findViewById(R.id.btn_play_pause);
            host.btn_play_pause.setOnClickListener(host);
            host.down_network = (TextView) view.findViewById(R.id.down_network);
        }
        // The result is null in ACTIVITY mode because setContentView hands back no view.
        return contentView;
    }

}
