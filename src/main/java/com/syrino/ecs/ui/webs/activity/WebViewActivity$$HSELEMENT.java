/*
 * Binds WebViewActivity to the activity_webview layout. In ACTIVITY mode it sets the layout as the
 * source activity's content; in VIEW mode it inflates the layout from a source view. It then finds
 * the web view, title text and back area in that hierarchy and stores them in the activity's
 * fields. The activity is set as the back area's click listener, so taps reach
 * WebViewActivity.onClick.
 */
package com.syrino.ecs.ui.webs.activity;

import android.view.ViewGroup;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;

public class WebViewActivity$$HSELEMENT<T extends WebViewActivity> implements AbstractInjector<T> {
	@Override
	public Object inject(InjectType type, T activity, Object source, boolean injectSource) {
		android.view.View view = null;

		if (type == InjectType.ACTIVITY) {
			((android.app.Activity) source).setContentView(com.syrino.ecs.R.layout.activity_webview);
		} else if (type == InjectType.VIEW) {
			android.view.View root = (android.view.View) source;
			android.view.LayoutInflater inflater = android.view.LayoutInflater.from(root.getContext());
			// With injectSource the layout is attached to source and inflate returns source, so
			// the next line changes nothing; otherwise the detached inflated root is kept and
			// returned.
			view = inflater.inflate(com.syrino.ecs.R.layout.activity_webview, injectSource ? (ViewGroup)source : null);
			if (injectSource) view = root;
		}

		if (type == InjectType.ACTIVITY) {
			android.app.Activity $ = (android.app.Activity) source;
			activity.contailView = (android.webkit.WebView) $.findViewById(com.syrino.ecs.R.id.webview);
			activity.title = (android.widget.TextView) $.findViewById(com.syrino.ecs.R.id.title_text);
			activity.back_layout = (android.view.View) $.findViewById(com.syrino.ecs.R.id.back_btn_layout);
			activity.back_layout.setOnClickListener(activity);
		} else if (type == InjectType.VIEW) {
			android.view.View $ = injectSource ? (android.view.View) source : view;
			activity.contailView = (android.webkit.WebView) $.findViewById(com.syrino.ecs.R.id.webview);
			activity.title = (android.widget.TextView) $.findViewById(com.syrino.ecs.R.id.title_text);
			activity.back_layout = (android.view.View) $.findViewById(com.syrino.ecs.R.id.back_btn_layout);
			activity.back_layout.setOnClickListener(activity);
		}

		return view;
	}
}
