/*
 * A white grid of options, four per row. formatBlock turns each item into a label, and the chosen
 * items are kept in selectItems. A cell is drawn selected when its label matches a selected item's
 * label. With nothing selected, the cell whose label is empty or "不限" is drawn selected instead,
 * so that cell stands for no restriction. Taps update selectItems in single or multi mode, redraw
 * the grid and pass the list to the listener. The title and mode come from XML attributes, which
 * are read before initView uses them.
 */
package com.zalravo.plugin.order.source.list.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.order.R

class OrderSelectView<T> : ConstraintLayout {
    private var singleFlag = false
    private var title = "请选择"
    private val selectItems = mutableListOf<T>()
    private var listener: (items: List<T>) -> Unit = {}
    /**
     * Defaults to toString, or empty for a null item. Both the adapter and the tap handler compare
     * items only through these labels.
     */
    private var formatBlock: T.() -> String = { this?.toString() ?: "" }

    fun setListener(listener: (items: List<T>) -> Unit) { this.listener = listener }

    /**
     * Wraps a plain lambda into the receiver form. It does not redraw cells that are already
     * bound.
     */
    fun setFormatBlock(block: (T) -> String) { formatBlock = { block(this) } }

    constructor(context: Context) : super(context) {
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
        // Without attrs, the title stays "请选择" and the view stays in multi-select mode.
        attrs?.apply {
            val tArray = context.obtainStyledAttributes(this, R.styleable.OrderSelectView)
            title = tArray.getString(R.styleable.OrderSelectView_order_select_title) ?: "请选择"
            singleFlag = tArray.getBoolean(R.styleable.OrderSelectView_order_select_single, false)
            tArray.recycle()
        }
    }

    private fun initView() {
        setBackgroundColor(Color.WHITE)
        View.inflate(context, R.layout.order_select_view, this)
        findViewById<TextView>(R.id.tv_title_1)?.text = title
        findViewById<TextView>(R.id.tv_title_2)?.apply {
            // The second title shows only in multi-select mode.
            ViewUtil.setVisible(this, !singleFlag)
        }
        findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            // Four columns per row.
            layoutManager = GridLayoutManager(context, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusable = false
            addOnItemTouchListener(onItemTouchListener)
            adapter = mAdapter
        }

    }

    fun setNewData(cities: MutableList<T>) {
        mAdapter.setNewData(cities)
    }

    /**
     * Replaces the selection, with null meaning none, and redraws without calling the listener.
     */
    fun setSelectItem(item: List<T>?) {
        selectItems.clear()
        selectItems.addAll(item ?: emptyList())
        mAdapter.notifyDataSetChanged()
    }

    fun clear() {
        selectItems.clear()
        mAdapter.notifyDataSetChanged()
    }

    private inner class SelectAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_select_vehicle_item) {
        override fun convert(helper: BaseViewHolder, item: T) {
            val tvName = helper.getView<TextView>(R.id.tv_name)
            val blockStr = item.formatBlock()
            if (selectItems.isNotEmpty()) {
                // A cell is selected when some selected item gives the same non-empty label. An
                // empty label never counts as a match here.
                tvName.isSelected = selectItems.map { it.formatBlock() }.find { it == blockStr }.isNullOrEmpty().not()
            } else {
                tvName.isSelected = blockStr.isEmpty() || blockStr == "不限"
            }
            // An empty label is shown as "不限".
            if (TextUtils.isEmpty(item.formatBlock())) {
                tvName.text = "不限"
            } else {
                tvName.text = item.formatBlock()
            }
        }
    }

    /**
     * The adapter is created before any constructor body runs, because property initializers run
     * first, so initView can attach it.
     */
    private var mAdapter = SelectAdapter()
    private val onItemTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            try {
                // A null item ends the tap with no change.
                val item = adapter.getItem(position) as T? ?: return
                val blockStr = item.formatBlock()
                // Tapping the no-restriction cell empties the selection.
                if (blockStr.isEmpty() || blockStr == "不限") {
                    selectItems.clear()
                } else {
                    if (singleFlag) {
                        selectItems.clear()
                        selectItems.add(item)
                    } else {
                        // Removes every item with the same label, plus any item with an empty
                        // label. The tapped item is added only when nothing was removed. For
                        // example, with [A], tapping B removes nothing and gives [A, B]; tapping A
                        // again removes A and leaves [B].
                        val removeAll = selectItems.removeAll { it.formatBlock().let { it.isEmpty() || blockStr == it } }
                        if (!removeAll) {
                            selectItems.add(item)
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
                // The listener gets the live selectItems list, so later taps change what it holds.
                listener(selectItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
