/*
 * Header view showing a start and end address above a distance dropdown with three fixed choices.
 * Clicking the label or the arrow flips showChooseView, whose setter shows or hides the option
 * panel and turns the arrow. Picking an option marks it selected, updates the label and passes
 * 100, 200 or 300 to onItemChooseListener.
 */
package com.zalravo.plugin.order.source.returnsource.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.order.R

class OrderReturnSourceMoreHeadView : LinearLayout {

    private val tvStart by lazy { findViewById<TextView>(R.id.tv_start) }
    private val tvEnd by lazy { findViewById<TextView>(R.id.tv_end) }

    private val tvChoose by lazy { findViewById<TextView>(R.id.tv_choose) }
    private val imgArrow by lazy { findViewById<ImageView>(R.id.img_arrow) }

    private val viewSelect by lazy { findViewById<View>(R.id.view_select) }

    private val tvChooseItem1 by lazy { findViewById<View>(R.id.tv_choose_item_1) }
    private val tvChooseItem2 by lazy { findViewById<View>(R.id.tv_choose_item_2) }
    private val tvChooseItem3 by lazy { findViewById<View>(R.id.tv_choose_item_3) }

    /**
     * The init block calls doChooseItem(1) during construction, so the initial 100 goes to this
     * default no-op; a listener assigned afterwards does not receive the starting value.
     */
    var onItemChooseListener: (Int) -> Unit = {}

    // Changing the flag refreshes the dropdown immediately
    private var showChooseView = false
        set(value) {
            field = value
            switchChooseView()
        }


    /**
     * One listener serves all five clickable views and dispatches on the clicked view's id.
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.tv_choose,
            R.id.img_arrow -> {
                showChooseView = !showChooseView
            }
            R.id.tv_choose_item_1 -> {
                // Choosing an item leaves the panel open; hideChooseView closes it.
                doChooseItem(1)
            }
            R.id.tv_choose_item_2 -> {
                doChooseItem(2)
            }
            R.id.tv_choose_item_3 -> {
                doChooseItem(3)
            }
        }
    }

    /**
     * Only 1 to 3 have branches in doChooseItem; any other value clears every selection but leaves
     * the label unchanged and the listener not called.
     */
    private var chooseItem = 1

    private fun switchChooseView() {
        if (showChooseView) {
            ViewUtil.setVisible(viewSelect, true)
            imgArrow.rotation = 180f
        } else {
            ViewUtil.setVisible(viewSelect, false)
            imgArrow.rotation = 0f
        }
    }

    private fun doChooseItem(item: Int = chooseItem) {
        chooseItem = item

        tvChooseItem1.isSelected = chooseItem == 1
        tvChooseItem2.isSelected = chooseItem == 2
        tvChooseItem3.isSelected = chooseItem == 3


        // Example: item 2 selects only the second option, sets the label to "200km内" and invokes
        // the listener with 200.
        when (chooseItem) {
            1 -> {
                tvChoose.text = "100km内"
                onItemChooseListener.invoke(100)
            }
            2 -> {
                tvChoose.text = "200km内"
                onItemChooseListener.invoke(200)
            }
            3 -> {
                tvChoose.text = "300km内"
                onItemChooseListener.invoke(300)
            }
        }
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setBackgroundColor(Color.WHITE)
        orientation = VERTICAL

        // Inflation must come before any lazy view is first read, because each lazy lookup
        // searches this view's inflated children.
        LayoutInflater.from(context).inflate(R.layout.order_return_source_more_headview, this)

        tvChoose.setOnClickListener(onClickListener)
        imgArrow.setOnClickListener(onClickListener)

        tvChooseItem1.setOnClickListener(onClickListener)
        tvChooseItem2.setOnClickListener(onClickListener)
        tvChooseItem3.setOnClickListener(onClickListener)


        // The setter does not run for the initial false, so this call applies the closed state
        // directly.
        switchChooseView()
        doChooseItem(1)
    }

    fun setAddress(start: String?, end: String?) {
        tvStart.text = start
        tvEnd.text = end
    }

    /**
     * Goes through the setter, so the panel is hidden and the arrow reset.
     */
    fun hideChooseView() {
        showChooseView = false
    }
}
