/*
 * Builds a white toolbar that centers a strip of two or three text tabs and can add an icon button
 * on the left and on the right. setData fills the strip with tabs separated by thin dividers,
 * gives each tab a background selector for its position, and selects the first. Every tab shares
 * one click listener, which moves the selection and reports the tab position and trimmed title to
 * mListener. Icon clicks go to onClickLeft or onClickRight. The setters return the toolbar so
 * calls can be chained.
 */
package com.zalravo.plugin.order.source.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.plugin.order.R

class CommTabToolbar : RelativeLayout {

    companion object {
        /**
         * Position codes that makeItem uses to choose a left, middle or right background selector
         * for a tab.
         */
        private const val LEFT = 0
        private const val MIDDLE = 1
        private const val RIGHT = 2
    }

    /**
     * Receives tab and icon clicks. When it is null, a tab click still moves the selection but
     * nothing is told.
     */
    var mListener: Listener? = null
    private var linearLayout: LinearLayout? = null
    private var leftImage: ImageView? = null
    private var rightImage: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        initData()
    }

    /**
     * The tab strip is the first child and is centered with CENTER_IN_PARENT. Only top and bottom
     * padding of 9 dp is set.
     */
    private fun initView() {
        setBackgroundColor(Color.WHITE)
        setPadding(0, dp9, 0, dp9)
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        linearLayout = LinearLayout(context)
        linearLayout?.layoutParams = lp
        linearLayout?.setBackgroundResource(R.drawable.base_bg_blue_05dp_stroke_shape)
        linearLayout?.gravity = Gravity.CENTER
        linearLayout?.orientation = LinearLayout.HORIZONTAL
        addView(linearLayout)
    }


    private fun initData() {
    }

    private val dp9 by lazy { ResUtil.dp2px(9f) }
    /**
     * Holds 40 dp. setData uses it as the strip's side margin when there are three tabs.
     */
    private val dp50 by lazy { ResUtil.dp2px(40f) }
    private val dp70 by lazy { ResUtil.dp2px(70f) }

    /**
     * Only onChoose must be implemented. The two icon callbacks default to doing nothing.
     */
    abstract class Listener {
        open fun onClickLeft(v: View) {}
        open fun onClickRight(v: View) {}
        abstract fun onChoose(index: Int, title: String)
    }

    /**
     * Each tab is 100 by 36 dp. Its text is white when selected and text_blue otherwise.
     */
    private fun makeItem(title: String, type: Int): TextView {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        // The empty state set matches any state, so it must come after state_selected or selected
        // tabs would never turn white.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())

        val colors = intArrayOf(ResUtil.getResColor(R.color.white), ResUtil.getResColor(R.color.text_blue))

        val csl = ColorStateList(states, colors)
        textView.setTextColor(csl)

        val lp = LinearLayout.LayoutParams(ResUtil.dp2px(100f), ResUtil.dp2px(36f))
        textView.layoutParams = lp
        textView.text = title
        when (type) {
            LEFT -> textView.setBackgroundResource(R.drawable.base_comm_tab_toolbar_left_bg_selector)
            MIDDLE -> textView.setBackgroundResource(R.drawable.base_comm_tab_toolbar_middle_bg_selector)
            RIGHT -> textView.setBackgroundResource(R.drawable.base_comm_tab_toolbar_right_bg_selector)
        }
        textView.setOnClickListener(onClickListener)
        return textView
    }

    /**
     * Only the first call creates the icon, so a later call with another id changes nothing. No
     * alignment rule is added, so the icon sits at the toolbar's start.
     */
    fun setLeftBtn(id: Int = R.drawable.base_back_black): CommTabToolbar {
        if (leftImage == null) {
            leftImage = ImageView(context)
            val lp = LayoutParams(ResUtil.dp2px(40f), ResUtil.dp2px(38f))
            val dp10 = ResUtil.dp2px(10f)
            val dp15 = ResUtil.dp2px(15f)
            leftImage?.setPadding(dp15, dp10, dp15, dp10)
            leftImage?.layoutParams = lp
            leftImage?.setImageResource(id)
            leftImage?.setOnClickListener { v -> mListener?.onClickLeft(v) }
            addView(leftImage)
        }
        return this
    }

    /**
     * Aligned to the parent's right edge. A second call is ignored in the same way as setLeftBtn.
     */
    fun setRightBtn(id: Int = R.drawable.base_search_black): CommTabToolbar {
        if (rightImage == null) {
            rightImage = ImageView(context)
            rightImage?.id = R.id.RIGHT
            val lp = LayoutParams(ResUtil.dp2px(48f), ResUtil.dp2px(38f))
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            val dp10 = ResUtil.dp2px(10f)
            val dp15 = ResUtil.dp2px(15f)
            rightImage?.setPadding(dp15, dp10, dp15, dp10)
            rightImage?.layoutParams = lp
            rightImage?.setImageResource(id)
            rightImage?.setOnClickListener { v -> mListener?.onClickRight(v) }
            addView(rightImage)
        }
        return this
    }


    /**
     * Does nothing if setRightBtn has not been called yet.
     */
    fun setRightBtnVisible(isVisible: Boolean) {
        rightImage?.setVisible(isVisible)
    }

    /**
     * Only lists of size 2 or 3 are used, with 70 dp or 40 dp side margins. Any other size returns
     * at once and leaves the current tabs as they are.
     */
    fun setData(data: List<String>): CommTabToolbar {
        when (data.size) {
            2 -> {
                (linearLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    leftMargin = dp70
                    rightMargin = dp70
                }
            }
            3 -> {
                (linearLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    leftMargin = dp50
                    rightMargin = dp50
                }
            }
            else -> return this

        }
        // Clears the tabs and dividers from an earlier call so a repeated setData does not add to
        // them.
        linearLayout?.removeAllViews()
        data.forEachIndexed { i, s ->
            if (i == 0) {
                linearLayout?.addView(makeItem(s, LEFT))
            } else if (i == data.size - 1) {
                linearLayout?.addView(makeItem(s, RIGHT))
            } else {
                linearLayout?.addView(makeItem(s, MIDDLE))
            }
            // A divider follows every tab except the last. Three tabs give five children, with the
            // tabs at child indexes 0, 2 and 4.
            if (i != data.size - 1) {
                val div = View(context)
                val lp = LinearLayout.LayoutParams(ResUtil.dp2px(0.5f), LinearLayout.LayoutParams.MATCH_PARENT)
                div.layoutParams = lp
                div.setBackgroundColor(ResUtil.getResColor(R.color.theme_blue))
                linearLayout?.addView(div)
            }
        }
        // Selects the first tab without calling onChoose.
        setSelectIndex(0)
        return this
    }

    /**
     * The index is a child index of the strip, and dividers count as children. To select tab k,
     * pass 2 * k, so 4 selects the third tab.
     */
    fun setSelectIndex(index: Int) {
        for (it in 0 until (linearLayout?.childCount ?: 0)) {
            linearLayout?.getChildAt(it)?.let { view ->
                view.isSelected = index == it
            }
        }
    }

    private val onClickListener = View.OnClickListener { v ->
        val index = linearLayout?.indexOfChild(v) ?: -1
        if (index >= 0) {
            // Clicking the tab that is already selected neither reselects it nor notifies the
            // listener.
            if (!v.isSelected) {
                setSelectIndex(index)
                // tabs and dividers alternate, so the tab position is half the child index
                mListener?.onChoose(index / 2, (v as? TextView)?.text?.toString()?.trim() ?: "")
            }
        }
    }
}
