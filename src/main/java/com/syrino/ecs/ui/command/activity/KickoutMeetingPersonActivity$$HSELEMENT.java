/*
 * Binds the kick-out screen's layout into a KickoutMeetingPersonActivity. inject first sets or
 * inflates the layout, then finds four views by id and stores them in the target's fields. It also
 * makes the target the back button's click listener.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class KickoutMeetingPersonActivity$$HSELEMENT <T extends com.syrino.ecs.ui.command.activity.KickoutMeetingPersonActivity>  implements  AbstractInjector<T>  {
	@Override
	public Object  inject(InjectType type, final T target, Object source, boolean root) {
		ViewGroup container = null;
		View contentView = null;
				if(type== InjectType.ACTIVITY){
		((Activity)source).setContentView(R.layout.activity_kickout_people);
		}else if(type== InjectType.VIEW){
		 // When root is true the layout is attached to source and inflate returns source.
		 // Otherwise container is null, so contentView is a detached tree.
		 contentView = (LayoutInflater.from(((View)source).getContext())).inflate(R.layout.activity_kickout_people,root?(ViewGroup) source:container);
		}
		if(type== InjectType.ACTIVITY){
		final Activity activity =(Activity) source;
		target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
		target.lv_kick = (android.widget.ListView) activity.findViewById(R.id.lv_kick);
		target.title_text = (android.widget.TextView) activity.findViewById(R.id.title_text);
		target.back_btn_layout = (android.widget.LinearLayout) activity.findViewById(R.id.back_btn_layout);
		// Passing target here requires the activity to implement View.OnClickListener.
		target.back_btn_layout.setOnClickListener(target);
		}else if(type== InjectType.VIEW){
		// Views are looked up in source when the layout was attached to it, else in the freshly
		// inflated contentView.
		final   View  activity = root?(View) source:contentView;
		target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
		target.lv_kick = (android.widget.ListView) activity.findViewById(R.id.lv_kick);
		target.title_text = (android.widget.TextView) activity.findViewById(R.id.title_text);
		target.back_btn_layout = (android.widget.LinearLayout) activity.findViewById(R.id.back_btn_layout);
		target.back_btn_layout.setOnClickListener(target);
		}
	// Null for ACTIVITY injection, because the activity owns its content. For VIEW injection it is
	// the inflated view, which is source itself when root is true.
	return contentView;
}
}
