/*
 * Binds the new-friends layout to a NewFriendsActivity instance. It either sets the layout as the
 * activity's content view or inflates it under a parent view, then stores each looked-up view in
 * the model's fields. It returns the inflated view in VIEW mode.
 */
package com.syrino.ecs.ui.contacts.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class NewFriendsActivity$$HSELEMENT<T extends NewFriendsActivity> implements AbstractInjector<T> {

	@Override
	public Object inject(InjectType injectType, T model, Object parent, boolean attachToRoot) {

		View contentView = null;

		if (injectType == InjectType.ACTIVITY) {
			((Activity) parent).setContentView(R.layout.activity_new_friends);
		} else if (injectType == InjectType.VIEW) {
			// With attachToRoot the parent becomes the inflate root and is also what gets
			// returned. Otherwise the layout is returned detached.
			contentView = LayoutInflater.from(((View)parent).getContext()).inflate(R.layout.activity_new_friends, attachToRoot ? (ViewGroup)parent : null);
		}
		
		if (injectType == InjectType.ACTIVITY) {
			final Activity activity = (Activity) parent;
            model.mini_refresh = (MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
            model.new_friends_list = (RecyclerView) activity.findViewById(R.id.new_friends_list);
            model.title_text = (TextView) activity.findViewById(R.id.title_text);
            // The field back_btn holds the view with id back_btn_layout, which is the id the
            // activity's onClick matches.
            model.back_btn = (LinearLayout) activity.findViewById(R.id.back_btn_layout);
            model.tv_no_data = activity.findViewById(R.id.tv_no_data);
		} else if (injectType == InjectType.VIEW) {
			final View view = attachToRoot ? (View)parent : contentView;

            model.mini_refresh = (MiniRefreshLayout) view.findViewById(R.id.mini_refresh);
            model.new_friends_list = (RecyclerView) view.findViewById(R.id.new_friends_list);
            model.title_text = (TextView) view.findViewById(R.id.title_text);
            model.back_btn = (LinearLayout) view.findViewById(R.id.back_btn_layout);
            model.tv_no_data = view.findViewById(R.id.tv_no_data);
		}
		
		// This is null in ACTIVITY mode and for any other injectType.
		return contentView;
	}

}
