/*
 * Binds the company detail layout to a CompanyDetailActivity and stores its child views in the
 * activity's fields. For InjectType.ACTIVITY it calls setContentView on root and finds each view
 * through the activity. For InjectType.VIEW it inflates the layout using root's context and
 * searches the inflated tree. The return value is the inflated view in view mode and null in
 * activity mode.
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

public class CompanyDetailActivity$$HSELEMENT<T extends CompanyDetailActivity> implements AbstractInjector<T> {

    @Override public Object inject(InjectType injectType, T target, Object root, boolean onCreateView) {
      View view = null;
      if (injectType == InjectType.ACTIVITY) {
        ((Activity) root).setContentView(R.layout.activity_company);
      } else if (injectType == InjectType.VIEW) {
        // With onCreateView true, the layout is attached to root and inflate returns root, so view
        // and root become the same object. With false, the layout is inflated without a parent and
        // nothing attaches it.
        view = LayoutInflater.from(((View) root).getContext()).inflate(R.layout.activity_company, (ViewGroup)(onCreateView ? root : null));
        root = view;
        if (onCreateView) {
          root = (View)root;
        }
      }

      if (injectType == InjectType.ACTIVITY) {
        target.mini_refresh = (MiniRefreshLayout) (((Activity) root).findViewById(R.id.mini_refresh));
        target.m_right_text_btn_layout = (LinearLayout) (((Activity) root).findViewById(R.id.m_right_text_btn_layout));
        target.mlv_depart_and_person = (RecyclerView) (((Activity) root).findViewById(R.id.mlv_depart_and_person));
        // The search entry is the view with id more, stored under a different field name.
        target.view_search_rv = (View) (((Activity) root).findViewById(R.id.more));
        target.title_text = (TextView) (((Activity) root).findViewById(R.id.title_text));
        target.back_btn_layout = (View) (((Activity) root).findViewById(R.id.back_btn_layout));
        target.ll_no_data = (View) (((Activity) root).findViewById(R.id.ll_no_data));
        target.m_right_text_btn = (TextView) (((Activity) root).findViewById(R.id.m_right_text_btn));
      } else if (injectType == InjectType.VIEW) {
        // root was set to view above, so either choice gives the same container.
        View containerView = onCreateView ? (View)root: (View)view;
        // A missing id yields null from findViewById, and the cast then stores null in the field.
        target.mini_refresh = (MiniRefreshLayout) (containerView.findViewById(R.id.mini_refresh));
        target.m_right_text_btn_layout = (LinearLayout) (containerView.findViewById(R.id.m_right_text_btn_layout));
        target.mlv_depart_and_person = (RecyclerView) (containerView.findViewById(R.id.mlv_depart_and_person));
        target.view_search_rv = (View) (containerView.findViewById(R.id.more));
        target.title_text = (TextView) (containerView.findViewById(R.id.title_text));
        target.back_btn_layout = (View) (containerView.findViewById(R.id.back_btn_layout));
        target.ll_no_data = (View) (containerView.findViewById(R.id.ll_no_data));
        target.m_right_text_btn = (TextView) (containerView.findViewById(R.id.m_right_text_btn));
      }
      return view;
    }
}
