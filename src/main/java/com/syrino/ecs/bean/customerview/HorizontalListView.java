/*
 * AdapterView that lays out every adapter item in one row and shifts the row by a horizontal
 * scroll offset. setAdapter and every data change call rebuild, which recreates all children.
 * onLayout measures each child to its natural width and the row's inner height, then places them
 * from the left padding minus mOffset. It pulls the row back when the offset exceeds what the
 * content needs. All touches go to a GestureDetector, which turns drags into offset changes and
 * confirmed taps into performItemClick.
 */
package com.syrino.ecs.bean.customerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list that scrolls sideways (the department path); a tap on an item goes to the
 * OnItemClickListener. All items are built whenever the data changes, so it suits short lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Pixels scrolled from the start, kept between 0 and the content width beyond the view by
     * scrollByOffset and onLayout.
     */
    private int mOffset;
    private final GestureDetector mGestureDetector;
    /**
     * Reused rectangle for hit tests, so a tap allocates nothing.
     */
    private final Rect mHit = new Rect();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed, or the detector ignores the rest of the
                // gesture and reports no scroll or tap.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the finger's movement since the last event, positive when dragging left,
                // so the content moves left as the offset grows.
                scrollByOffset((int) dx);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // getHitRect gives the child's bounds in this view's coordinates, the same space
                // as the event's x and y. The child index equals the adapter position because
                // rebuild adds one child per item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(mHit);
                    if (mHit.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is dropped first, so that adapter's later changes no longer
        // rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts scrolled to the beginning.
        mOffset = 0;
        rebuild();
    }

    /**
     * Selection is not supported: getSelectedView is always null and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void rebuild() {
        // The InLayout variants skip a layout request per child; the single requestLayout at the
        // end covers them all.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is always null, so every item view is created anew on each rebuild.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Index -1 appends, so child order equals adapter order.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int x = getPaddingLeft() - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED width lets each child take its natural width, and the height is the
            // view's height minus vertical padding.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // slack is how far the last child's right edge falls short of the inner right edge,
        // limited to mOffset. Example: width 300, no padding, three children of 120 and mOffset
        // 100 end at x=260, so slack is min(100, 40)=40. The children shift right by 40 and
        // mOffset becomes 60, leaving no gap after the last item.
        int slack = Math.min(mOffset, right - left - getPaddingRight() - x);
        if (slack > 0) {
            mOffset -= slack;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(slack);
            }
        }
    }

    private void scrollByOffset(int dx) {
        int content = 0;
        for (int i = 0; i < getChildCount(); i++) {
            content += getChildAt(i).getMeasuredWidth();
        }
        // max is the content plus padding minus the view width, never below 0. For example,
        // content 360 in a 300-wide view gives 60, so a drag of 100 from 0 is clamped to 60.
        int max = Math.max(0, content + getPaddingLeft() + getPaddingRight() - getWidth());
        int offset = Math.max(0, Math.min(max, mOffset + dx));
        // Layout is requested only on a real change, so drags past either end do nothing.
        if (offset != mOffset) {
            mOffset = offset;
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means children never receive touches; taps on them arrive as
        // item clicks instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Default handling runs only when the detector does not consume the event.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
