/*
 * Renders a breadcrumb of department names as text rows built in code. Every row except the last
 * gets a trailing arrow and an accent colour, and the last row, the current level, is shown plain.
 */
package com.syrino.ecs.ui.contacts.adapter;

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
 * The department path above a department's list ("Company > Dept > Sub-dept"); the last level
 * is the current one.
 */
public class TitleBasePersonAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mTitles;

    public TitleBasePersonAdapter(Context context, List<String> titles) {
        mContext = context;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public String getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when the path list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            // Only horizontal padding is applied: 6 dp at density 3.0 is 18 px on each side.
            view.setPadding(pad, 0, pad, 0);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // Computed on every bind because a recycled view may last have shown a non-last row, so
        // text and colour are both reset. Titles ["A", "B", "C"] give "A  >" and "B  >" in blue,
        // then "C" in dark grey; a one-entry list shows only its plain entry.
        boolean last = position == mTitles.size() - 1;
        view.setText(last ? mTitles.get(position) : mTitles.get(position) + "  >");
        view.setTextColor(last ? Color.DKGRAY : Color.parseColor("#1E88E5"));
        return view;
    }
}
