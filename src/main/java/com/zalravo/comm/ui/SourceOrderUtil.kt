/*
 * Extension functions that configure and start a CountdownView from a remaining time in
 * milliseconds, in two visual styles. Each does nothing on a null view and resets the view when
 * the time has run out. Otherwise it builds a DynamicConfig, applies it with dynamicShow, then
 * starts counting.
 */
package com.zalravo.comm.ui

import android.graphics.Color

import cn.iwgang.countdownview.CountdownView
import cn.iwgang.countdownview.DynamicConfig

import com.zalravo.comm.utils.ex.setVisible

/**
 * Styled with colon suffixes; above one day only the day count, with suffix 天, is shown.
 */
fun CountdownView?.refreshTimeSource(leftTime: Long) {
    if (this == null) return
    // Zero or negative time stops the countdown, zeroes its digits and calls setVisible(false).
    if (leftTime <= 0) {
        setVisible(false)
        stop()
        allShowZero()
    } else {
        setVisible(true)
        // 1000*60*60*24 is 86,400,000 ms. For example, 90,000,000 ms shows days only, while
        // exactly 86,400,000 ms shows hours, minutes and seconds.
        val isDay = leftTime > 1000 * 60 * 60 * 24
        val builder = DynamicConfig.Builder()
        val config = DynamicConfig.BackgroundInfo()
        config.setColor(0xFFFEF5F5.toInt()).setRadius(2f).isShowTimeBgDivisionLine = false
        builder.setTimeTextSize(13f).setTimeTextColor(0xFFFF602E.toInt()).setTimeTextBold(true)
                .setBackgroundInfo(config)
                .setShowDay(isDay)
                .setShowHour(!isDay)
                .setShowMinute(!isDay)
                .setShowSecond(!isDay)
                .setShowMillisecond(false)
                .setSuffixDay("天")
                .setSuffixHour(":")
                .setSuffixMinute(":")
                .setSuffixGravity(DynamicConfig.SuffixGravity.CENTER)
        dynamicShow(builder.build())
        start(leftTime)
    }
}

/**
 * Same flow as refreshTimeSource, but with 时/分/秒 suffixes and a background color parsed from a hex
 * string.
 */
fun CountdownView?.refreshTimeHomeSource(leftTime: Long) {
    if (this == null) return
    if (leftTime <= 0) {
        setVisible(false)
        stop()
        allShowZero()
    } else {
        setVisible(true)
        val isDay = leftTime > 1000 * 60 * 60 * 24
        val builder = DynamicConfig.Builder()
        val config = DynamicConfig.BackgroundInfo()
        config.setColor(Color.parseColor("#DDDDDD")).setRadius(2f)
        builder.setTimeTextSize(13f).setTimeTextColor(0xFF333333.toInt())
                .setBackgroundInfo(config)
                .setShowDay(isDay)
                .setShowHour(!isDay)
                .setShowMinute(!isDay)
                .setShowSecond(!isDay)
                .setShowMillisecond(false)
                .setSuffixDay("天")
                .setSuffixHour("时")
                .setSuffixMinute("分")
                .setSuffixSecond("秒")
                .setSuffixGravity(DynamicConfig.SuffixGravity.CENTER)
        dynamicShow(builder.build())
        start(leftTime)
    }
}
