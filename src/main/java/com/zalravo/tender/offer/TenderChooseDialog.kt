/*
 * A bottom dialog that lists items of any type, marks the one currently chosen and reports the
 * item the user taps. It is built with instance(data) and set up through chained setters, each of
 * which returns the dialog. bindView reads title and data only once, so the setters must run
 * before the view is bound. Each row shows the flatMap text, and the check image appears only
 * where flatEquals matches chooseItem. A tap calls click with the item and its position, then
 * dismisses the dialog.
 */
package com.zalravo.tender.offer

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
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration
import com.obnovan.minials.R

class TenderChooseDialog<T>: BaseDialog() {

    companion object {
        @JvmStatic
        fun <T>instance(data: List<T>) = TenderChooseDialog<T>().apply {
            // The list is stored as given and is not shown until bindView runs.
            this.data = data
        }
    }

    /**
     * While this is null, no row shows the check image.
     */
    private var chooseItem: T? = null
    private var data: List<T> = ArrayList()
    private val adapterMenu = MyAdapter()
    private var title = "请选择"
    private var click: (T, Int) -> Unit = { _, _ -> }
    private var flatMap: (T) -> String = { it.toString() }
    /**
     * The default compares with ==. Supply a custom one when the chosen item is a different
     * instance that should still match, for example by id.
     */
    private var flatEquals: (T, T) -> Boolean = { t1, t2 -> t1 == t2 }

    fun setTitle(title: String): TenderChooseDialog<T> {
        this.title = title
        return this
    }

    fun setChoose(item: T): TenderChooseDialog<T> {
        this.chooseItem = item
        return this
    }

    fun setFlatMap(flatMap: (T) -> String): TenderChooseDialog<T> {
        this.flatMap = flatMap
        return this
    }

    fun setFlatEquals(flatEquals: (T, T) -> Boolean): TenderChooseDialog<T> {
        this.flatEquals = flatEquals
        return this
    }

    fun setClick(click: (T, Int) -> Unit): TenderChooseDialog<T> {
        this.click = click
        return this
    }

    override fun getDialogTag(): String = "MenuDialog"
    override fun getDialogLayout(): Int = R.layout.tender_choose_dialog
    override fun getDialogType(): DialogType = DialogType.bottom
    override fun bindView(view: View, bundle: Bundle?) {
        // A tap on the root area closes the dialog only when it is cancelable on outside touch.
        if (isCancelableOnTouchOutside)
            view.findViewById<View>(R.id.view_root).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isFocusable = false
            addItemDecoration(
                CommItemDecoration.createVertical(
                    context,
                    ResUtil.getResColor(R.color.comm_divider_e3),
                    ResUtil.dp2px(0.5f)
                )
            )
            addOnItemTouchListener(listener)
            adapter = adapterMenu
        }
        // The rows are filled here, once. Changing data after binding does not update the list.
        adapterMenu.setNewData(data)
    }

    private val listener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // A null item for the position skips click, but the dialog is still dismissed.
            adapter.getItem(position)?.apply {
                // This unchecked cast relies on the adapter holding only the T items set from
                // data.
                click(this as T, position)
            }
            dismiss()
        }
    }

    private inner class MyAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.tender_choose_dialog_item) {
        override fun convert(helper: BaseViewHolder, item: T) {
            helper.setText(R.id.tv_name, flatMap(item))
            chooseItem?.apply {
                if (flatEquals(this, item)) {
                    // setGone with true shows the check image here. The return stops the last line
                    // of convert from hiding it again.
                    helper.setGone(R.id.img_choose, true)
                    return
                }
            }
            // The image is hidden explicitly because view holders are recycled. Without this, a
            // reused row would keep a stale check from an earlier item.
            helper.setGone(R.id.img_choose, false)
        }
    }

}
