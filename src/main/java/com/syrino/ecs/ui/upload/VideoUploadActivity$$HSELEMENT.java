/*
 * Binds the upload screen's layout to a VideoUploadActivity host. For an activity source it sets
 * activity_upload_video as the content view, and for a view source it inflates that layout. In
 * both cases it then looks up eleven widgets by id and stores them in the host's fields. It
 * returns the inflated view in the VIEW case and null in the ACTIVITY case.
 */
package com.syrino.ecs.ui.upload;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class VideoUploadActivity$$HSELEMENT<T extends VideoUploadActivity> implements AbstractInjector<T> {

  @Override
  public Object inject(InjectType type, T host, Object source, boolean checkId) {
    View view = null;

    if (type == InjectType.ACTIVITY) {
      ((Activity) source).setContentView(R.layout.activity_upload_video);
    }
    else if (type == InjectType.VIEW) {
      LayoutInflater inflater = LayoutInflater.from(((View) source).getContext());
      // With checkId true the layout is inflated into the source group; LayoutInflater.inflate
      // then attaches it and returns that group, so view and source end up as the same object.
      ViewGroup group = null;
      if (checkId) {
        group = (ViewGroup) source;
      }
      view = inflater.inflate(R.layout.activity_upload_video, group);
    }
    
    // Binding runs after the layout step above, because findViewById can only find widgets once
    // the content view is set or the layout is inflated.
    if (type == InjectType.ACTIVITY) {
      Activity o = (Activity) source;
      host.ll_operation = (LinearLayout) o.findViewById(R.id.ll_operation);
      host.ll_select_all = (LinearLayout) o.findViewById(R.id.ll_select_all);
      host.tv_delete = (TextView) o.findViewById(R.id.tv_delete);
      host.tv_upload = (TextView) o.findViewById(R.id.tv_upload);
      host.rc_videos = (RecyclerView) o.findViewById(R.id.rc_videos);
      host.tv_selecteall = (TextView) o.findViewById(R.id.tv_selecteall);
      host.iv_selecteall_status = (ImageView) o.findViewById(R.id.iv_selecteall_status);
      host.view_back = o.findViewById(R.id.view_back);
      host.tv_title = (TextView) o.findViewById(R.id.tv_title);
      host.iv_empty = (ImageView) o.findViewById(R.id.iv_empty);
      host.tv_text_0 = (TextView) o.findViewById(R.id.tv_text_0);
    }
    else if (type == InjectType.VIEW) {
      // Lookups search the source when checkId is true and the freshly inflated view otherwise; an
      // InjectType other than ACTIVITY or VIEW binds nothing and returns null.
      View o;
      if (checkId)
      {
        o = (View) source;
      }
      else
      {
        o = view;
      }
      host.ll_operation = (LinearLayout) o.findViewById(R.id.ll_operation);
      host.ll_select_all = (LinearLayout) o.findViewById(R.id.ll_select_all);
      host.tv_delete = (TextView) o.findViewById(R.id.tv_delete);
      host.tv_upload = (TextView) o.findViewById(R.id.tv_upload);
      host.rc_videos = (RecyclerView) o.findViewById(R.id.rc_videos);
      host.tv_selecteall = (TextView) o.findViewById(R.id.tv_selecteall);
      host.iv_selecteall_status = (ImageView) o.findViewById(R.id.iv_selecteall_status);
      host.view_back = o.findViewById(R.id.view_back);
      host.tv_title = (TextView) o.findViewById(R.id.tv_title);
      host.iv_empty = (ImageView) o.findViewById(R.id.iv_empty);
      host.tv_text_0 = (TextView) o.findViewById(R.id.tv_text_0);
    }
    return view;
  }
}
