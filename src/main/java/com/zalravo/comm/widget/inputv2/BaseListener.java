package com.zalravo.comm.widget.inputv2;

/**
 * The listener of an input row. The icon beside the row's title shows only when a listener
 * overrides {@link #onClickTitleRight}.
 */
public abstract class BaseListener<V> {

    public void onClickTitleRight(int viewId, V view) {
    }
}
