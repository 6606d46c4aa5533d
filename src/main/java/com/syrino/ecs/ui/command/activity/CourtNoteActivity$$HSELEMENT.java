/*
 * Binds the court-note screen's layout and views to a CourtNoteActivity instance. inject first
 * installs the layout, either as the content view of a host Activity or by inflating it from a
 * host View's context. It then looks up the title bar, the right-hand button and the WebView by id
 * and stores them in the target's fields. The back and right-hand buttons get the target itself as
 * click listener, so the target's onClick receives both taps.
 */
package com.syrino.ecs.ui.command.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class CourtNoteActivity$$HSELEMENT<T extends CourtNoteActivity> implements AbstractInjector<T> {

  @Override
  public Object inject(InjectType injectType, T target, Object host, boolean isContentView) {
    // Stays null in the ACTIVITY case; only the VIEW case hands an inflated view back to the
    // caller.
    View view = null;
    if (injectType == InjectType.ACTIVITY) {
      ((Activity) host).setContentView(R.layout.activity_court_note);
    } else if (injectType == InjectType.VIEW) {
      // With isContentView true the host is passed as parent and the layout is attached to it, and
      // inflate then returns the host itself; otherwise the layout is inflated detached.
      view = LayoutInflater.from(((View) host).getContext()).inflate(R.layout.activity_court_note,isContentView?(ViewGroup) host:null);
    }

    if (injectType == InjectType.ACTIVITY) {
      final Activity source = (Activity) host;
      target.llRight = (LinearLayout)source.findViewById(R.id.m_right_text_btn_layout);
      target.contailView = (WebView)source.findViewById(R.id.webview);
      target.title = (TextView)source.findViewById(R.id.title_text);
      target.back_layout = source.findViewById(R.id.back_btn_layout);
      target.back_layout.setOnClickListener(target);
      target.tvRight = (TextView)source.findViewById(R.id.m_right_text_btn);
      target.tvRight.setOnClickListener(target);
    } else if (injectType == InjectType.VIEW) {
      View source = view;
      // Lookups go through the host when the layout was attached to it, and through the detached
      // inflated root otherwise.
      if(isContentView) {
        source = (View) host;
      }
      target.llRight = (LinearLayout)source.findViewById(R.id.m_right_text_btn_layout);
      target.contailView = (WebView)source.findViewById(R.id.webview);
      target.title = (TextView)source.findViewById(R.id.title_text);
      target.back_layout = source.findViewById(R.id.back_btn_layout);
      target.back_layout.setOnClickListener(target);
      target.tvRight = (TextView)source.findViewById(R.id.m_right_text_btn);
      target.tvRight.setOnClickListener(target);
    }
    return view;
  }
}
