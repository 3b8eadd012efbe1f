/*
 * Shows a bottom dialog that lists items for a single choice, marks the current choice, and passes
 * the tapped item to a callback. instance stores the list. The chained setters store the title,
 * label mapping, equality test, preselected item and callback. bindView, run by BaseDialog when
 * the view is built, wires the close actions and the list and hands the data to the adapter, whose
 * convert labels each row and compares it with chooseItem.
 */
package com.zalravo.comm.widget.dialog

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
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration

/**
 * 可选择的菜单 适用于 单选
 */
class ChooseDialogV1<T> : BaseDialog() {

    companion object {
        @JvmStatic
        fun <T> instance(data: List<T>) = ChooseDialogV1<T>().apply {
            this.data = data
        }
    }

    /**
     * Preselected item. While it is null, convert marks no row.
     */
    private var chooseItem: T? = null
    private var data: List<T> = ArrayList()
    private val adapterMenu = MyAdapter()
    private var title: String = "请选择"
    /**
     * No-op by default, so a tap without setClick only dismisses.
     */
    private var click: ((t: T, p: Int) -> Unit) = { _, _ -> }
    private var flatMap: ((T) -> String) = { it.toString() }
    /**
     * Falls back to equals. Pass a key-based test when chooseItem may be a different instance from
     * the listed one, for example by comparing ids.
     */
    private var flatEquals: ((t1: T, t2: T) -> Boolean) = { t1, t2 -> t1 == t2 }
    private val listener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // click runs only when getItem yields a non-null item, and dismiss runs either way.
            adapter?.getItem(position)?.let {
                click(it as T, position)
            }
            dismiss()
        }
    }

    override fun getDialogTag() = "MenuDialog"
    override fun getDialogLayout() = R.layout.base_choose_dialog_v1
    override fun getDialogType() = DialogType.bottom

    fun setTitle(title: String): ChooseDialogV1<T> {
        this.title = title
        return this
    }

    fun setChoose(item: T): ChooseDialogV1<T> {
        chooseItem = item
        return this
    }

    fun setFlatMap(flatMap: ((T) -> String)): ChooseDialogV1<T> {
        this.flatMap = flatMap
        return this
    }

    fun setFlatEquals(flatEquals: ((t1: T, t2: T) -> Boolean)): ChooseDialogV1<T> {
        this.flatEquals = flatEquals
        return this
    }

    fun setClick(click: (t: T, p: Int) -> Unit): ChooseDialogV1<T> {
        this.click = click
        return this
    }

    override fun bindView(view: View, bundle: Bundle?) {
        if (isCancelableOnTouchOutside) {
            view.findViewById<View>(R.id.view_root).setOnClickListener { dismiss() }
        }
        // title is read only here, so setTitle takes effect only if called before the view is
        // built.
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isFocusable = false
            addItemDecoration(CommItemDecoration.createVertical(context, ResUtil.getResColor(R.color.comm_divider_e3), ResUtil.dp2px(0.5f)))
            addOnItemTouchListener(listener)
            adapter = adapterMenu
        }
        adapterMenu.setNewData(data)

    }

    private inner class MyAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_choose_dialog_item_v1) {
        override fun convert(helper: BaseViewHolder?, item: T?) {
            helper?.setText(R.id.tv_name, flatMap(item as T))
            // setGone gets true only for the row that matches chooseItem. With rows of ids 1, 2, 3
            // and chooseItem id 2, only the second row passes true.
            if (chooseItem != null && flatEquals(chooseItem!!, item as T)) {
                helper?.setGone(R.id.img_choose, true)
            } else {
                helper?.setGone(R.id.img_choose, false)
            }
        }
    }

}
