/*
 * Provides a toolbar with scan, settings and customer-service image buttons, inflated from a
 * layout. A single click listener dispatches on view id to the ToolBarClickListener, which callers
 * assign after construction. Until it is set, clicks are ignored through the null-safe calls.
 * Callers can reveal the customer-service button or change scan visibility through the chaining
 * setter.
 */
package com.zalravo.plugin.wisdom.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.wisdom.R

open class WisdomHomeToolbar(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : this(context, attrs, 0)

    private val TAG = "HomeMainToolbar"

    /**
     * Maps the scan button to the "left" callback, the settings button to the "right" callback and
     * the customer-service button to its own callback. Clicks on any other id do nothing.
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.img_scan -> {
                toolBarClickListener?.onLeftClickListner()
            }
            R.id.img_set -> {
                toolBarClickListener?.onRightClickListner()
            }
            R.id.img_customer_service -> {
                toolBarClickListener?.onClickCustomerService()
            }
        }
    }

    private val btnScan: ImageView
    private val btnSet: ImageView
    private val btnCustomerService: ImageView

    /**
     * The listener is nullable and read on every click, so it can be replaced or cleared at any
     * time.
     */
    var toolBarClickListener: ToolBarClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.wisdom_home_toolbar_include, this)

        btnScan = findViewById(R.id.img_scan)
        btnSet = findViewById(R.id.img_set)
        btnCustomerService = findViewById(R.id.img_customer_service)
        btnScan.setOnClickListener(onClickListener)
        btnSet.setOnClickListener(onClickListener)
        btnCustomerService.setOnClickListener(onClickListener)

    }

    /**
     * Only makes the button visible; nothing in this class hides it again.
     */
    fun showCustomerService(){
        ViewUtil.setVisible(btnCustomerService, visible = true)
    }

    interface ToolBarClickListener {
        fun onLeftClickListner()
        fun onRightClickListner()
        fun onClickCustomerService()
    }

    /**
     * Takes a View visibility constant and returns this, so calls can be chained.
     */
    open fun setBtnScanVisibility(visiable: Int): WisdomHomeToolbar {
        btnScan.setVisibility(visiable)
        return this
    }
}
