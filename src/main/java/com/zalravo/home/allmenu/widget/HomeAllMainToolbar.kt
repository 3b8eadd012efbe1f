/*
 * Inflates a back-button toolbar layout into this horizontal container and makes a tap on its back
 * image finish the hosting Activity.
 */
package com.zalravo.home.allmenu.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.obnovan.minials.R

class HomeAllMainToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.img_back -> {
                    // The tap does nothing unless the context this view was built with is itself
                    // an Activity.
                    if (context is Activity) {
                        (context as Activity).finish()
                    }
                }
            }
        }

    }

    private val btnBack: ImageView

    init {
        // Inflating first is required because the back image is found among the children this call
        // attaches to the layout.
        LayoutInflater.from(context).inflate(R.layout.home_main_all_menu_toolbar_include, this)
        btnBack = findViewById<ImageView>(R.id.img_back)
        btnBack.setOnClickListener(onClickListener)
    }

}
