/*
 * Builds a two-colour GradientDrawable along a chosen direction, with its corner radius and stroke
 * width given in dp and turned into pixels by ResUtil.dp2px.
 */
package com.zalravo.plugin.wisdom.util

import android.graphics.drawable.GradientDrawable
import com.zalravo.comm.utils.ResUtil

/** 获取创建各种样式方法 */
object WisdomShapeUtil {

    /** 创建渐变背景，可设置圆角和描边 */
    @JvmOverloads
    fun creatGradientShape(
        startColor: Int,
        endColor: Int,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR,
        radiusDP: Float = 0f,
        strokeDp: Float = 0f,
        strokeColor: Int
    ): GradientDrawable {
        // startColor sits at the start of the orientation and endColor at its end; the default
        // BL_TR runs from bottom-left to top-right.
        return GradientDrawable(orientation, intArrayOf(startColor, endColor)).apply {
            cornerRadius = ResUtil.dp2px(radiusDP).toFloat()
            setStroke(ResUtil.dp2px(strokeDp), strokeColor)
        }
    }
}
