/*
 * Extension overloads that set a view's background to the drawable built by
 * WisdomShapeUtil.creatGradientShape from two colors, a direction, a corner radius, a stroke width
 * and a stroke color. The shorter overloads forward to the full one. Where they omit a value, they
 * pass the BL_TR direction, a radius of 0F or a stroke width of 0F.
 */
package com.zalravo.plugin.wisdom.widget

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import com.zalravo.plugin.wisdom.util.WisdomShapeUtil

/**
 * 设置背景
 */
@Suppress("DEPRECATION")
fun View.setGradientShape(startColor: Int,
                          endColor: Int,
                          orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR,
                          radiusDP: Float = 0F,
                          strokeDp: Float = 0F,
                          strokeColor: Int) {
    // All six arguments go straight to the util; no value is checked or converted here.
    val shaper = WisdomShapeUtil.creatGradientShape(startColor, endColor, orientation, radiusDP, strokeDp, strokeColor)
    // The background property setter is used on API 16 and above. Older versions use the
    // deprecated setBackgroundDrawable with the same drawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        background = shaper
    } else {
        // Kept only for versions below API 16.
        @Suppress("DEPRECATION")
        setBackgroundDrawable(shaper)
    }
}
/**
 * 设置背景
 */
fun View.setGradientShape(startColor: Int,
                          endColor: Int,
                          strokeColor: Int) = setGradientShape(startColor, endColor, GradientDrawable.Orientation.BL_TR, 0F, 0F, strokeColor)

/**
 * 设置背景
 */
fun View.setGradientShape(startColor: Int,
                          endColor: Int,
                          orientation: GradientDrawable.Orientation,
                          radiusDP: Float,
                          strokeColor: Int) = setGradientShape(startColor, endColor, orientation, radiusDP, 0F, strokeColor)

/**
 * 设置背景
 */
fun View.setGradientShape(startColor: Int,
                          endColor: Int,
                          orientation: GradientDrawable.Orientation,
                          strokeColor: Int) = setGradientShape(startColor, endColor, orientation, 0F, 0F, strokeColor)
