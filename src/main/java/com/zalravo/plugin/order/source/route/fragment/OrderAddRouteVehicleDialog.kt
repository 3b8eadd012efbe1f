/*
 * Full-screen dialog for choosing vehicle types and lengths for a route. The chained setters store
 * the option data, the current selections and a callback, and bindView reads them when the view is
 * bound. Selections are kept as "/"-joined strings and are handed to the callback when the commit
 * button is tapped.
 */
package com.zalravo.plugin.order.source.route.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.model.SourceOfGoodsSearchData
import com.zalravo.plugin.order.source.list.view.OrderSelectView

class OrderAddRouteVehicleDialog : BaseDialog() {


    override fun getDialogTag(): String {
        return "OrderAddRouteVehicleDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.source_route_add_vehicle_dialog
    }

    override fun getDialogType(): DialogType {
        return DialogType.full
    }

    /**
     * Supplies the option values for both selectors; when null, both selectors get empty lists.
     */
    private var mData: SourceOfGoodsSearchData? = null

    private var types = ""

    private var lengths = ""

    /**
     * Defaults to a no-op, so the commit button still works if setCommit is never called.
     */
    private var commit: (String, String) -> Unit = { _, _ -> }

    /**
     * Reads mData, types and lengths here, so the setters must run before the view is bound.
     */
    override fun bindView(view: View, bundle: Bundle?) {
        view.findViewById<LinearLayout>(R.id.root_view).setOnClickListener { dismiss() }
        // The root view and cancel only dismiss, so selections made in the dialog are not passed
        // to commit.
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            commit(types, lengths)
            dismiss()
        }

        val select1 = view.findViewById<OrderSelectView<String>>(R.id.select_1)
        select1?.apply {
            // Filtering out empty pieces makes "" give no preselected items; "a/b" gives [a, b].
            val arr = types.split("/").filter { it.isNotEmpty() }
            setNewData(mData?.types?.map { i -> i.value }?.toMutableList()
                ?: mutableListOf())
            setSelectItem(arr)
            setListener {
                // Selecting [a, b] builds "/a/b", and removing the prefix leaves "a/b".
                types = it.joinToString(separator = "") { i -> "/$i" }.removePrefix("/")
            }
        }

        val select2 = view.findViewById<OrderSelectView<String>>(R.id.select_2)
        select2?.apply {
            val arr = lengths.split("/").filter { it.isNotEmpty() }
            setNewData(mData?.lengths?.map { i -> i.value }?.toMutableList() ?: mutableListOf())
            setSelectItem(arr)
            setListener {
                lengths = it.joinToString(separator = "") { i -> "/$i" }.removePrefix("/")
            }
        }
    }

    /**
     * Each setter returns the dialog so that calls can be chained.
     */
    fun setData(data: SourceOfGoodsSearchData): OrderAddRouteVehicleDialog {
        this.mData = data
        return this
    }

    fun setTypes(types: String): OrderAddRouteVehicleDialog {
        this.types = types
        return this
    }

    fun setLengths(lengths: String): OrderAddRouteVehicleDialog {
        this.lengths = lengths
        return this
    }

    fun setCommit(commit: (String, String) -> Unit): OrderAddRouteVehicleDialog {
        this.commit = commit
        return this
    }

}
