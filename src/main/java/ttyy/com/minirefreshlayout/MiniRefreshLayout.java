/*
 * Adds a header spinner and a footer spinner as the first two children, and treats the first other
 * child as the content. A touch is taken from the content once a move passes the touch slop in a
 * direction the content cannot scroll any further. The finger distance then sets offsetY and a
 * PullState through moveTo, which shifts every child and informs the listener. On release the
 * layout either locks into Refreshing or Loading until finishAll is called, or snaps straight back
 * to zero without animation.
 */
package ttyy.com.minirefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ttyy.com.minirefreshlayout.intfs.PullListener;

/**
 * Wraps one scrollable child. Pulling it down at its top past the header's height refreshes,
 * pulling it up at its bottom (when enabled) loads more; a spinner shows in the gap.
 * finishAll puts the child back.
 */
public class MiniRefreshLayout extends ViewGroup {

    /**
     * Laid out just above the content's top edge, so it only shows when the children are shifted
     * down.
     */
    private final ProgressBar header;
    private final ProgressBar footer;
    /**
     * Minimum finger travel before a move counts as a pull, so taps and small jitters still reach
     * the content.
     */
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private PullListener pullListener;
    /**
     * Refreshing and Loading last until finishAll or another moveTo, and they block new pulls
     * while they last.
     */
    private PullState state = PullState.None;
    /**
     * Finger position at touch-down; every pull distance is measured from here.
     */
    private float downY;
    private float offsetY;
    /**
     * True once a pull has started in the current gesture; reset on every touch-down and on
     * release.
     */
    private boolean dragging;

    public MiniRefreshLayout(Context context) {
        this(context, null);
    }

    public MiniRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        addView(header);
        addView(footer);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setPullListener(PullListener listener) {
        pullListener = listener;
    }

    /** Shows the header as refreshing and calls onRefresh, as a pull would. */
    public void setRefreshing() {
        // A second call while refreshing neither moves anything nor calls onRefresh again.
        if (state == PullState.Refreshing) {
            return;
        }
        // Holds the content one threshold down, so the spinner stays visible.
        moveTo(threshold(), PullState.Refreshing);
        if (pullListener != null) {
            pullListener.onRefresh();
        }
    }

    /** Ends a refresh or load-more, if any, and hides the header and footer. */
    public void finishAll() {
        moveTo(0, PullState.None);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the two spinners; when there are several other children, only the first is
            // handled.
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private float threshold() {
        // Falls back to 48 dp before the header has been measured, which is 96 px at density 2.
        return header.getMeasuredHeight() > 0 ? header.getMeasuredHeight()
                : 48 * getResources().getDisplayMetrics().density;
    }

    private void moveTo(float offset, PullState newState) {
        offsetY = offset;
        state = newState;
        applyOffset();
        if (pullListener != null) {
            // The second value is the largest offset a drag can reach, twice the threshold.
            pullListener.onOffsetYChanged(offset, threshold() * 2, newState);
        }
    }

    private void applyOffset() {
        // The spinners are made INVISIBLE rather than GONE, so they keep their measured size for
        // threshold.
        header.setVisibility(offsetY > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offsetY < 0 ? VISIBLE : INVISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child moves, so the header slides down into view along with the content, and
            // the footer slides up.
            getChildAt(i).setTranslationY(offsetY);
        }
    }

    /** Whether a move of dy from the touch-down starts a pull. */
    private boolean startsPull(float dy) {
        View content = content();
        // A downward pull needs refresh enabled and the content at its top; an upward pull needs
        // load-more enabled and the content at its bottom; neither can start while a refresh or
        // load is running.
        return content != null && state != PullState.Refreshing && state != PullState.Loading
                && (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)
                || dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = content();
        if (content != null) {
            // The content exactly fills the space inside the padding, while the spinners keep
            // their own size.
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
        measureChild(header, widthMeasureSpec, heightMeasureSpec);
        measureChild(footer, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        View content = content();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        int center = getWidth() / 2;
        // Both spinners are centred horizontally: the header sits just above the top padding edge
        // and the footer just below the bottom one, so at zero offset both lie beyond the content.
        header.layout(center - header.getMeasuredWidth() / 2, top - header.getMeasuredHeight(),
                center + header.getMeasuredWidth() / 2, top);
        footer.layout(center - footer.getMeasuredWidth() / 2, bottom,
                center + footer.getMeasuredWidth() / 2, bottom + footer.getMeasuredHeight());
        // Reapplies the visibility and shift for the current offset after every layout.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            // Once this is true, the layout takes the rest of the gesture and the content receives
            // a cancel.
            dragging = startsPull(ev.getY() - downY);
        }
        // Returning true here sends the following events to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                // Claims the gesture, so moves keep arriving here when no child took the
                // touch-down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsPull(ev.getY() - downY);
                }
                if (dragging) {
                    float max = threshold() * 2;
                    // The offset is half the finger travel, clamped to twice the threshold. With a
                    // threshold of 96, a 250 px drag down gives 125, which reaches 96, so
                    // ReleaseToRefresh; 150 px gives 75, so PullDown; 500 px is capped at 192.
                    float offset = Math.max(-max, Math.min(max, (ev.getY() - downY) / 2));
                    if (offset > 0 && enableRefresh) {
                        moveTo(offset, offset >= threshold() ? PullState.ReleaseToRefresh : PullState.PullDown);
                    } else if (offset < 0 && enableLoadMore) {
                        moveTo(offset, -offset >= threshold() ? PullState.ReleaseToLoad : PullState.PullUp);
                    } else {
                        // A direction that is not enabled resets the offset to zero, for example
                        // moving back above the start point during a downward pull while load-more
                        // is off.
                        moveTo(0, PullState.None);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == PullState.ReleaseToRefresh) {
                    // Past the threshold, so the header locks at the threshold and onRefresh is
                    // called.
                    setRefreshing();
                } else if (state == PullState.ReleaseToLoad) {
                    // Held up by the threshold, which is the header's height, while loading.
                    moveTo(-threshold(), PullState.Loading);
                    if (pullListener != null) {
                        pullListener.onLoadMore();
                    }
                } else if (state != PullState.Refreshing && state != PullState.Loading) {
                    // Short of the threshold, so the layout snaps back with no callback; a refresh
                    // or load that is already running is left alone.
                    moveTo(0, PullState.None);
                }
                return true;
            default:
                return true;
        }
    }
}
