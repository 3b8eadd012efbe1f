/*
 * Shows a bottom menu dialog listing items. Tapping an item passes it and its position to a
 * callback and closes the dialog. instance stores the list, and the chained setters store the
 * title, label mapping and callback. bindView, run by BaseDialog when the view is built, wires the
 * close actions, the list and its divider decoration, then loads the data. MenuAdapter labels each
 * row through flatMap. MenuDialogItemDecoration reserves a gap above every row except the first
 * and paints an inset line into it.
 */
package com.zalravo.comm.widget.dialog

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.R

class MenuDialogV1<T> : BaseDialog() {

    companion object {
        /**
         * 实例化方法
         *
         * @param data 菜单数据
         * @return 返回当前的实例
         */
        @JvmStatic
        fun <T> instance(data: List<T>): MenuDialogV1<T> {
            val dialog = MenuDialogV1<T>()
            dialog.data = data
            return dialog
        }
    }

    private var data: List<T> = ArrayList()
    private val adapterMenu = MenuAdapter()
    /**
     * The default comes from resources at construction. setTitle replaces it, but only if called
     * before bindView reads it.
     */
    private var title: String = ResUtil.getResString(R.string.base_please_choose)
    private var click: ((item: T, position: Int) -> Unit) = { _, _ -> }
    /**
     * The default label is toString. Pass a mapper to show a single field instead.
     */
    private var flatMap: ((T) -> String) = { it.toString() }
    private val listener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // click runs only when an item exists at this position. dismiss always follows.
            adapter?.getItem(position)?.let {
                click(it as T, position)
            }
            dismiss()
        }
    }

    override fun getDialogTag() = "MenuDialog"
    override fun getDialogLayout() = R.layout.base_menu_v1_dialog
    override fun getDialogType() = DialogType.bottom

    fun setTitle(title: String): MenuDialogV1<T> {
        this.title = title
        return this
    }

    fun setFlatMap(flatMap: ((T) -> String)): MenuDialogV1<T> {
        this.flatMap = flatMap
        return this
    }

    fun setClick(click: (item: T, position: Int) -> Unit): MenuDialogV1<T> {
        this.click = click
        return this
    }

    override fun bindView(view: View, bundle: Bundle?) {
        if (isCancelableOnTouchOutside) {
            // Tapping the root area closes the dialog only when outside-touch cancel is enabled.
            view.findViewById<View>(R.id.view_root).setOnClickListener { dismiss() }
        }
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isFocusable = false
            addItemDecoration(MenuDialogItemDecoration())
            addOnItemTouchListener(listener)
            adapter = adapterMenu
        }
        // Data is handed over after the adapter is attached, so the rows are exactly the list
        // given to instance.
        adapterMenu.setNewData(data)
    }

    inner class MenuAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_menu_v1_dialog_list_item) {
        override fun convert(helper: BaseViewHolder?, item: T?) {
            helper?.setText(R.id.tv_menu, flatMap(item as T))
        }
    }

    inner class MenuDialogItemDecoration : RecyclerView.ItemDecoration() {

        private val mPaint: Paint = Paint().apply { // 初始化画笔对象，且使用抗锯齿
            this.isAntiAlias = true
            this.color = ResUtil.getResColor(R.color.comm_divider_e3)
        }

        /**
         * One value sets both the reserved gap and the drawn line height, so the line always fills
         * the gap exactly.
         */
        private val mDividerHeight: Int = ResUtil.getResDimensionPixelOffset(R.dimen.divider_05)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Adapter position 0 gets no top offset, so no divider appears above the first row.
            if (parent.getChildAdapterPosition(view) == 0) {
                return
            }
            outRect.top = mDividerHeight
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            super.onDraw(c, parent, state)
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                val index = parent.getChildAdapterPosition(view)
                // Skips the first row to match getItemOffsets, which reserved no gap there.
                if (index == 0) {
                    continue
                }

                // The line is inset by pad from both padded edges. For example, a width of 1080,
                // no padding and a pad of 45 give a rect from x 45 to 1035.
                val pad = ResUtil.dp2px(15f)
                // The rect spans from mDividerHeight above view.top down to view.top, which is the
                // gap getItemOffsets reserved.
                val dividerTop = (view.top - mDividerHeight).toFloat()
                val dividerLeft = (parent.paddingLeft + pad).toFloat()
                val dividerBottom = view.top.toFloat()
                val dividerRight = (parent.width - parent.paddingRight - pad).toFloat()
                c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, mPaint)
            }
        }
    }

}
