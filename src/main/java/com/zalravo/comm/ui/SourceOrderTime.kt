package com.zalravo.comm.ui

import cn.iwgang.countdownview.CountdownView

/**
 * The same countdowns as [CountdownView.refreshTimeSource] and [CountdownView.refreshTimeHomeSource],
 * called with the view as the first argument.
 */
fun refreshTimeSource(view: CountdownView?, leftTime: Long) {
    view.refreshTimeSource(leftTime)
}

fun refreshTimeHomeSource(view: CountdownView?, leftTime: Long) {
    view.refreshTimeHomeSource(leftTime)
}
