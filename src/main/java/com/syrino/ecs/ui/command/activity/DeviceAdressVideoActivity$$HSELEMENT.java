/*
 * Binds the device-address list screen's layout and views to a DeviceAdressVideoActivity instance.
 * inject either sets the layout as the host Activity's content view or inflates it from a host
 * View's context. It then finds the refresh layout, the empty-state image, the title, the
 * RecyclerView and the back button by id and stores them in the target's fields. It registers no
 * click listeners; the activity does that itself in initListener.
 */
package com.syrino.ecs.ui.command.activity;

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

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class DeviceAdressVideoActivity$$HSELEMENT<T extends DeviceAdressVideoActivity> implements AbstractInjector<T> {

  @Override
  public Object inject(InjectType injectType, T target, Object host, boolean isContentView) {
    // Returned to the caller only in the VIEW case; remains null for ACTIVITY.
    View view = null;
    if (injectType == InjectType.ACTIVITY) {
      ((Activity) host).setContentView(R.layout.activity_device_adress);
    } else if (injectType == InjectType.VIEW) {
      // When isContentView is true the layout is attached to the host, which inflate then returns;
      // otherwise the inflated root stays detached.
      view = LayoutInflater.from(((View) host).getContext()).inflate(R.layout.activity_device_adress,isContentView?(ViewGroup) host:null);
    }

    if (injectType == InjectType.ACTIVITY) {
      final Activity source = (Activity) host;
      target.mini_refresh = (MiniRefreshLayout)source.findViewById(R.id.mini_refresh);
      target.tv_empty = (ImageView)source.findViewById(R.id.tv_empty);
      target.title_text = (TextView)source.findViewById(R.id.title_text);
      target.device_list = (RecyclerView)source.findViewById(R.id.device_list);
      target.back_btn_layout = (LinearLayout)source.findViewById(R.id.back_btn_layout);
    } else if (injectType == InjectType.VIEW) {
      View source = view;
      // Lookups use the host when the layout was attached to it, and the detached inflated root
      // otherwise.
      if(isContentView) {
        source = (View) host;
      }
      target.mini_refresh = (MiniRefreshLayout)source.findViewById(R.id.mini_refresh);
      target.tv_empty = (ImageView)source.findViewById(R.id.tv_empty);
      target.title_text = (TextView)source.findViewById(R.id.title_text);
      target.device_list = (RecyclerView)source.findViewById(R.id.device_list);
      target.back_btn_layout = (LinearLayout)source.findViewById(R.id.back_btn_layout);
    }
    return view;
  }
}
