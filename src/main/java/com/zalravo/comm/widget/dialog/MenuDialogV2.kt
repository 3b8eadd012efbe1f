/*
 * Shows a list of items as rows in a bottom dialog and hands the tapped item back. instance stores
 * the list, and the chained setters store the title, the row text, the row colour and the click
 * callback. bindView reads the title and the list once, so set them before the view is bound. The
 * adapter calls flatMap and menuTvColor each time a row is bound. A tap passes the item and its
 * position to click and then closes the dialog.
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
 * A bottom menu like [MenuDialogV1] whose rows can take a text colour of their own.
 */
class MenuDialogV2<T> : BaseDialog() {

    companion object {
        @JvmStatic
        fun <T> instance(data: List<T>): MenuDialogV2<T> {
            val dialog = MenuDialogV2<T>()
            dialog.data = data
            return dialog
        }
    }

    /**
     * Stays empty unless the list comes from instance, so a dialog made any other way shows no
     * rows.
     */
    private var data: List<T> = ArrayList()
    private val adapterMenu = MenuAdapter()
    private var title: String = ResUtil.getResString(R.string.base_please_choose)
    /**
     * The default does nothing; a tap still closes the dialog because dismiss runs after click.
     */
    private var click: ((item: T, position: Int) -> Unit) = { _, _ -> }
    /**
     * Without setFlatMap, each row shows the item's toString().
     */
    private var flatMap: ((T) -> String) = { it.toString() }
    private var menuTvColor: ((T) -> Int) = { ResUtil.getResColor(R.color.text_33) }
    /**
     * Added to the RecyclerView as a touch listener, not set on the adapter, so taps come from
     * onSimpleItemClick.
     */
    private val listener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // If the adapter has no item at that position, click is skipped but the dialog still
            // closes.
            adapter?.getItem(position)?.let {
                @Suppress("UNCHECKED_CAST")
                click(it as T, position)
            }
            dismiss()
        }
    }

    override fun getDialogTag() = "MenuDialogV2"
    override fun getDialogLayout() = R.layout.base_menu_v1_dialog
    override fun getDialogType() = DialogType.bottom

    fun setTitle(title: String): MenuDialogV2<T> {
        this.title = title
        return this
    }

    fun setFlatMap(flatMap: ((T) -> String)): MenuDialogV2<T> {
        this.flatMap = flatMap
        return this
    }

    fun setClick(click: (item: T, position: Int) -> Unit): MenuDialogV2<T> {
        this.click = click
        return this
    }

    /**
     * The text colour of each row.
     */
    fun setMenuTvColor(color: (T) -> Int): MenuDialogV2<T> {
        this.menuTvColor = color
        return this
    }

    override fun bindView(view: View, bundle: Bundle?) {
        // A tap on the area around the menu closes it only when the dialog may be cancelled by
        // touching outside.
        if (isCancelableOnTouchOutside) {
            view.findViewById<View>(R.id.view_root).setOnClickListener { dismiss() }
        }
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(CommItemDecoration.createVertical(context, ResUtil.getResColor(R.color.comm_divider_e3), ResUtil.dp2px(0.5f)))
            addOnItemTouchListener(listener)
            adapter = adapterMenu
        }
        // Called after the adapter is attached, so the rows bind with whatever flatMap and
        // menuTvColor are set by then.
        adapterMenu.setNewData(data)
    }

    inner class MenuAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.base_menu_v1_dialog_list_item) {
        @Suppress("UNCHECKED_CAST")
        override fun convert(helper: BaseViewHolder?, item: T?) {
            helper?.setText(R.id.tv_menu, flatMap(item as T))
            helper?.setTextColor(R.id.tv_menu, menuTvColor(item as T))
        }
    }
}
