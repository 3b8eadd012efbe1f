/*
 * Lets the user build a route request by choosing start and end regions, a vehicle type and a
 * vehicle length, then submitting it through the view model. All state sits in mReq. The two grid
 * listeners open the region chooser, and onActivityResult writes the chosen regions back into
 * mReq. setStartData and setEndData rebuild each grid from mReq and re-evaluate the commit button.
 * Request codes 68 and 69 pair each chooser launch with its result branch. After a successful
 * submit, onAddOrEditRunline resets the form and posts an order-list refresh event.
 */
package com.zalravo.plugin.order.source.route.fragment

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.pluginserver.AOrderServer
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.model.SourceOfGoodsSearchData
import com.zalravo.plugin.order.source.route.activity.OrderRouteChoosePathActivity
import com.zalravo.plugin.order.source.route.model.OrderRouteAddModel
import com.zalravo.plugin.order.source.route.req.ReqAddOrEditRunline
import com.zalravo.plugin.order.source.route.req.ReqRunLineItem
import com.zalravo.plugin.order.source.route.req.toECityAddress
import com.zalravo.plugin.order.source.search.adapter.OrderMainSearchRouteAdapter

class OrderMainListRouteAddFragment : AbstractLifecycleFragment<OrderRouteAddModel>() {

    override fun getLayout(): Int = R.layout.source_route_add_fragment
    /**
     * Both adapters are replaced in initData before use; these initial instances only keep the
     * fields non-null.
     */
    private var adapterStart: OrderMainSearchRouteAdapter = OrderMainSearchRouteAdapter()
    private var adapterEnd: OrderMainSearchRouteAdapter = OrderMainSearchRouteAdapter()

    /**
     * The single source of truth for the form. The listeners and result handler change its lists
     * in place, and onAddOrEditRunline replaces the whole object after a submit.
     */
    var mReq: ReqAddOrEditRunline = ReqAddOrEditRunline()

    override fun initData(view: View) {
        view.findViewById<RecyclerView>(R.id.recycler_start).apply {
            layoutManager = GridLayoutManager(context, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
            // Grid taps go through this listener, not through adapter callbacks, so one tap on any
            // cell, the blank one included, reaches onSimpleItemClick.
            addOnItemTouchListener(onStartItemListener)
            adapterStart = OrderMainSearchRouteAdapter()
            adapter = adapterStart
            setStartData()
        }
        view.findViewById<RecyclerView>(R.id.recycler_end).apply {
            layoutManager = GridLayoutManager(context, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
            addOnItemTouchListener(onEndItemListener)
            adapterEnd = OrderMainSearchRouteAdapter()
            adapter = adapterEnd
            setEndData()
        }
        view.findViewById<LinearLayout>(R.id.ll_car_type).setOnClickListener {
            viewModel?.queryVehicleInfoDialog()
        }
        view.findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // The request is sent as it stands; refreshBtn keeps this button disabled until both
            // region lists hold at least one entry.
            viewModel?.addOrEditRunline(mReq)

        }
    }

    private val onStartItemListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The current start selection is passed in so the chooser can show it. Request code 68
            // is matched in onActivityResult.
            OrderRouteChoosePathActivity.start(
                this@OrderMainListRouteAddFragment,
                "起始地",
                mReq.runlineListStart.map { it.toECityAddress() },
                true,
                68
            )
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            // The cast holds because setStartData fills this adapter with ECityAddress items only.
            val item: ECityAddress = adapter.getItem(position) as ECityAddress
            // A missing province, city or area is turned into an empty string before comparison,
            // so null levels never throw here.
            val proCode = item.pro?.areaCode ?: ""
            val cityCode = item.city?.areaCode ?: ""
            val areaCode = item.area?.areaCode ?: ""
            if (view.id == R.id.btn_delete) {
                //删除数据源
                mReq.runlineListStart.find {
                    // Only the first entry whose three codes all match is removed. If nothing
                    // matches, the list stays as it is, but the grid is still rebuilt.
                    return@find proCode == it.provinceCode && cityCode == it.cityCode && areaCode == it.areaCode
                }?.apply {
                    mReq.runlineListStart.remove(this)
                }
                setStartData()
                return
            }
        }
    }

    private val onEndItemListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            OrderRouteChoosePathActivity.start(
                this@OrderMainListRouteAddFragment,
                "目的地",
                mReq.runlineListEnd.map { it.toECityAddress() },
                true,
                69
            )
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            // Mirrors the start listener, acting on runlineListEnd and refreshing the end grid.
            val item: ECityAddress = adapter.getItem(position) as ECityAddress
            val proCode = item.pro?.areaCode ?: ""
            val cityCode = item.city?.areaCode ?: ""
            val areaCode = item.area?.areaCode ?: ""
            if (view.id == R.id.btn_delete) {
                //删除数据源
                mReq.runlineListEnd.find {
                    return@find proCode == it.provinceCode && cityCode == it.cityCode && areaCode == it.areaCode
                }?.apply {
                    mReq.runlineListEnd.remove(this)
                }
                setEndData()
                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser leaves both lists untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 68) {
                // The chooser's result replaces the previous start selection rather than adding to
                // it.
                mReq.runlineListStart.clear()
                val startData = OrderRouteChoosePathActivity.obtainResult(data)
                mReq.runlineListStart.addAll(
                    startData.map {
                        ReqRunLineItem(it)
                    }
                )
                setStartData()
            } else if (requestCode == 69) {
                mReq.runlineListEnd.clear()
                // Despite its name, this holds the destination result and fills the end list.
                val startData = OrderRouteChoosePathActivity.obtainResult(data)
                mReq.runlineListEnd.addAll(
                    startData.map {
                        ReqRunLineItem(it)
                    }
                )
                setEndData()
            }
        }
    }

    private fun setStartData() {
        val c = ArrayList<ECityAddress>()
        c.addAll(
            mReq.runlineListStart.map {
                it.toECityAddress()
            }
        )
        // A blank ECityAddress is appended only while there are fewer than three real entries. For
        // example, two regions give three cells with the last one blank, and three regions give
        // three cells with no blank.
        if (c.size < 3) {
            c.add(ECityAddress())
        }
        adapterStart.setNewData(c)
        refreshBtn()
    }

    private fun setEndData() {
        val c = ArrayList<ECityAddress>()
        c.addAll(
            mReq.runlineListEnd.map {
                it.toECityAddress()
            }
        )
        if (c.size < 3) {
            c.add(ECityAddress())
        }
        adapterEnd.setNewData(c)
        refreshBtn()
    }

    private fun refreshBtn() {
        // Only the two region lists gate submission; vehicle type and length may stay empty.
        mRoot.findViewById<Button>(R.id.btn_commit).isEnabled =
            mReq.runlineListStart.isNotEmpty() && mReq.runlineListEnd.isNotEmpty()
    }

    @LiveDataMatch
    fun onAddOrEditRunline() {
        // A fresh request object empties both lists and the vehicle choices, so the following
        // calls show empty grids and a disabled commit button.
        mReq = ReqAddOrEditRunline()
        setStartData()
        setEndData()
        view!!.findViewById<TextView>(R.id.tv_car_type).text = ""
        // Notifies listeners on the event bus that the order list should reload after the change.
        RxBusEventManager.postEvent(AOrderServer.OrderListRefresh())
    }

    @LiveDataMatch
    fun queryVehicleInfo(data: SourceOfGoodsSearchData) {
        // The dialog opens preselected with the vehicle type and length already stored in mReq.
        OrderAddRouteVehicleDialog()
            .setTypes(mReq.vehicleType).setLengths(mReq.vehicleLength)
            .setData(data).setCommit { types, lengths ->
                mReq.vehicleType = types
                // The choices are written to mReq first, so the label below and any later submit
                // both see them.
                mReq.vehicleLength = lengths
                view!!.findViewById<TextView>(R.id.tv_car_type).apply {
                    // The label is cleared only when both choices are empty. Otherwise it shows
                    // the type and length separated by two spaces, even if one of them is empty.
                    if (types.isEmpty() && lengths.isEmpty()) {
                        text = ""
                    } else {
                        text = mReq.vehicleType + "  " + mReq.vehicleLength
                    }
                }

            }
            .show(this)
    }
}
