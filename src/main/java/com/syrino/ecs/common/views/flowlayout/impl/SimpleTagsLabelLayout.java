/*
 * A ViewGroup that takes all its item views from a FlowBaseAdapter at once and places them in
 * wrapping rows. onMeasure and onLayout do the same walk: they skip GONE children, start a new row
 * when the next child would pass the right edge unless the row is still empty, and make each row
 * as tall as its tallest child. Margins and gaps are not applied.
 */
package com.syrino.ecs.common.views.flowlayout.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syrino.ecs.common.views.flowlayout.base.FlowBaseAdapter;
import com.syrino.ecs.common.views.flowlayout.callback.OnFlowItemClickedListener;

/**
 * Lays its adapter's views out left to right, wrapping to a new row when one is full; a tap on an
 * item goes to the listener with its position.
 */
public class SimpleTagsLabelLayout extends ViewGroup {

    private OnFlowItemClickedListener mListener;

    public SimpleTagsLabelLayout(Context context) {
        super(context);
    }

    public SimpleTagsLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlowItemClickedListener(OnFlowItemClickedListener listener) {
        mListener = listener;
    }

    /** Replaces the items with the adapter's. */
    public void setAdapter(FlowBaseAdapter adapter) {
        // Every call drops the old items first, so a null adapter simply empties the layout.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // The listener captures this final copy, so it reports the index the item had when the
            // adapter was set.
            final int position = i;
            View item = adapter.getView(i);
            // A view the adapter reuses may still sit in another parent, and addView throws for a
            // view that already has one.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClicked(position, v);
                    }
                }
            });
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so everything fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 puts a child wider than the row on a row of its own rather than leaving an
            // empty row before it; e.g. with maxWidth 300 and widths 120, 120, 100, the third
            // gives 340 > 300 and starts row two.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout wraps against the width actually given, which is the same edge onMeasure used
        // when the width spec was exact.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
