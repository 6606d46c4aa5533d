/*
 * Caches the child views of one row by id, so findViewById runs only once per id, and offers
 * setters for common view properties. The holder stores itself as the row's tag, which
 * HeraclesAdapter reads back when the row is reused.
 */
package com.hs.tools.common.autoview.adapter_model;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A list row and the views found in it, looked up once by id. */
public class HSViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public HSViewHolder(View convertView) {
        mConvertView = convertView;
        // Overwrites any existing tag, and the row must keep this holder as its tag for reuse to
        // work.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            // An id that is not in the row yields null, and the setter that then calls on it
            // throws NullPointerException.
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException at the setter
        // that made the call.
        return (V) view;
    }

    public void setText(int id, String text) {
        this.<TextView>getView(id).setText(text);
    }

    public void setTextColor(int id, int color) {
        this.<TextView>getView(id).setTextColor(color);
    }

    public void setImageResource(int id, int resId) {
        this.<ImageView>getView(id).setImageResource(resId);
    }

    public void setViewVisiable(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setOnViewClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
