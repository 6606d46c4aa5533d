/*
 * A swipe-to-reveal row built on a ViewDragHelper. Either child can be dragged; the other is
 * offset by the same amount, keeping the back view just to the right of the front. The front's
 * left edge runs from 0 (closed) to minus mRange (open), where mRange is the back view's measured
 * width. On release the row settles open or closed, animated through computeScroll. Every position
 * change recomputes the state and tells the listener about transitions. Without a second child the
 * row never swipes.
 */
package com.syrino.ecs.ui.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row whose content (first child) slides left to show the delete view (second child)
 * behind it; rows swipe unless switched off with setStartOrCloseDelete(false).
 */
public class SwipeLayout extends FrameLayout {

    /**
     * onStartOpen and onStartClose fire when the row leaves closed or open for a partly dragged
     * position; onOpen and onClose fire when it reaches an end.
     */
    public interface OnSwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private enum State {CLOSED, OPEN, DRAGGING}

    private final ViewDragHelper mDragHelper;
    private View mFront;
    private View mBack;
    private int mRange;
    /**
     * Always derived from the front view's left edge in updateState(), never set directly.
     */
    private State mState = State.CLOSED;
    private boolean mEnabled = true;
    private OnSwipeListener mListener;
    /**
     * The down position, used to tell a sideways drag from a vertical scroll.
     */
    private float mDownX, mDownY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mEnabled;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // Returning the reveal width as the drag range lets the helper claim horizontal
                // drags that start over clickable content.
                return mRange;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (child == mFront) {
                    // Keeps the front between fully open and closed. For example, with mRange 200
                    // a requested left of -260 becomes -200, and 30 becomes 0.
                    return Math.max(-mRange, Math.min(0, left));
                }
                // Keeps the back view within its own travel. For example, with width 1000 and
                // mRange 200 its left stays between 800 and 1000.
                return Math.max(getWidth() - mRange, Math.min(getWidth(), left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // the two views move together
                if (changedView == mFront) {
                    mBack.offsetLeftAndRight(dx);
                } else {
                    mFront.offsetLeftAndRight(dx);
                }
                updateState();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens the row and any rightward fling closes it. With no
                // velocity, the position decides: with mRange 200, a release at -120 is past -100
                // and opens, and -80 closes. The half is computed in integer division.
                if (xvel < 0 || (xvel == 0 && mFront.getLeft() < -mRange / 2)) {
                    open();
                } else {
                    close(true);
                }
            }
        });
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mListener = listener;
    }

    /** Switches swiping on or off; off also closes the row at once. */
    public void setStartOrCloseDelete(boolean enabled) {
        mEnabled = enabled;
        if (!enabled) {
            close(false);
        }
    }

    /** Slides (smooth) or puts the content back over the delete view. */
    public void close(boolean smooth) {
        if (mFront == null) {
            return;
        }
        // smoothSlideViewTo returns false when nothing is left to animate, for example when the
        // row is already closed. The else branch then snaps the row to closed and updates the
        // state directly.
        if (smooth && mDragHelper.smoothSlideViewTo(mFront, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mDragHelper.abort();
            layoutChildren(0);
            updateState();
        }
    }

    private void open() {
        // When the row is already open there is nothing to animate and the call does nothing.
        if (mDragHelper.smoothSlideViewTo(mFront, -mRange, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateState() {
        State old = mState;
        int left = mFront.getLeft();
        // With mRange 200, a left of 0 is CLOSED, -200 is OPEN and anything in between is
        // DRAGGING. A jump from OPEN straight to CLOSED, as with close(false), fires onClose
        // without onStartClose.
        State now = left == 0 ? State.CLOSED : left == -mRange ? State.OPEN : State.DRAGGING;
        if (now == old) {
            return;
        }
        mState = now;
        if (mListener == null) {
            return;
        }
        if (now == State.OPEN) {
            mListener.onOpen(this);
        } else if (now == State.CLOSED) {
            mListener.onClose(this);
        } else if (old == State.CLOSED) {
            mListener.onStartOpen(this);
        } else {
            mListener.onStartClose(this);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame at a time until the helper reports it is
        // finished.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order is the contract: the first child is the content, the second the view behind
        // it. The row needs at least one child, because onLayout reads mFront.
        mFront = getChildAt(0);
        mBack = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The range is read again on every layout, so a resized back view changes how far the row
        // opens.
        mRange = mBack == null ? 0 : mBack.getMeasuredWidth();
        // An open row is laid out fully open and any other row keeps its current front position,
        // so a relayout mid-drag does not jump the content.
        layoutChildren(mState == State.OPEN ? -mRange : mFront.getLeft());
    }

    private void layoutChildren(int frontLeft) {
        int width = getWidth();
        int height = getHeight();
        mFront.layout(frontLeft, 0, frontLeft + width, height);
        if (mBack != null) {
            // The back view sits just beyond the front's right edge, so it comes into view exactly
            // as far as the front slides left.
            mBack.layout(frontLeft + width, 0, frontLeft + width + mRange, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnabled || mBack == null) {
            return false;
        }
        // The helper decides when a drag is long enough to take the gesture away from the
        // children.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled || mBack == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // a sideways drag is ours, not the list's
                if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                    // Stops the parent list from taking over the gesture once the movement is more
                    // sideways than vertical.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        mDragHelper.processTouchEvent(event);
        // Always true so this view keeps receiving the rest of the gesture.
        return true;
    }
}
