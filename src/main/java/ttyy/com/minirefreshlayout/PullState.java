/*
 * Phases of a pull: idle, three phases for pulling down, then three for pulling up.
 */
package ttyy.com.minirefreshlayout;

/**
 * Where a MiniRefreshLayout is in its pull.
 */
public enum PullState {
    None, PullDown, ReleaseToRefresh, Refreshing, PullUp, ReleaseToLoad, Loading
}
