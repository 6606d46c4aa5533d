/*
 * A focusable popup holding a white ListView; a row tap dismisses the popup before passing the
 * position to the listener. getListViewHeight measures up to five adapter rows and returns a
 * height a caller can give the popup.
 */
package com.syrino.ecs.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syrino.ecs.ui.command.adapter.SpinnerAdapter;

/**
 * Drop-down list under a text view; picking a row closes it and reports the position.
 */
public class SpinnerPopupWindow extends PopupWindow {

    public interface IOnItemClickListener {
        void onItemClick(int pos);
    }

    /** The drop-down is at most this many rows high. */
    private static final int MAX_ROWS = 5;

    private final ListView mListView;
    private IOnItemClickListener mListener;

    public SpinnerPopupWindow(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        setContentView(mListView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // or the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setItemListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    /** Height of the rows (at most MAX_ROWS) with their dividers. */
    public int getListViewHeight() {
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null) {
            // Without an adapter the value is WRAP_CONTENT, a layout constant rather than a pixel
            // count.
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int rows = Math.min(adapter.getCount(), MAX_ROWS);
        int height = 0;
        for (int i = 0; i < rows; i++) {
            // Rows are built with no convertView and measured with UNSPECIFIED specs, so each
            // reports its natural height.
            View item = adapter.getView(i, null, mListView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers come only between rows, e.g. five rows of 40 px with 1 px dividers give 200 + 4
        // = 204.
        return height + mListView.getDividerHeight() * Math.max(0, rows - 1);
    }
}
