/*
 * Attaches the activity_device_check layout to a DeviceCheckVideoActivity and fills its five view
 * fields by id. For ACTIVITY the layout becomes the activity's content view, and the views are
 * looked up on the activity. For VIEW the layout is inflated from the given view's context. The
 * views are then looked up on that view when z is true, or on the inflated root otherwise. Any
 * other inject type leaves the fields untouched.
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

public class DeviceCheckVideoActivity$$HSELEMENT<T extends DeviceCheckVideoActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType injectType, T target, Object obj, boolean z) {
        View rootView = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) obj).setContentView(R.layout.activity_device_check);
        } else if (injectType == InjectType.VIEW) {
            // When z is true the layout is attached to obj and inflate returns obj itself; when
            // false it is inflated detached and the caller must add the returned view.
            rootView = LayoutInflater.from(((View) obj).getContext()).inflate(R.layout.activity_device_check, z ? (ViewGroup) obj : null);
        }
        if (injectType == InjectType.ACTIVITY) {
            Activity activity = (Activity) obj;
            target.mini_refresh = (MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
            target.tv_empty = (ImageView) activity.findViewById(R.id.tv_empty);
            target.title_text = (TextView) activity.findViewById(R.id.title_text);
            target.device_list = (RecyclerView) activity.findViewById(R.id.device_list);
            target.back_btn_layout = (LinearLayout) activity.findViewById(R.id.back_btn_layout);
        } else if (injectType == InjectType.VIEW) {
            View view = z ? (View) obj : rootView;
            target.mini_refresh = (MiniRefreshLayout) view.findViewById(R.id.mini_refresh);
            target.tv_empty = (ImageView) view.findViewById(R.id.tv_empty);
            target.title_text = (TextView) view.findViewById(R.id.title_text);
            target.device_list = (RecyclerView) view.findViewById(R.id.device_list);
            target.back_btn_layout = (LinearLayout) view.findViewById(R.id.back_btn_layout);
        }
        // Null for ACTIVITY, because setContentView produces no view to hand back; the inflated
        // view for VIEW.
        return rootView;
    }

}
