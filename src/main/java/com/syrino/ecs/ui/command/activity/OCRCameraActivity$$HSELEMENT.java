/*
 * Binds the ID-card camera screen's layout to an OCRCameraActivity target. For ACTIVITY it sets
 * the layout as the activity's content; for VIEW it inflates the layout from the given view's
 * context. It then looks up each widget by id, stores it in the target's fields, and registers the
 * target as click listener on the tappable ones. Both branches assign the same fields and differ
 * only in which object findViewById is called on.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * The bound on T gives access to the activity's package-private widget fields, and passing target
 * to setOnClickListener requires that it is a View.OnClickListener.
 */
public class OCRCameraActivity$$HSELEMENT<T extends OCRCameraActivity> implements AbstractInjector<T> {
    @Override
    public Object inject(InjectType type, T target, Object viewObj, boolean attachToRoot) {
        // childView is only set in the VIEW branch, so inject returns null for ACTIVITY and for
        // any other type.
        View childView = null, innerView = null;
        ViewGroup parentView = null;
        if (type == InjectType.ACTIVITY) {
            ((Activity) viewObj).setContentView(R.layout.activity_ocr_camera);
        } else if (type == InjectType.VIEW) {
            // With attachToRoot false the parent is null, so inflate returns the new layout root
            // unattached; with a parent, inflate attaches the layout and returns that parent
            // instead.
            parentView = attachToRoot ? (ViewGroup) viewObj: null;
            childView = innerView =LayoutInflater.from(((View) viewObj).getContext()).inflate(R.layout.activity_ocr_camera, parentView);
        }

        // The lookups come after the layout step because findViewById can only find views that
        // have already been set or inflated.
        if (type == InjectType.ACTIVITY) {
            // The field tv_confrim is bound to the id tv_confirm; the target's onClick tells the
            // tapped view apart by its id.
            target.tv_confrim   = (TextView) ((Activity) viewObj).findViewById(R.id.tv_confirm);
            target.tv_confrim.setOnClickListener(target);
            // rlCamera, rlPhoto and mCameraView are only stored, with no click listener.
            target.rlCamera   = (RelativeLayout) ((Activity) viewObj).findViewById(R.id.rl_camera);
            target.ivPhotoBack   = (ImageView) ((Activity) viewObj).findViewById(R.id.iv_photo_back);
            target.ivPhotoBack.setOnClickListener(target);
            target.title_text   = (TextView) ((Activity) viewObj).findViewById(R.id.title_text);
            target.title_text.setOnClickListener(target);
            target.rlPhoto   = (RelativeLayout) ((Activity) viewObj).findViewById(R.id.rl_photo);
            target.ivBack   = (ImageView) ((Activity) viewObj).findViewById(R.id.iv_back);
            target.ivBack.setOnClickListener(target);
            target.back_btn_layout   = (LinearLayout) ((Activity) viewObj).findViewById(R.id.back_btn_layout);
            target.back_btn_layout.setOnClickListener(target);
            target.mCameraView   = (CameraView) ((Activity) viewObj).findViewById(R.id.camera);
            target.ivTakePhoto   = (ImageView) ((Activity) viewObj).findViewById(R.id.iv_take_photo);
            target.ivTakePhoto.setOnClickListener(target);
        } else if (type == InjectType.VIEW) {
            target.tv_confrim   = (TextView) innerView.findViewById(R.id.tv_confirm);
            target.tv_confrim.setOnClickListener(target);
            target.rlCamera   = (RelativeLayout) innerView.findViewById(R.id.rl_camera);
            target.ivPhotoBack   = (ImageView) innerView.findViewById(R.id.iv_photo_back);
            target.ivPhotoBack.setOnClickListener(target);
            target.title_text   = (TextView) innerView.findViewById(R.id.title_text);
            target.title_text.setOnClickListener(target);
            target.rlPhoto   = (RelativeLayout) innerView.findViewById(R.id.rl_photo);
            target.ivBack   = (ImageView) innerView.findViewById(R.id.iv_back);
            target.ivBack.setOnClickListener(target);
            target.back_btn_layout   = (LinearLayout) innerView.findViewById(R.id.back_btn_layout);
            target.back_btn_layout.setOnClickListener(target);
            target.mCameraView   = (CameraView) innerView.findViewById(R.id.camera);
            target.ivTakePhoto   = (ImageView) innerView.findViewById(R.id.iv_take_photo);
            target.ivTakePhoto.setOnClickListener(target);
        }

        // For VIEW this is the inflated root, or the parent when attached, so the caller can add
        // or use it.
        return childView;
    }
}
