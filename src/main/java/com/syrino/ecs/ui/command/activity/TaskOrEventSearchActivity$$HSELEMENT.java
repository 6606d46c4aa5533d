/*
 * Fills the view fields of a TaskOrEventSearchActivity from the event_search_task layout. In
 * ACTIVITY mode the source is an Activity. Its content view is set, and each field is then looked
 * up on the activity. In VIEW mode the layout is inflated with the source view's context. The
 * fields are looked up on the source when isDeclareOnly is true, and on the newly inflated view
 * otherwise. The return value is the inflated view in VIEW mode and null otherwise.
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
 * Writes the activity's package-private view fields directly, which Java allows only because this
 * class is in the same package.
 */
public class TaskOrEventSearchActivity$$HSELEMENT<T extends TaskOrEventSearchActivity> implements AbstractInjector<T> {
  /**
   * The source must match injectType: an Activity for ACTIVITY and a View for VIEW, or the casts
   * throw ClassCastException. Any other InjectType leaves the target untouched and returns null.
   */
  @Override
  public Object inject(InjectType injectType, T target, Object source, boolean isDeclareOnly) {
    View view = null;
    if (injectType == InjectType.ACTIVITY) {
      ((Activity) source).setContentView(R.layout.event_search_task);
    } else if (injectType == InjectType.VIEW) {
      // With isDeclareOnly, source is the parent and the layout is attached to it, so inflate
      // returns source itself. Otherwise the layout is inflated detached, and its own root is
      // returned.
      view = LayoutInflater.from(((View) source).getContext())
          .inflate(R.layout.event_search_task,
          isDeclareOnly ? ((ViewGroup) source) : null);
    }
    if (injectType == InjectType.ACTIVITY) {
      Activity activity = (Activity) source;
      target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
      target.search_layout = (android.widget.LinearLayout) activity.findViewById(R.id.search_layout);
      target.view_delete = (android.widget.ImageView) activity.findViewById(R.id.view_delete);
      target.m_right_text_cancel_layout = (android.widget.LinearLayout) activity.findViewById(R.id.m_right_text_cancel_layout);
      target.tv_empty = (android.widget.ImageView) activity.findViewById(R.id.tv_empty);
      target.more = (android.widget.LinearLayout) activity.findViewById(R.id.more);
      target.title_text = (android.widget.TextView) activity.findViewById(R.id.title_text);
      target.more_img = (android.widget.ImageView) activity.findViewById(R.id.more_img);
      target.view_search = (android.widget.ImageView) activity.findViewById(R.id.view_search);
      target.back_btn_layout = (android.widget.LinearLayout) activity.findViewById(R.id.back_btn_layout);
      target.event_onkey_task = (androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.event_onkey_task);
      target.et_search = (android.widget.EditText) activity.findViewById(R.id.et_search);
    } else if (injectType == InjectType.VIEW) {
      // Despite its name this is a View. In declare-only mode the inflated children already sit
      // under source, so searching source finds them.
      View activity = isDeclareOnly ? (View) source : view;
      target.mini_refresh = (ttyy.com.minirefreshlayout.MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
      target.search_layout = (android.widget.LinearLayout) activity.findViewById(R.id.search_layout);
      target.view_delete = (android.widget.ImageView) activity.findViewById(R.id.view_delete);
      target.m_right_text_cancel_layout = (android.widget.LinearLayout) activity.findViewById(R.id.m_right_text_cancel_layout);
      target.tv_empty = (android.widget.ImageView) activity.findViewById(R.id.tv_empty);
      target.more = (android.widget.LinearLayout) activity.findViewById(R.id.more);
      target.title_text = (android.widget.TextView) activity.findViewById(R.id.title_text);
      target.more_img = (android.widget.ImageView) activity.findViewById(R.id.more_img);
      target.view_search = (android.widget.ImageView) activity.findViewById(R.id.view_search);
      target.back_btn_layout = (android.widget.LinearLayout) activity.findViewById(R.id.back_btn_layout);
      target.event_onkey_task = (androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.event_onkey_task);
      target.et_search = (android.widget.EditText) activity.findViewById(R.id.et_search);
    }
    return view;
  }
}
