/*
 * Binds the contacts layout to a ContactsFragment and copies its child views into the fragment's
 * fields. In activity mode it sets the layout as the activity's content and looks each view up
 * through the activity. In view mode it inflates the layout from the given view's context and
 * searches the result. Only view mode returns a view, so a caller in activity mode gets null back.
 */
package com.syrino.ecs.ui.contacts;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class ContactsFragment$$HSELEMENT<T extends ContactsFragment> implements AbstractInjector<T> {

    @Override public Object inject(InjectType injectType, T target, Object root, boolean onCreateView) {
      View view = null;
      if (injectType == InjectType.ACTIVITY) {
        ((Activity) root).setContentView(R.layout.fragment_contacts);
      } else if (injectType == InjectType.VIEW) {
        // When onCreateView is true, the layout is inflated into root. Because
        // LayoutInflater.inflate with a non-null parent attaches the new views and returns that
        // parent, view ends up being root itself. Otherwise view is the detached inflated layout.
        view = LayoutInflater.from(((View) root).getContext()).inflate(R.layout.fragment_contacts, (ViewGroup)(onCreateView ? root : null));
        root = view;
        if (onCreateView) {
          root = (View)root;
        }
      }

      if (injectType == InjectType.ACTIVITY) {
        target.mini_refresh = (MiniRefreshLayout) (((Activity) root).findViewById(R.id.mini_refresh));
        target.view_search_rv = (View) (((Activity) root).findViewById(R.id.more));
        target.title_txt = (TextView) (((Activity) root).findViewById(R.id.title_text));
        target.back_btn = (ImageView) (((Activity) root).findViewById(R.id.back_btn));
        target.rct_contacts = (RecyclerView) (((Activity) root).findViewById(R.id.rct_contacts));
        target.back_btn_layout = (View) (((Activity) root).findViewById(R.id.back_btn_layout));
        target.tv_no_data = (View) (((Activity) root).findViewById(R.id.tv_no_data));
        target.et_search = (TextView) (((Activity) root).findViewById(R.id.et_search));
      } else if (injectType == InjectType.VIEW) {
        // Both sides of this choice give the same object, because root was replaced by view above.
        View containerView = onCreateView ? (View)root: (View)view;
        // findViewById returns null for an id the layout lacks, and the cast then leaves that
        // field null for the fragment.
        target.mini_refresh = (MiniRefreshLayout) (containerView.findViewById(R.id.mini_refresh));
        target.view_search_rv = (View) (containerView.findViewById(R.id.more));
        target.title_txt = (TextView) (containerView.findViewById(R.id.title_text));
        target.back_btn = (ImageView) (containerView.findViewById(R.id.back_btn));
        target.rct_contacts = (RecyclerView) (containerView.findViewById(R.id.rct_contacts));
        target.back_btn_layout = (View) (containerView.findViewById(R.id.back_btn_layout));
        target.tv_no_data = (View) (containerView.findViewById(R.id.tv_no_data));
        target.et_search = (TextView) (containerView.findViewById(R.id.et_search));
      }
      return view;
    }
}
