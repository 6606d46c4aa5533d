/*
 * Puts the activity_show_web layout onto a ShowWebActivity and stores its web_view widget in
 * host.webView. ACTIVITY sets the content view, and VIEW inflates the layout, attached to the
 * object when fromTop is true. Only the VIEW case returns the inflated view.
 */
package com.syrino.ecs.ui.webs.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class ShowWebActivity$$HSELEMENT<T extends ShowWebActivity> implements AbstractInjector<T>{

  public ShowWebActivity$$HSELEMENT() {
  }

  @Override public  Object inject(InjectType injectType, T host, Object object,
            boolean fromTop) {
    View view = null;
    if (injectType == InjectType.ACTIVITY) {
      ((Activity) object).setContentView(R.layout.activity_show_web);
    } else if (injectType == InjectType.VIEW) {
      view = LayoutInflater.from(((View)object).getContext()).inflate(R.layout.activity_show_web,fromTop?(ViewGroup) object:null);
    }
    if (injectType == InjectType.ACTIVITY) {
      host.webView = (WebView) ((Activity)object).findViewById(R.id.web_view);
    } else if (injectType == InjectType.VIEW) {
      if (fromTop) {
        host.webView = (WebView) ((View) object).findViewById(R.id.web_view);
      } else {
        host.webView = (WebView) view.findViewById(R.id.web_view);
      }
    }
    return view;
    }
}
