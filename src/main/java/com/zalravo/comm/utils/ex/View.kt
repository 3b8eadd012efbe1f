package com.zalravo.comm.utils.ex

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast

/**
 * Shows the view (VISIBLE) or takes it out of the layout (GONE); null does nothing.
 */
fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

object ViewUtil {

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view.setVisible(visible)
    }

    /**
     * A background running from startColor to endColor, with corners of radius px.
     */
    @JvmStatic
    fun setGradientShape(view: View, startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation, radius: Float) {
        val drawable = GradientDrawable(orientation, intArrayOf(startColor, endColor))
        drawable.cornerRadius = radius
        view.background = drawable
    }

    @JvmStatic
    fun showToast(view: View, msg: String) {
        Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
    }
}
