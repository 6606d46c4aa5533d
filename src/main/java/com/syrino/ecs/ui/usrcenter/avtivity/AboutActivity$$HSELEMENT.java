/*
 * Puts the about screen's layout onto an AboutActivity and binds its widgets. For an Activity it
 * sets the content view. For a View it inflates the layout. It then looks up each widget by id and
 * stores it in a package-visible field of the host. The host becomes the click listener for the
 * read, service and check-update views. Only the VIEW case returns a view, so the ACTIVITY case
 * returns null.
 */
package com.syrino.ecs.ui.usrcenter.avtivity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

public class AboutActivity$$HSELEMENT<T extends AboutActivity> implements AbstractInjector<T>{

  public AboutActivity$$HSELEMENT() {
  }

  /**
   * The object must be an Activity for ACTIVITY and a View for VIEW, and a ViewGroup when fromTop
   * is true. For any other injectType nothing is inflated or bound, and null is returned.
   */
  @Override public  Object inject(InjectType injectType, T host, Object object,
            boolean fromTop) {
    View view = null;
    if (injectType == InjectType.ACTIVITY) {
      ((Activity) object).setContentView(R.layout.about_activity);
    } else if (injectType == InjectType.VIEW) {
      // With a non-null root, inflate attaches the layout to it and returns that root. So when
      // fromTop is true, view is the passed group itself, and the fromTop lookups below search the
      // same tree.
      view = LayoutInflater.from(((View)object).getContext()).inflate(R.layout.about_activity,fromTop?(ViewGroup) object:null);
    }
    if (injectType == InjectType.ACTIVITY) {
      // The host is passed to setOnClickListener, so it must be a View.OnClickListener.
      // AboutActivity.onClick tells the three registered views apart by id.
      host.tvRead = (TextView) ((Activity)object).findViewById(R.id.tv_read);
      ((Activity)object).findViewById(R.id.tv_read).setOnClickListener(host);
      host.title = (TextView) ((Activity)object).findViewById(R.id.title_text);
      host.tvService = (TextView) ((Activity)object).findViewById(R.id.tv_service);
      ((Activity)object).findViewById(R.id.tv_service).setOnClickListener(host);
      // back_btn_layout is only stored here and gets no listener. AboutActivity.initListener
      // attaches it.
      host.back_layout = (View) ((Activity)object).findViewById(R.id.back_btn_layout);
      host.mImageView = (ImageView) ((Activity)object).findViewById(R.id.erweima_img);
      host.mTextView_version = (TextView) ((Activity)object).findViewById(R.id.version_tv);
      host.tv_check_update = (TextView) ((Activity)object).findViewById(R.id.tv_check_update);
      ((Activity)object).findViewById(R.id.tv_check_update).setOnClickListener(host);
    } else if (injectType == InjectType.VIEW) {
      if (fromTop) {
        host.tvRead = (TextView) ((View) object).findViewById(R.id.tv_read);
        ((View) object).findViewById(R.id.tv_read).setOnClickListener(host);
        host.title = (TextView) ((View) object).findViewById(R.id.title_text);
        host.tvService = (TextView) ((View) object).findViewById(R.id.tv_service);
        ((View) object).findViewById(R.id.tv_service).setOnClickListener(host);
        host.back_layout = (View) ((View) object).findViewById(R.id.back_btn_layout);
        host.mImageView = (ImageView) ((View) object).findViewById(R.id.erweima_img);
        host.mTextView_version = (TextView) ((View) object).findViewById(R.id.version_tv);
        host.tv_check_update = (TextView) ((View) object).findViewById(R.id.tv_check_update);
        ((View) object).findViewById(R.id.tv_check_update).setOnClickListener(host);
      } else {
        // The layout is not attached here, so the caller gets back this detached tree and is
        // responsible for placing it.
        host.tvRead = (TextView) view.findViewById(R.id.tv_read);
        view.findViewById(R.id.tv_read).setOnClickListener(host);
        host.title = (TextView) view.findViewById(R.id.title_text);
        host.tvService = (TextView) view.findViewById(R.id.tv_service);
        view.findViewById(R.id.tv_service).setOnClickListener(host);
        host.back_layout = (View) view.findViewById(R.id.back_btn_layout);
        host.mImageView = (ImageView) view.findViewById(R.id.erweima_img);
        host.mTextView_version = (TextView) view.findViewById(R.id.version_tv);
        host.tv_check_update = (TextView) view.findViewById(R.id.tv_check_update);
        view.findViewById(R.id.tv_check_update).setOnClickListener(host);
      }
    }
    return view;
    }
}
