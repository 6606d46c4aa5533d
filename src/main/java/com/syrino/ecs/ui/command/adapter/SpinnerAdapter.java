/*
 * Single-line text rows for a popup list, built in code without a layout file and reused through
 * convertView.
 */
package com.syrino.ecs.ui.command.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of names for SpinnerPopupWindow; the list is the caller's, so notifyDataSetChanged shows
 * its changes.
 */
public class SpinnerAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mNames;

    public SpinnerAdapter(Context context, List<String> names) {
        mContext = context;
        mNames = names;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public String getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from the list.
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the caller's list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes recycled views are the TextViews this adapter created.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            // Converts 10 dp to pixels: density 2.0 gives 20 px, and density 1.33 gives 13 after
            // the int cast truncates 13.3.
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER_VERTICAL);
            // The size is in sp, so it follows the user's font scale setting.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setTextColor(Color.DKGRAY);
        }
        // Text is set on every bind because a recycled view still holds the previous row's name.
        view.setText(mNames.get(position));
        return view;
    }
}
