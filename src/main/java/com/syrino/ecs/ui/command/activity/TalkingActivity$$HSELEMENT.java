/*
 * Connects TalkingActivity to the layout R.layout.activity_talking and fills the activity's view
 * fields, for either an Activity host or a View host. inject first either sets the activity's
 * content view or inflates the layout under the source view. It then runs one of two matching
 * blocks of findViewById lookups, which differ only in which object they search. Each block stores
 * every result in a target field and registers the target as click listener on seven of the views.
 * The inflated view, or null, is returned to the caller.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * T is bounded by TalkingActivity so the code can write its package-private view fields directly.
 * That field access compiles only while this class stays in the same package as TalkingActivity.
 */
public class TalkingActivity$$HSELEMENT<T extends TalkingActivity>
        implements AbstractInjector<T> {
    @Override
    public Object inject(final InjectType type, final T target, final Object source, boolean root) {
        // Stays null on the ACTIVITY path, because setContentView gives nothing back to return.
        Object result = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_talking);
        } else if (type == InjectType.VIEW) {
            // With root true the layout is attached to source, and LayoutInflater returns source
            // itself. With root false nothing is attached, and the new layout root is returned for
            // the caller to place in a parent.
            result = LayoutInflater.from(((View) source).getContext())
                    .inflate(R.layout.activity_talking, (ViewGroup) (root ? source : null));
        }

        // Each cast must match the view class that activity_talking declares for that id, or a
        // ClassCastException is thrown here. An id absent from the layout leaves its field null.
        if (type == InjectType.ACTIVITY) {
            target.text_slience = (TextView) ((Activity) source).findViewById(R.id.text_slience);
            target.rl_hujiao = (RelativeLayout) ((Activity) source).findViewById(R.id.rl_hujiao);
            target.img_light = (ImageView) ((Activity) source).findViewById(R.id.img_light);
            target.img_switch = (ImageView) ((Activity) source).findViewById(R.id.img_switch);
            target.img_slience = (ImageView) ((Activity) source).findViewById(R.id.img_slience);
            target.rl_option = (RelativeLayout) ((Activity) source).findViewById(R.id.rl_option);
            target.tv_name = (TextView) ((Activity) source).findViewById(R.id.tv_name);
            target.img_capture = (ImageView) ((Activity) source).findViewById(R.id.img_capture);
            target.img_handfree = (ImageView) ((Activity) source).findViewById(R.id.img_handfree);
            target.tv_username = (TextView) ((Activity) source).findViewById(R.id.tv_username);
            target.playView = (TextureView) ((Activity) source).findViewById(R.id.playView);
            target.img_waizhi = (ImageView) ((Activity) source).findViewById(R.id.img_waizhi);
            target.switch_text = (TextView) ((Activity) source).findViewById(R.id.switch_text);
            target.talking_silence = (LinearLayout) ((Activity) source).findViewById(R.id.talking_silence);
            // target is passed as the View.OnClickListener, so taps on these views reach
            // TalkingActivity.onClick, which dispatches on the view id.
            target.talking_silence.setOnClickListener(target);
            target.qiehuan_img = (ImageView) ((Activity) source).findViewById(R.id.qiehuan_img);
            target.qiehuan_img.setOnClickListener(target);
            target.iv_head = (ImageView) ((Activity) source).findViewById(R.id.iv_head);
            target.up_network = (TextView) ((Activity) source).findViewById(R.id.up_network);
            target.talking_light = (LinearLayout) ((Activity) source).findViewById(R.id.talking_light);
            target.talking_light.setOnClickListener(target);
            target.talking_time = (TextView) ((Activity) source).findViewById(R.id.talking_time);
            target.tv_description = (TextView) ((Activity) source).findViewById(R.id.tv_description);
            target.talking_switch = (LinearLayout) ((Activity) source).findViewById(R.id.talking_switch);
            target.talking_waizhi = (LinearLayout) ((Activity) source).findViewById(R.id.talking_waizhi);
            target.talking_end = (TextView) ((Activity) source).findViewById(R.id.talking_end);
            target.talking_end.setOnClickListener(target);
            target.talking_capture = (LinearLayout) ((Activity) source).findViewById(R.id.talking_capture);
            target.talking_capture.setOnClickListener(target);
            // The field selfView is filled from id self_view, which is the id
            // TalkingActivity.onClick matches when the local preview is tapped.
            target.selfView = (TextureView) ((Activity) source).findViewById(R.id.self_view);
            target.gl_layout = (RelativeLayout) ((Activity) source).findViewById(R.id.gl_layout);
            target.talking_end2 = (TextView) ((Activity) source).findViewById(R.id.talking_end2);
            target.talking_end2.setOnClickListener(target);
            target.talking_handfree = (LinearLayout) ((Activity) source).findViewById(R.id.talking_handfree);
            target.talking_handfree.setOnClickListener(target);
            target.down_network = (TextView) ((Activity) source).findViewById(R.id.down_network);
        } else if (type == InjectType.VIEW) {
            // Searches source when root is true and the returned inflation otherwise. In the first
            // case source is the parent the layout was just attached to, so both reach the newly
            // inflated views.
            target.text_slience = (TextView) ((View) (root ? source : result)).findViewById(R.id.text_slience);
            target.rl_hujiao = (RelativeLayout) ((View) (root ? source : result)).findViewById(R.id.rl_hujiao);
            target.img_light = (ImageView) ((View) (root ? source : result)).findViewById(R.id.img_light);
            target.img_switch = (ImageView) ((View) (root ? source : result)).findViewById(R.id.img_switch);
            target.img_slience = (ImageView) ((View) (root ? source : result)).findViewById(R.id.img_slience);
            target.rl_option = (RelativeLayout) ((View) (root ? source : result)).findViewById(R.id.rl_option);
            target.tv_name = (TextView) ((View) (root ? source : result)).findViewById(R.id.tv_name);
            target.img_capture = (ImageView) ((View) (root ? source : result)).findViewById(R.id.img_capture);
            target.img_handfree = (ImageView) ((View) (root ? source : result)).findViewById(R.id.img_handfree);
            target.tv_username = (TextView) ((View) (root ? source : result)).findViewById(R.id.tv_username);
            target.playView = (TextureView) ((View) (root ? source : result)).findViewById(R.id.playView);
            target.img_waizhi = (ImageView) ((View) (root ? source : result)).findViewById(R.id.img_waizhi);
            target.switch_text = (TextView) ((View) (root ? source : result)).findViewById(R.id.switch_text);
            target.talking_silence = (LinearLayout) ((View) (root ? source : result)).findViewById(R.id.talking_silence);
            target.talking_silence.setOnClickListener(target);
            target.qiehuan_img = (ImageView) ((View) (root ? source : result)).findViewById(R.id.qiehuan_img);
            target.qiehuan_img.setOnClickListener(target);
            target.iv_head = (ImageView) ((View) (root ? source : result)).findViewById(R.id.iv_head);
            target.up_network = (TextView) ((View) (root ? source : result)).findViewById(R.id.up_network);
            target.talking_light = (LinearLayout) ((View) (root ? source : result)).findViewById(R.id.talking_light);
            target.talking_light.setOnClickListener(target);
            target.talking_time = (TextView) ((View) (root ? source : result)).findViewById(R.id.talking_time);
            target.tv_description = (TextView) ((View) (root ? source : result)).findViewById(R.id.tv_description);
            target.talking_switch = (LinearLayout) ((View) (root ? source : result)).findViewById(R.id.talking_switch);
            target.talking_waizhi = (LinearLayout) ((View) (root ? source : result)).findViewById(R.id.talking_waizhi);
            target.talking_end = (TextView) ((View) (root ? source : result)).findViewById(R.id.talking_end);
            target.talking_end.setOnClickListener(target);
            target.talking_capture = (LinearLayout) ((View) (root ? source : result)).findViewById(R.id.talking_capture);
            target.talking_capture.setOnClickListener(target);
            target.selfView = (TextureView) ((View) (root ? source : result)).findViewById(R.id.self_view);
            target.gl_layout = (RelativeLayout) ((View) (root ? source : result)).findViewById(R.id.gl_layout);
            target.talking_end2 = (TextView) ((View) (root ? source : result)).findViewById(R.id.talking_end2);
            target.talking_end2.setOnClickListener(target);
            target.talking_handfree = (LinearLayout) ((View) (root ? source : result)).findViewById(R.id.talking_handfree);
            target.talking_handfree.setOnClickListener(target);
            target.down_network = (TextView) ((View) (root ? source : result)).findViewById(R.id.down_network);
        }
        // For VIEW the caller gets the view to show or attach; for ACTIVITY it gets null.
        return result;
    }
}
