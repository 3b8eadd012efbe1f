/*
 * Builds two-colour linear gradient drawables with rounded corners. The shorter overloads fill in
 * a bottom-left to top-right direction and a zero radius, then call the full version.
 */
package com.zalravo.comm.utils

import android.graphics.drawable.GradientDrawable

object ShapeUtil {

    fun creatGradientShape(startColor :Int, endColor :Int
                           , orientation : GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR
                           , radiusDP :Float = 0f) :GradientDrawable{
        val gradientDrawable = GradientDrawable(orientation, intArrayOf(startColor, endColor))
        // The radius is given in dp and converted to pixels. The default of 0 gives square
        // corners.
        gradientDrawable.cornerRadius  = ResUtil.dp2px(radiusDP).toFloat()
        return gradientDrawable
    }

    /**
     * These overloads give Java callers, who cannot use Kotlin default arguments, the same shorter
     * forms.
     */
    fun creatGradientShape(startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation) :GradientDrawable{
        return creatGradientShape(startColor, endColor, orientation, 0f)
    }

    fun creatGradientShape(startColor: Int, endColor: Int) :GradientDrawable{
        return creatGradientShape(startColor, endColor, GradientDrawable.Orientation.BL_TR, 0f)
    }
}
