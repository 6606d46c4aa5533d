/*
 * Sets activity_welcome as the source activity's content, or inflates it from a source view, and
 * binds no views or listeners.
 */
package com.syrino.ecs.ui.welcome;

import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;

public class WelcomeActivity$$HSELEMENT<T extends WelcomeActivity> implements AbstractInjector<T> {
	@Override
	public Object inject(InjectType type, T activity, Object source, boolean injectSource) {
		android.view.View view = null;

		if (type == InjectType.ACTIVITY) {
			((android.app.Activity) source).setContentView(com.syrino.ecs.R.layout.activity_welcome);
		} else if (type == InjectType.VIEW) {
			android.view.View root = (android.view.View) source;
			android.view.LayoutInflater inflater = android.view.LayoutInflater.from(root.getContext());
			view = inflater.inflate(com.syrino.ecs.R.layout.activity_welcome, injectSource ? (ViewGroup)source : null);
			// inflate with a parent attaches the layout and returns that parent, so view is source
			// here either way.
			if (injectSource) view = root;
		}

		if (type == InjectType.ACTIVITY) {
		} else if (type == InjectType.VIEW) {
			android.view.View $ = injectSource ? (android.view.View) source : view;
		}

		// Null in ACTIVITY mode.
		return view;
	}
}
