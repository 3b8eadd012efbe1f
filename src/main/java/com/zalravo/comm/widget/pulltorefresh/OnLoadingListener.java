package com.zalravo.comm.widget.pulltorefresh;

/**
 * Load requests of {@link SwipeRefreshMoreLayout}, told apart: a refresh always asks for page 1,
 * a load-more for the page after the last one shown.
 */
public interface OnLoadingListener {

    void onRefreshUI(int nowPage);

    void onLoadMoreUI(int nowPage);
}
