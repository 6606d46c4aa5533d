/*
 * Binds the helper screen's layout to an OnkeyHelperActivity instance. inject installs or inflates
 * activity_onkey_helper, looks up each widget by id, stores it in the target's package-visible
 * fields, and registers the target as click listener on six of those widgets. The ACTIVITY and
 * VIEW branches do the same lookups against different roots, so both must be edited together when
 * a view is added or renamed. The returned View is non-null only on the VIEW path.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * T is bounded by OnkeyHelperActivity. Because setOnClickListener(target) is called, that type has
 * to be a View.OnClickListener, and its onClick then dispatches on the clicked view's id.
 */
public class OnkeyHelperActivity$$HSELEMENT<T extends OnkeyHelperActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType type, T target, Object source, boolean attachToRoot) {
        // Stays null on the ACTIVITY path and for any InjectType other than ACTIVITY or VIEW. For
        // those other types the target is left untouched and null is returned.
        View view = null;
        // The layout has to be installed first, because the findViewById lookups below can only
        // find these ids once setContentView or inflate has run.
        if (type == InjectType.ACTIVITY) {
            ((Activity) source).setContentView(R.layout.activity_onkey_helper);
        } else if (type == InjectType.VIEW) {
            // With attachToRoot true, LayoutInflater.inflate adds the layout to source and returns
            // source itself. With false it returns the new, unattached layout root, and source is
            // used only for its Context.
            view = LayoutInflater.from(((View) source).getContext()).inflate(R.layout.activity_onkey_helper,
                    attachToRoot ? (ViewGroup) source : null, attachToRoot);
        }

        if (type == InjectType.ACTIVITY) {
            Activity activity = (Activity) source;
            target.text_slience = (android.widget.TextView) activity.findViewById(R.id.text_slience);
            target.playView = (android.view.TextureView) activity.findViewById(R.id.playView);
            target.img_waizhi = (android.widget.ImageView) activity.findViewById(R.id.img_waizhi);
            target.switch_text = (android.widget.TextView) activity.findViewById(R.id.switch_text);
            target.talking_silence = (android.widget.LinearLayout) activity.findViewById(R.id.talking_silence);
            // Listeners are registered right after each lookup. talking_end and talking_switch get
            // no listener here; they get theirs from the activity's initListener.
            target.talking_silence.setOnClickListener(target);
            target.qiehuan_img = (android.widget.ImageView) activity.findViewById(R.id.qiehuan_img);
            target.qiehuan_img.setOnClickListener(target);
            target.img_light = (android.widget.ImageView) activity.findViewById(R.id.img_light);
            target.up_network = (android.widget.TextView) activity.findViewById(R.id.up_network);
            target.talking_light = (android.widget.LinearLayout) activity.findViewById(R.id.talking_light);
            target.talking_light.setOnClickListener(target);
            target.img_switch = (android.widget.ImageView) activity.findViewById(R.id.img_switch);
            target.img_slience = (android.widget.ImageView) activity.findViewById(R.id.img_slience);
            target.talking_switch = (android.widget.LinearLayout) activity.findViewById(R.id.talking_switch);
            target.talking_waizhi = (android.widget.LinearLayout) activity.findViewById(R.id.talking_waizhi);
            target.talking_waizhi.setOnClickListener(target);
            target.talking_end = (android.widget.TextView) activity.findViewById(R.id.talking_end);
            target.talking_capture = (android.widget.LinearLayout) activity.findViewById(R.id.talking_capture);
            target.talking_capture.setOnClickListener(target);
            target.img_capture = (android.widget.ImageView) activity.findViewById(R.id.img_capture);
            target.self_view = (android.view.TextureView) activity.findViewById(R.id.self_view);
            target.line_button = (android.widget.LinearLayout) activity.findViewById(R.id.line_button);
            target.img_handfree = (android.widget.ImageView) activity.findViewById(R.id.img_handfree);
            target.talking_handfree = (android.widget.LinearLayout) activity.findViewById(R.id.talking_handfree);
            target.talking_handfree.setOnClickListener(target);
            target.network_data = (android.widget.LinearLayout) activity.findViewById(R.id.network_data);
            target.down_network = (android.widget.TextView) activity.findViewById(R.id.down_network);
        } else if (type == InjectType.VIEW) {
        	// When attached, the lookups search source, which now contains the inflated layout.
        	// When detached, they must search the freshly inflated view, because it is not part of
        	// source.
        	View root = attachToRoot ? (View) source : view;
            target.text_slience = (android.widget.TextView) root.findViewById(R.id.text_slience);
            target.playView = (android.view.TextureView) root.findViewById(R.id.playView);
            target.img_waizhi = (android.widget.ImageView) root.findViewById(R.id.img_waizhi);
            target.switch_text = (android.widget.TextView) root.findViewById(R.id.switch_text);
            target.talking_silence = (android.widget.LinearLayout) root.findViewById(R.id.talking_silence);
            target.talking_silence.setOnClickListener(target);
            target.qiehuan_img = (android.widget.ImageView) root.findViewById(R.id.qiehuan_img);
            target.qiehuan_img.setOnClickListener(target);
            target.img_light = (android.widget.ImageView) root.findViewById(R.id.img_light);
            target.up_network = (android.widget.TextView) root.findViewById(R.id.up_network);
            target.talking_light = (android.widget.LinearLayout) root.findViewById(R.id.talking_light);
            target.talking_light.setOnClickListener(target);
            target.img_switch = (android.widget.ImageView) root.findViewById(R.id.img_switch);
            target.img_slience = (android.widget.ImageView) root.findViewById(R.id.img_slience);
            target.talking_switch = (android.widget.LinearLayout) root.findViewById(R.id.talking_switch);
            target.talking_waizhi = (android.widget.LinearLayout) root.findViewById(R.id.talking_waizhi);
            target.talking_waizhi.setOnClickListener(target);
            target.talking_end = (android.widget.TextView) root.findViewById(R.id.talking_end);
            target.talking_capture = (android.widget.LinearLayout) root.findViewById(R.id.talking_capture);
            target.talking_capture.setOnClickListener(target);
            target.img_capture = (android.widget.ImageView) root.findViewById(R.id.img_capture);
            target.self_view = (android.view.TextureView) root.findViewById(R.id.self_view);
            target.line_button = (android.widget.LinearLayout) root.findViewById(R.id.line_button);
            target.img_handfree = (android.widget.ImageView) root.findViewById(R.id.img_handfree);
            target.talking_handfree = (android.widget.LinearLayout) root.findViewById(R.id.talking_handfree);
            target.talking_handfree.setOnClickListener(target);
            target.network_data = (android.widget.LinearLayout) root.findViewById(R.id.network_data);
            target.down_network = (android.widget.TextView) root.findViewById(R.id.down_network);
        }

        // On the VIEW path with attachToRoot true this is source itself, not the inflated layout
        // root.
        return view;
    }
}
