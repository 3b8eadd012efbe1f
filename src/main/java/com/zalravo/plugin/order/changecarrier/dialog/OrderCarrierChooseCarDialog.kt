/*
 * Shows a generic list of items in a bottom-sheet ChooseCarGirdView grid and hands the tapped item
 * to a caller-supplied callback. A caller creates it with instance(data) and chains the setters
 * for title, label mapping, logo flag, preselected item and listener. The setters only store
 * values, and bindView reads them all once when it builds the view, so changes made after that are
 * not passed to the grid. Tapping the root view or the close button dismisses the dialog.
 */
package com.zalravo.plugin.order.changecarrier.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.widget.gird.ChooseCarGirdView
import com.zalravo.plugin.order.R

/**
 * T is the item type; the grid gets its label and logo flag from the two mapping functions.
 */
class OrderCarrierChooseCarDialog<T> : BaseDialog() {

    companion object {
        @JvmStatic
        fun <T> instance(data: List<T>): OrderCarrierChooseCarDialog<T> {
            // The list is kept as given and is first shown when bindView runs.
            return OrderCarrierChooseCarDialog<T>().apply { this.data = data }
        }
    }

    private var selectItem: T? = null
    private var data: List<T> = ArrayList()
    /**
     * The default callback ignores every selection.
     */
    private var chooseListener: (T, BaseDialog) -> Unit = { _, _ -> }
    private var title: String = "选择变更车辆"
    /**
     * By default the label is toString() and no logo is shown.
     */
    private var flatMap: (T) -> String = { it.toString() }
    private var flatShowLogo: (T) -> Boolean = { false }

    override fun getDialogTag(): String {
        return "OrderCarrierChooseCarDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.order_carrier_choose_car_dialog
    }

    override fun getDialogType(): DialogType {
        return DialogType.bottom
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.view_root).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
        val chooseCarGirdView = view.findViewById<ChooseCarGirdView<T>>(R.id.choose_car_gird_view)
        chooseCarGirdView.setFlatMap(flatMap)
        chooseCarGirdView.setFlatShowLogo(flatShowLogo)
        chooseCarGirdView.setListener(object : ChooseCarGirdView.RegisterChooseCarViewListener<T>{
            override fun onSelectCar(num: T) {
                // Passes the dialog itself so the callback can dismiss it; choosing an item does
                // not close the dialog by itself.
                chooseListener(num, this@OrderCarrierChooseCarDialog)
            }

            override fun onClickMore() {
            }
        })
        chooseCarGirdView.setNewData(data)
        // The preselection is applied only after the list is loaded; with no item set, nothing is
        // preselected.
        selectItem?.let { chooseCarGirdView.addSelectCar(it) }
    }

    fun setTitle(title: String): OrderCarrierChooseCarDialog<T> {
        this.title = title
        return this
    }

    fun setFlatMap(flatMap: (T) -> String): OrderCarrierChooseCarDialog<T> {
        this.flatMap = flatMap
        return this
    }

    fun setFlatShowLogo(flatShowLogo: (T) -> Boolean): OrderCarrierChooseCarDialog<T> {
        this.flatShowLogo = flatShowLogo
        return this
    }

    fun setSelectItem(content: T?): OrderCarrierChooseCarDialog<T> {
        // Null is ignored, so an item set earlier stays selected and this call cannot clear it.
        content?.let {
            selectItem = it
        }
        return this
    }

    fun setChooseListener(func: (T, BaseDialog) -> Unit): OrderCarrierChooseCarDialog<T> {
        this.chooseListener = func
        return this
    }
}
