/*
 * Binds MyCameraActivity's view fields to the activity_my_camera layout and makes the activity the
 * click listener for six of those views. With ACTIVITY injection the layout becomes the Activity's
 * content view and null is returned. With VIEW injection it is inflated using the given View's
 * context, attached to that View only when attachToRoot is set, and the inflated result is
 * returned. Views are looked up only after the layout is in place.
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

public class MyCameraActivity$$HSELEMENT<T extends MyCameraActivity> implements AbstractInjector<T> {
  /**
   * object must be an Activity for ACTIVITY and a View for VIEW; any other injectType leaves every
   * field unset and returns null.
   */
  public Object inject(InjectType injectType, T me, Object object, boolean attachToRoot) {
    View contentView = null;
    if (injectType == InjectType.ACTIVITY) {
      ((Activity) object).setContentView(R.layout.activity_my_camera);
    } else if (injectType == InjectType.VIEW) {
      // With attachToRoot, inflate adds the layout under object and returns object itself;
      // otherwise it returns the detached root of the new layout.
      contentView = LayoutInflater.from(((View) object).getContext()).inflate(R.layout.activity_my_camera, attachToRoot ? (ViewGroup) object : null);
    }
    if (injectType == InjectType.ACTIVITY) {
      Activity page = ((Activity) object);
      me.tv_confrim = (TextView) page.findViewById(R.id.tv_confirm);
      me.tv_confrim.setOnClickListener(me);
      me.rlCamera = (RelativeLayout) page.findViewById(R.id.rl_camera);
      me.ivPhotoBack = (ImageView) page.findViewById(R.id.iv_photo_back);
      me.ivPhotoBack.setOnClickListener(me);
      me.title_text = (TextView) page.findViewById(R.id.title_text);
      me.title_text.setOnClickListener(me);
      me.rlPhoto = (RelativeLayout) page.findViewById(R.id.rl_photo);
      me.ivBack = (ImageView) page.findViewById(R.id.iv_back);
      me.ivBack.setOnClickListener(me);
      me.back_btn_layout = (LinearLayout) page.findViewById(R.id.back_btn_layout);
      me.back_btn_layout.setOnClickListener(me);
      me.mCameraView = (CameraView) page.findViewById(R.id.camera);
      me.ivTakePhoto = (ImageView) page.findViewById(R.id.iv_take_photo);
      me.ivTakePhoto.setOnClickListener(me);
    } else if (injectType == InjectType.VIEW) {
      // Searches object when the layout was attached to it, otherwise the detached contentView,
      // since only those hold the inflated views.
      View page = attachToRoot ? (View) object : contentView;
      me.tv_confrim = (TextView) page.findViewById(R.id.tv_confirm);
      me.tv_confrim.setOnClickListener(me);
      me.rlCamera = (RelativeLayout) page.findViewById(R.id.rl_camera);
      me.ivPhotoBack = (ImageView) page.findViewById(R.id.iv_photo_back);
      me.ivPhotoBack.setOnClickListener(me);
      me.title_text = (TextView) page.findViewById(R.id.title_text);
      me.title_text.setOnClickListener(me);
      me.rlPhoto = (RelativeLayout) page.findViewById(R.id.rl_photo);
      me.ivBack = (ImageView) page.findViewById(R.id.iv_back);
      me.ivBack.setOnClickListener(me);
      me.back_btn_layout = (LinearLayout) page.findViewById(R.id.back_btn_layout);
      me.back_btn_layout.setOnClickListener(me);
      // The camera view gets no click listener; its events come through the callback that
      // MyCameraActivity.initData adds.
      me.mCameraView = (CameraView) page.findViewById(R.id.camera);
      me.ivTakePhoto = (ImageView) page.findViewById(R.id.iv_take_photo);
      me.ivTakePhoto.setOnClickListener(me);
    }
    return contentView;
  }
}
