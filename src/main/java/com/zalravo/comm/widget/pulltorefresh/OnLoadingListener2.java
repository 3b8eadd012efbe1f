package com.zalravo.comm.widget.pulltorefresh;

/**
 * Load requests of {@link SwipeRefreshMoreLayout} in one call: page 1 on a refresh, the next page
 * on a load-more.
 */
public interface OnLoadingListener2 {

    void onLoadUI(int nowPage);
}
