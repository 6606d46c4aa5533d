/*
 * Binds the map overlay screen's layout to a MapOverlayActivity, either as the activity's content
 * view or as a view inflated into a container. inject first sets or inflates the layout, then
 * looks up each widget by id and assigns it to the matching field on the target. It returns the
 * inflated view in VIEW mode and null in ACTIVITY mode. For any other InjectType it neither loads
 * a layout nor assigns any field.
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
 * The bound on T lets the same injector fill the widget fields of MapOverlayActivity or any
 * subclass, since all assignments go through fields declared there.
 */
public class MapOverlayActivity$$HSELEMENT<T extends MapOverlayActivity> implements AbstractInjector<T> {
    @Override
	public Object inject(InjectType injectType, T target, Object container, boolean attachToRoot) {
		// Only the VIEW branch assigns view, so ACTIVITY mode and any other type return null.
		View view = null;
		if (injectType == InjectType.ACTIVITY) {
			((Activity) container).setContentView(R.layout.activity_overlay_map);
		} else if (injectType == InjectType.VIEW) {
			// With attachToRoot true, LayoutInflater adds the layout to the container and returns
			// the container itself, so view is the container rather than the layout's own root.
			view = LayoutInflater.from(((View) container).getContext()).inflate(R.layout.activity_overlay_map, attachToRoot ? (ViewGroup) container : null);
		}
		if (injectType == InjectType.ACTIVITY) {
			// The lookups run after setContentView, so each id must exist in activity_overlay_map;
			// a missing id leaves that field null.
			target.bmapView = (com.baidu.mapapi.map.MapView) ((Activity) container).findViewById(R.id.bmapView);
			target.voice_Common = (android.widget.TextView) ((Activity) container).findViewById(R.id.voice_Common);
			target.map_layout = (android.widget.RelativeLayout) ((Activity) container).findViewById(R.id.map_layout);
			target.hold_to_talk = (android.widget.RelativeLayout) ((Activity) container).findViewById(R.id.hold_to_talk);
			target.msg_show = (android.widget.RelativeLayout) ((Activity) container).findViewById(R.id.msg_show);
			target.back_btn_layout = (android.widget.LinearLayout) ((Activity) container).findViewById(R.id.back_btn_layout);
			target.video_Common = (android.widget.TextView) ((Activity) container).findViewById(R.id.video_Common);
			target.btn_send = (android.widget.Button) ((Activity) container).findViewById(R.id.btn_send);
			target.task_msg = (android.widget.TextView) ((Activity) container).findViewById(R.id.task_msg);
			target.img_voice = (android.widget.ImageView) ((Activity) container).findViewById(R.id.img_voice);
			target.event_name = (android.widget.TextView) ((Activity) container).findViewById(R.id.event_name);
			target.chat_camer = (androidx.recyclerview.widget.RecyclerView) ((Activity) container).findViewById(R.id.chat_camer);
			target.chat_input_box = (android.widget.EditText) ((Activity) container).findViewById(R.id.chat_input_box);
			target.message_list = (androidx.recyclerview.widget.RecyclerView) ((Activity) container).findViewById(R.id.message_list);
		} else if (injectType == InjectType.VIEW) {
			// When attached, the widgets live under the container; otherwise they live only in the
			// detached tree that was just inflated.
			View rootView = attachToRoot ? (View) container : view;
			target.bmapView = (com.baidu.mapapi.map.MapView) rootView.findViewById(R.id.bmapView);
			target.voice_Common = (android.widget.TextView) rootView.findViewById(R.id.voice_Common);
			target.map_layout = (android.widget.RelativeLayout) rootView.findViewById(R.id.map_layout);
			target.hold_to_talk = (android.widget.RelativeLayout) rootView.findViewById(R.id.hold_to_talk);
			target.msg_show = (android.widget.RelativeLayout) rootView.findViewById(R.id.msg_show);
			target.back_btn_layout = (android.widget.LinearLayout) rootView.findViewById(R.id.back_btn_layout);
			target.video_Common = (android.widget.TextView) rootView.findViewById(R.id.video_Common);
			target.btn_send = (android.widget.Button) rootView.findViewById(R.id.btn_send);
			target.task_msg = (android.widget.TextView) rootView.findViewById(R.id.task_msg);
			target.img_voice = (android.widget.ImageView) rootView.findViewById(R.id.img_voice);
			target.event_name = (android.widget.TextView) rootView.findViewById(R.id.event_name);
			target.chat_camer = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.chat_camer);
			target.chat_input_box = (android.widget.EditText) rootView.findViewById(R.id.chat_input_box);
			target.message_list = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.message_list);
		}
		// Callers in VIEW mode without attachToRoot must add this returned tree to a parent
		// themselves.
		return view;
	}
}
