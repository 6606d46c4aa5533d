/*
 * Attaches the activity_device_list layout to a DeviceListVideoActivity and assigns its five view
 * fields by id. ACTIVITY sets the layout as content view and searches the activity. VIEW inflates
 * the layout from the given view's context, then searches that view when z is true or the inflated
 * root when z is false. Other inject types set nothing.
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

public class DeviceListVideoActivity$$HSELEMENT<T extends DeviceListVideoActivity> implements AbstractInjector<T> {

    @Override
    public Object inject(InjectType injectType, T target, Object obj, boolean z) {
        View rootView = null;
        if (injectType == InjectType.ACTIVITY) {
            ((Activity) obj).setContentView(R.layout.activity_device_list);
        } else if (injectType == InjectType.VIEW) {
            // With z true the layout is added to obj and inflate returns obj; with z false the
            // result is a detached view that the caller must attach.
            rootView = LayoutInflater.from(((View) obj).getContext()).inflate(R.layout.activity_device_list, z ? (ViewGroup) obj : null);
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
        // Returns null for ACTIVITY and the inflated view for VIEW.
        return rootView;
    }

}
