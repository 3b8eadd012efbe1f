/*
 * A white LinearLayout that inflates enter_prise_reject_layout into itself and keeps its
 * tv_reject_content text view for reject text. Each constructor reads attributes before building
 * the view, because initView uses showSelf to choose VISIBLE or GONE. A view created without an
 * AttributeSet therefore starts hidden. Text is set through setTvRejectContentStr, and any later
 * change of visibility is left to callers.
 */
package com.zalravo.certificate.vehiclemanage.wight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.certificate.R

class EnterPriseRejectLinearLayout : LinearLayout {
    private var tvRejectContent: TextView? = null
    private var showSelf = false

    constructor(context: Context) : super(context) {
        initAttrs(null)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
        initView()

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
        initView()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // With no attributes, showSelf stays false and the view is GONE.
        if (attrs == null) return
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.EnterPriseAttrs)
        showSelf = typeArray.getBoolean(R.styleable.EnterPriseAttrs_show_self, false)
        // The TypedArray is recycled once the one boolean has been read.
        typeArray.recycle()
    }

    private fun initView() {
        setBackgroundColor(Color.WHITE)
        inflate(context, R.layout.enter_prise_reject_layout, this)
        tvRejectContent = findViewById<TextView>(R.id.tv_reject_content)
        if (showSelf) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }


    fun setTvRejectContentStr(content: String) {
        // The safe call does nothing if tv_reject_content was not found in the inflated layout.
        tvRejectContent?.text = content
    }

    fun getTvRejectContentView(): TextView? {
        return tvRejectContent
    }
}
