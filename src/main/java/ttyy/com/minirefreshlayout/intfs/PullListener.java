/*
 * Callbacks from a pull layout: a refresh request, a load-more request, and every change of the
 * content's offset.
 */
package ttyy.com.minirefreshlayout.intfs;

import ttyy.com.minirefreshlayout.PullState;

public interface PullListener {
    void onRefresh();

    void onLoadMore();

    /** The content's offset while pulling: positive down, negative up. */
    void onOffsetYChanged(float offsetY, float maxOffset, PullState state);
}
