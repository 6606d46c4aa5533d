/*
 * Robolectric tests checking that MiniRefreshLayout calls its pull listener's onRefresh once per
 * refresh, whether the refresh is started from code or by a drag. Each test builds a new layout
 * through layout(), which hosts it in a started Activity and counts onRefresh calls in the
 * refreshes field. drag() sends a short series of synthetic touch events through
 * dispatchTouchEvent, as a finger would.
 */
package ttyy.com.minirefreshlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ttyy.com.minirefreshlayout.intfs.PullListenerAdapter;

@RunWith(RobolectricTestRunner.class)
public class MiniRefreshLayoutTest {

    /**
     * A one-element array lets the anonymous listener add to the count. JUnit makes a new test
     * instance for each test method, so every test starts at 0.
     */
    private final int[] refreshes = new int[1];

    private MiniRefreshLayout layout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiniRefreshLayout layout = new MiniRefreshLayout(activity);
        layout.addView(new View(activity));
        // Refresh is on and load-more is off, so only a downward pull can count; pullDownRefreshes
        // needs load-more off for its upward drag to stay at 0.
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(false);
        layout.setPullListener(new PullListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                refreshes[0]++;
            }
        });
        activity.setContentView(layout);
        // Idling the main looper runs the tasks that setContentView left pending, such as the
        // first layout pass, so the child has a size before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /** setRefreshing starts one refresh and calls onRefresh; after finishAll it can start again. */
    @Test
    public void setRefreshingCallsOnRefresh() {
        MiniRefreshLayout layout = layout();
        layout.setRefreshing();
        assertEquals(1, refreshes[0]);
        // A second call while a refresh is still running must not call onRefresh again, so the
        // count stays at 1.
        layout.setRefreshing();
        assertEquals(1, refreshes[0]);
        layout.finishAll();
        // A repeated finishAll must do no harm; after it, the next setRefreshing counts as a new
        // refresh and brings the count to 2.
        layout.finishAll();
        layout.setRefreshing();
        assertEquals(2, refreshes[0]);
    }

    /** Pulling the child down far enough and letting go refreshes; a pull up does not when load-more is off. */
    @Test
    public void pullDownRefreshes() {
        MiniRefreshLayout layout = layout();
        // 100 dp converted to pixels, so the drag covers the same distance at any screen density;
        // at density 2, step is 200 px.
        float step = 100 * layout.getResources().getDisplayMetrics().density;
        // Dragging from y 10 to 10 - step pulls up, which cannot refresh while load-more is off.
        drag(layout, 10, 10 - step);
        assertEquals(0, refreshes[0]);
        // The test assumes that a 100 dp pull down passes the layout's refresh threshold.
        drag(layout, 10, 10 + step);
        assertEquals(1, refreshes[0]);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Positions for down, a move halfway, a move to the end, and up at the end; with fromY 10
        // and toY 110 they are 10, 60, 110, 110. The repeated toY makes the finger lift where the
        // last move ended.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Every event shares downTime t, and event times are 10 ms apart. x stays at 10 and
            // metaState is 0.
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], 10, ys[i], 0);
            view.dispatchTouchEvent(event);
            // The event goes back to the pool only after dispatch, as obtain requires.
            event.recycle();
        }
    }
}
