/*
 * Attaches the activity_face_dish layout to a FracDistinguishActivity host and fills its view
 * fields, either as the activity's content view or as a layout inflated from a View container. The
 * ACTIVITY and VIEW branches assign the same fourteen fields by the same ids and differ only in
 * where they search.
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

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

/**
 * Generic over the host type, so it can bind FracDistinguishActivity or a subclass through the
 * AbstractInjector interface.
 */
public class FracDistinguishActivity$$HSELEMENT<T extends FracDistinguishActivity> implements AbstractInjector<T> {
  /**
   * Returns the inflated view for VIEW injection and null for ACTIVITY injection, where the layout
   * goes straight into the activity window.
   */
  @Override public Object inject(InjectType type, T host, Object container, boolean createViewHolder) {
    View view = null;
    if (type == InjectType.ACTIVITY) {
      ((Activity) container).setContentView(R.layout.activity_face_dish);
    } else if (type == InjectType.VIEW) {
      // When createViewHolder is true, the container is passed as root and the inflater attaches
      // to it and returns the root, so v is the container itself; otherwise v is a detached
      // layout.
      View v = LayoutInflater.from(((View)container).getContext()).inflate(R.layout.activity_face_dish, createViewHolder ? (ViewGroup) container : null);
      view = v;
    }
    // Views are looked up only after the layout is in place, because findViewById on the activity
    // before setContentView would return null for every id.
    if (type == InjectType.ACTIVITY) {
      Activity finder = (Activity) container;
      host.open_close_face = (TextView) finder.findViewById(R.id.open_close_face);
      host.show_faceData = (RecyclerView) finder.findViewById(R.id.show_faceData);
      host.captureView = (TextureView) finder.findViewById(R.id.captureView);
      host.similar_image = (TextView) finder.findViewById(R.id.similar_image);
      host.face_similar = (LinearLayout) finder.findViewById(R.id.face_similar);
      host.img_light = (ImageView) finder.findViewById(R.id.img_light);
      host.up_network = (TextView) finder.findViewById(R.id.up_network);
      host.talking_light = (LinearLayout) finder.findViewById(R.id.talking_light);
      host.close_person_msg = (TextView) finder.findViewById(R.id.close_person_msg);
      host.talking_capture = (LinearLayout) finder.findViewById(R.id.talking_capture);
      host.img_capture = (ImageView) finder.findViewById(R.id.img_capture);
      host.network_image = (ImageView) finder.findViewById(R.id.network_image);
      host.local_image = (ImageView) finder.findViewById(R.id.local_image);
      host.down_network = (TextView) finder.findViewById(R.id.down_network);
    } else if (type == InjectType.VIEW) {
      // Both choices reach the same view tree: with createViewHolder the inflated layout has been
      // attached under the container, otherwise only the detached view holds it.
      View finder = createViewHolder ? (View) container : view;
      host.open_close_face = (TextView) finder.findViewById(R.id.open_close_face);
      host.show_faceData = (RecyclerView) finder.findViewById(R.id.show_faceData);
      host.captureView = (TextureView) finder.findViewById(R.id.captureView);
      host.similar_image = (TextView) finder.findViewById(R.id.similar_image);
      host.face_similar = (LinearLayout) finder.findViewById(R.id.face_similar);
      host.img_light = (ImageView) finder.findViewById(R.id.img_light);
      host.up_network = (TextView) finder.findViewById(R.id.up_network);
      host.talking_light = (LinearLayout) finder.findViewById(R.id.talking_light);
      host.close_person_msg = (TextView) finder.findViewById(R.id.close_person_msg);
      host.talking_capture = (LinearLayout) finder.findViewById(R.id.talking_capture);
      host.img_capture = (ImageView) finder.findViewById(R.id.img_capture);
      host.network_image = (ImageView) finder.findViewById(R.id.network_image);
      host.local_image = (ImageView) finder.findViewById(R.id.local_image);
      host.down_network = (TextView) finder.findViewById(R.id.down_network);
    }
    // Callers using ACTIVITY injection must ignore this return value, which stays null on that
    // path.
    return view;
  }
}
