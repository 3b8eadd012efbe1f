/*
 * Shows a bottom dialog that lets the user pick one item of type T from a grid. A caller builds it
 * with instance(data), then chains the setters for the title, the label mapping, the preselected
 * item and the listener, and then shows it. bindView reads these fields only when the view is
 * bound, so calling a setter later doesn't change what is already on screen. The grid labels each
 * item through flatMap and reports taps to the listener, which also receives the dialog so it can
 * dismiss it.
 */
package com.zalravo.user.drivermanager.carowner.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.widget.gird.ChooseCarGirdView
import com.obnovan.minials.R
import kotlin.jvm.JvmStatic

class DriverCarrierChooseCarDialog<T> : BaseDialog() {

    private var selectItem: T? = null
    private var data: List<T> = ArrayList()
    /**
     * Defaults to a no-op, and the dialog doesn't dismiss itself when an item is selected.
     */
    private var chooseListener: (T, BaseDialog) -> Unit = { _, _ -> }
    private var title = "选择车辆"
    private var flatMap: (T) -> String = { it.toString() }

    override fun getDialogTag(): String {
        return "DriverCarrierChooseCarDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.driver_carrier_choose_car_dialog
    }

    override fun getDialogType(): DialogType {
        return DialogType.bottom
    }

    override fun bindView(view: View, bundle: Bundle?) {
        view.findViewById<View>(com.zalravo.comm.R.id.view_root).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(com.zalravo.comm.R.id.tv_title).text = title
        view.findViewById<ImageView>(com.example.liblease.R.id.btn_close).setOnClickListener {
            dismiss()
        }
        val chooseCarGirdView = view.findViewById<ChooseCarGirdView<T>>(R.id.choose_car_gird_view)
        chooseCarGirdView.setFlatMap(flatMap)
        chooseCarGirdView.setListener(object :
            ChooseCarGirdView.RegisterChooseCarViewListener<T> {
            override fun onSelectCar(num: T) {
                chooseListener(num, this@DriverCarrierChooseCarDialog)
            }

            // Taps on the grid's "more" entry are ignored.
            override fun onClickMore() {
            }
        })
        chooseCarGirdView.setNewData(data)
        // This runs after setNewData, so the mark applies to the loaded list; nothing is marked
        // while selectItem is null.
        selectItem?.let { chooseCarGirdView.addSelectCar(it) }
    }

    fun setTitle(title: String): DriverCarrierChooseCarDialog<T> {
        this.title = title
        return this
    }

    fun setFlatMap(flatMap: (T) -> String): DriverCarrierChooseCarDialog<T> {
        this.flatMap = flatMap
        return this
    }

    fun setSelectItem(content: T?): DriverCarrierChooseCarDialog<T> {
        // A null argument keeps the earlier selection instead of clearing it.
        selectItem = content ?: selectItem
        return this
    }

    fun setChooseListener(func: (T, BaseDialog) -> Unit): DriverCarrierChooseCarDialog<T> {
        this.chooseListener = func
        return this
    }

    companion object {
        @JvmStatic
        fun <T> instance(data: List<T>): DriverCarrierChooseCarDialog<T> {
            val dialog = DriverCarrierChooseCarDialog<T>()
            // data is set only here, so a dialog built with the constructor shows an empty list.
            dialog.data = data
            return dialog
        }
    }

}
