/*
 * Binds the department-detail layout to a DepartDetailActivity instance. In ACTIVITY mode inject
 * sets the layout as the activity's content view; in VIEW mode it inflates the layout from the
 * parent view's context. Either way it looks up each view id and stores the view in the model's
 * package-level fields, where DepartDetailActivity reads them. It returns the inflated view only
 * in VIEW mode.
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
import com.syrino.ecs.bean.customerview.AZContactSideBar;
import com.syrino.ecs.bean.customerview.HorizontalListView;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

/**
 * The type bound lets the same injector fill the fields of DepartDetailActivity or any subclass of
 * it.
 */
public class DepartDetailActivity$$HSELEMENT<T extends DepartDetailActivity> implements AbstractInjector<T> {

	@Override
	public Object inject(InjectType injectType, T model, Object parent, boolean attachToRoot) {

		View contentView = null;

		if (injectType == InjectType.ACTIVITY) {
			((Activity) parent).setContentView(R.layout.activity_depart_detail);
		} else if (injectType == InjectType.VIEW) {
			// With attachToRoot the parent is passed as root, so LayoutInflater adds the layout to
			// it and returns the parent itself. Without it, the layout is returned detached.
			contentView = LayoutInflater.from(((View)parent).getContext()).inflate(R.layout.activity_depart_detail, attachToRoot ? (ViewGroup)parent : null);
		}
		
		if (injectType == InjectType.ACTIVITY) {
			final Activity activity = (Activity) parent;
            model.mini_refresh = (MiniRefreshLayout) activity.findViewById(R.id.mini_refresh);
            model.view_divider = activity.findViewById(R.id.view_divider);
            model.m_right_text_btn_layout = (LinearLayout) activity.findViewById(R.id.m_right_text_btn_layout);
            model.asb_bar = (AZContactSideBar) activity.findViewById(R.id.asb_bar);
            // The view with id "more" is stored as view_search_rv, and the activity's onClick
            // matches on R.id.more when that view is clicked.
            model.view_search_rv = activity.findViewById(R.id.more);
            model.hlv_cell = (HorizontalListView) activity.findViewById(R.id.hlv_cell);
            model.title_text = (TextView) activity.findViewById(R.id.title_text);
            model.contact_category_dialog = (TextView) activity.findViewById(R.id.contact_category_dialog);
            model.rct_contacts = (RecyclerView) activity.findViewById(R.id.rct_contacts);
            model.back_btn_layout = activity.findViewById(R.id.back_btn_layout);
            model.ll_no_data = activity.findViewById(R.id.ll_no_data);
            model.m_right_text_btn = (TextView) activity.findViewById(R.id.m_right_text_btn);
		} else if (injectType == InjectType.VIEW) {
			// When attached, searching from the parent also reaches the layout just added under
			// it. When detached, only the new view holds the ids.
			final View view = attachToRoot ? (View)parent : contentView;

            model.mini_refresh = (MiniRefreshLayout) view.findViewById(R.id.mini_refresh);
            model.view_divider = view.findViewById(R.id.view_divider);
            model.m_right_text_btn_layout = (LinearLayout) view.findViewById(R.id.m_right_text_btn_layout);
            model.asb_bar = (AZContactSideBar) view.findViewById(R.id.asb_bar);
            model.view_search_rv = view.findViewById(R.id.more);
            model.hlv_cell = (HorizontalListView) view.findViewById(R.id.hlv_cell);
            model.title_text = (TextView) view.findViewById(R.id.title_text);
            model.contact_category_dialog = (TextView) view.findViewById(R.id.contact_category_dialog);
            model.rct_contacts = (RecyclerView) view.findViewById(R.id.rct_contacts);
            model.back_btn_layout = view.findViewById(R.id.back_btn_layout);
            model.ll_no_data = view.findViewById(R.id.ll_no_data);
            model.m_right_text_btn = (TextView) view.findViewById(R.id.m_right_text_btn);
		}
		
		// This is null in ACTIVITY mode, and for any other injectType nothing is bound and null is
		// returned.
		return contentView;
	}

}
