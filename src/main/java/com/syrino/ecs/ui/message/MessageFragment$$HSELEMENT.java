/*
 * Binds the message screen layout to MessageFragment's view fields. These are the refresh layout,
 * the select-all, delete and cancel controls, the title, the conversation list, the back button,
 * the select-all icon, the empty placeholder and the delete bar. In ACTIVITY mode the layout
 * becomes the activity's content view, and ids are looked up in the activity. In VIEW mode the
 * layout is inflated, attached under the passed view only when orphan is true, and searched there
 * or in the new root. Each field receives the result of its own findViewById call.
 */
package com.syrino.ecs.ui.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.lib.inject.AbstractInjector;
import com.hs.lib.inject.InjectType;
import com.syrino.ecs.R;

import ttyy.com.minirefreshlayout.MiniRefreshLayout;

public class MessageFragment$$HSELEMENT<T extends MessageFragment> implements AbstractInjector<T> {

    @Override
    public Object inject(final InjectType injectType, final T source, final Object object, final boolean orphan) {
        View mControlView = null;

        if (injectType == InjectType.ACTIVITY) {
            ((Activity) object).setContentView(R.layout.fragment_message);
        } else if (injectType == InjectType.VIEW) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(((View) object).getContext());
            ViewGroup mViewGroup = orphan ? (ViewGroup) object : null;
            // With a parent, LayoutInflater returns that parent; without one, it returns the
            // inflated root.
            mControlView = mLayoutInflater.inflate(R.layout.fragment_message, mViewGroup);
        }

        if (injectType == InjectType.ACTIVITY) {
            Activity mActivity = (Activity) object;
            source.mini_refresh = (MiniRefreshLayout) mActivity.findViewById(R.id.mini_refresh);
            source.all_choose_msg = (LinearLayout) mActivity.findViewById(R.id.all_choose_msg);
            source.delte_msg = (LinearLayout) mActivity.findViewById(R.id.delte_msg);
            source.delte_cancle = (LinearLayout) mActivity.findViewById(R.id.delte_cancle);
            // The field title_txt is bound to the id title_text; the names differ.
            source.title_txt = (TextView) mActivity.findViewById(R.id.title_text);
            source.rct_contacts = (RecyclerView) mActivity.findViewById(R.id.rct_contacts);
            // back_btn_layout and tv_no_data are assigned as plain View with no cast, so any view
            // type in the layout fits them.
            source.back_btn_layout = mActivity.findViewById(R.id.back_btn_layout);
            source.delete_img = (ImageView) mActivity.findViewById(R.id.delete_img);
            source.tv_no_data = mActivity.findViewById(R.id.tv_no_data);
            source.delete_choose_msg = (LinearLayout) mActivity.findViewById(R.id.delete_choose_msg);
        } else if (injectType == InjectType.VIEW) {
            // With orphan true, the passed view now holds the inflated layout as a child, so
            // searching it finds the same ids.
            View mView = orphan ? (View) object : mControlView;
            source.mini_refresh = (MiniRefreshLayout) mView.findViewById(R.id.mini_refresh);
            source.all_choose_msg = (LinearLayout) mView.findViewById(R.id.all_choose_msg);
            source.delte_msg = (LinearLayout) mView.findViewById(R.id.delte_msg);
            source.delte_cancle = (LinearLayout) mView.findViewById(R.id.delte_cancle);
            source.title_txt = (TextView) mView.findViewById(R.id.title_text);
            source.rct_contacts = (RecyclerView) mView.findViewById(R.id.rct_contacts);
            source.back_btn_layout = mView.findViewById(R.id.back_btn_layout);
            source.delete_img = (ImageView) mView.findViewById(R.id.delete_img);
            source.tv_no_data = mView.findViewById(R.id.tv_no_data);
            source.delete_choose_msg = (LinearLayout) mView.findViewById(R.id.delete_choose_msg);
        }
        // Null in ACTIVITY mode; otherwise the inflate result described above.
        return mControlView;
    }
}
