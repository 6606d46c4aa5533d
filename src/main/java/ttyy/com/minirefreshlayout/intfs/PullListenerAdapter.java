/*
 * Gives each PullListener callback an empty body, so a subclass receives only the events it
 * overrides and the rest are dropped.
 */
package ttyy.com.minirefreshlayout.intfs;

import ttyy.com.minirefreshlayout.PullState;

/**
 * PullListener with empty methods; override the ones needed.
 */
public class PullListenerAdapter implements PullListener {
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onOffsetYChanged(float offsetY, float maxOffset, PullState state) {
    }
}
