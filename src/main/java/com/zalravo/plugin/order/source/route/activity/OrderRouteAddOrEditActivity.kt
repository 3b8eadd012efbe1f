/*
 * Edits one route as a mutable request object and submits it through the view model. The caller's
 * RspRunlineItem travels as JSON in the intent and is decoded once into mReq, which every edit
 * then changes in place. The start and end grids show the chosen areas; tapping a cell opens
 * OrderRouteChoosePathActivity, and its result replaces the matching list. The vehicle type and
 * length pickers write slash-joined strings into mReq. Submitting runs addOrEditRunline, and
 * onAddOrEditRunline then returns RESULT_OK to the caller.
 */
package com.zalravo.plugin.order.source.route.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.wbtech.ums.UmsAgent
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.bean.req.RspQueryVehicleLengthDict
import com.zalravo.plugin.order.source.bean.req.RspQueryVehicleTypeDict
import com.zalravo.plugin.order.source.list.view.OrderSelectView
import com.zalravo.plugin.order.source.route.model.OrderRouteAddModel
import com.zalravo.plugin.order.source.route.req.ReqAddOrEditRunline
import com.zalravo.plugin.order.source.route.req.ReqRunLineItem
import com.zalravo.plugin.order.source.route.req.RspRunlineItem
import com.zalravo.plugin.order.source.route.req.toECityAddress
import com.zalravo.plugin.order.source.route.req.toReqAddOrEditRunline
import com.zalravo.plugin.order.source.search.adapter.OrderMainSearchRouteAdapter

class OrderRouteAddOrEditActivity : BaseActivity<OrderRouteAddModel>() {

    companion object {

        private const val EXTRA_DATA = "extra_data"

        private const val EXTRA_TITLE = "extra_title"

        /**
         * These request codes tell onActivityResult which list, start or end, the picker result
         * replaces.
         */
        private const val REQUEST_START_CODE = 35

        private const val REQUEST_END_CODE = 36

        @JvmStatic
        fun start(fragment: Fragment, title: String, data: RspRunlineItem, requestCode: Int) {
            val intent = Intent(fragment.context, OrderRouteAddOrEditActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            intent.putExtra(EXTRA_TITLE, title)
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun obtainData(intent: Intent?): RspRunlineItem {
            return intent?.getStringExtra(EXTRA_DATA)?.let { JsonUtil.toJsonObject(it, RspRunlineItem::class.java) } ?: RspRunlineItem()
        }
    }

    private val recyclerStart: RecyclerView by lazy { findViewById(R.id.recycler_start) }
    private val recyclerEnd: RecyclerView by lazy { findViewById(R.id.recycler_end) }
    private val typeView: OrderSelectView<String> by lazy { findViewById(R.id.select_1) }
    private val lengthView: OrderSelectView<String> by lazy { findViewById(R.id.select_2) }
    private val btnCommit: Button by lazy { findViewById(R.id.btn_commit) }
    private var adapterStart = OrderMainSearchRouteAdapter()
    private var adapterEnd = OrderMainSearchRouteAdapter()
    /**
     * This is built on first access and then shared by the pickers, the grids and the commit call,
     * so all edits build up in this one object.
     */
    private val mReq: ReqAddOrEditRunline by lazy {
        obtainData(intent).toReqAddOrEditRunline()
    }
    private val mTitle: String by lazy { intent?.getStringExtra(EXTRA_TITLE) ?: "" }

    override fun getLayout(): Int {
        return R.layout.order_route_add_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<AppToolber>(R.id.appToolber).setTitle(mTitle)

        initRecyclerStart()
        initRecyclerEnd()
        typeView.apply {
            // The stored form is slash-joined. Splitting and dropping empty pieces turns "" into
            // an empty selection and "A//B" into [A, B].
            setSelectItem(mReq.vehicleType.split("/").filter { it.isNotEmpty() })
            setListener {
                // Each selected value is prefixed with "/" and the first character is then
                // removed. For example, [A, B] becomes "/A/B" and then "A/B", while an empty
                // selection stays "".
                mReq.vehicleType = StringBuffer().apply {
                    it.forEach {
                        append("/").append(it)
                    }
                    if (length > 0) {
                        deleteCharAt(0)
                    }
                }.toString()
                UmsAgent.onEvent(this@OrderRouteAddOrEditActivity, "source_RoutineDetail_type", CommServer.getUserServer().login.userId)
            }
        }
        lengthView.apply {
            setSelectItem(mReq.vehicleLength.split("/").filter { it.isNotEmpty() })
            setListener {
                // This uses the same joining as the type picker, so vehicleLength uses the same
                // slash format.
                mReq.vehicleLength = StringBuffer().apply {
                    it.forEach {
                        append("/").append(it)
                    }
                    if (length > 0) {
                        deleteCharAt(0)
                    }
                }.toString()
                UmsAgent.onEvent(this@OrderRouteAddOrEditActivity, "source_RoutineDetail_type", CommServer.getUserServer().login.userId)
            }
        }

        // Taps on the commit button are handled in onSingleClick.
        bindClickEvent(btnCommit)
    }

    override fun initData() {
        // Loads the type and length dictionaries; their results fill the pickers in
        // onQueryVehicleType and onQueryVehicleLength.
        viewModel?.queryVehicleInfo()
    }

    override fun onSingleClick(v: View) {
        if (v.id == R.id.btn_commit) {
            // Sends mReq as it stands. refreshBtn keeps the button disabled until both the start
            // and end lists have at least one entry.
            viewModel?.addOrEditRunline(mReq)

            UmsAgent.onEvent(this, "source_routine_Confirm", CommServer.getUserServer().login.userId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves both lists and grids unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_START_CODE -> {
                    // The list is replaced rather than merged, because the picker was opened with
                    // the current selection and returns the full new set.
                    mReq.runlineListStart.clear()
                    mReq.runlineListStart.addAll(OrderRouteChoosePathActivity.obtainResult(data).map { ReqRunLineItem(it) })
                    setStartData()
                }
                REQUEST_END_CODE -> {
                    mReq.runlineListEnd.clear()
                    mReq.runlineListEnd.addAll(OrderRouteChoosePathActivity.obtainResult(data).map { ReqRunLineItem(it) })
                    setEndData()
                }
            }
        }
    }


    private fun initRecyclerStart() {
        recyclerStart.apply {
            // Four cells per row; setStartData caps the blank cell so the grid shows at most three
            // chosen areas plus a blank, or three chosen areas alone.
            layoutManager = GridLayoutManager(this@OrderRouteAddOrEditActivity, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false

            // A touch listener rather than adapter callbacks receives both whole-cell taps and
            // child-view taps, such as the delete button.
            addOnItemTouchListener(onStartItemListener)
            // The adapter is recreated and stored in the field before setStartData runs, so the
            // data goes to the adapter that is attached.
            this@OrderRouteAddOrEditActivity.adapterStart = OrderMainSearchRouteAdapter()
            adapter = this@OrderRouteAddOrEditActivity.adapterStart
        }
        setStartData()
    }

    private val onStartItemListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Any cell, including the trailing blank one, opens the picker preloaded with the
            // current start areas.
            OrderRouteChoosePathActivity.start(this@OrderRouteAddOrEditActivity, "起始地", mReq.runlineListStart.map { it.toECityAddress() }, true, REQUEST_START_CODE)
            UmsAgent.onEvent(this@OrderRouteAddOrEditActivity, "source_RoutineDetail_RouteStart", CommServer.getUserServer().login.userId)
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            // The cell is matched back to mReq by its province, city and area codes. A missing
            // level compares as "", and only the first match is removed.
            val data = adapter.getItem(position) as ECityAddress
            val provinceCode: String = data.pro?.areaCode ?: ""
            val cityCode: String = data.city?.areaCode ?: ""
            val areaCode: String = data.area?.areaCode ?: ""
            when (view.id) {
                R.id.btn_delete -> {
                    val find = mReq.runlineListStart.find { it.provinceCode == provinceCode && it.cityCode == cityCode && it.areaCode == areaCode }
                    mReq.runlineListStart.remove(find)
                    setStartData()
                }
            }
        }
    }

    private fun initRecyclerEnd() {
        recyclerEnd.apply {
            layoutManager = GridLayoutManager(this@OrderRouteAddOrEditActivity, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false

            addOnItemTouchListener(onEndItemListener)
            this@OrderRouteAddOrEditActivity.adapterEnd = OrderMainSearchRouteAdapter()
            adapter = this@OrderRouteAddOrEditActivity.adapterEnd
        }
        setEndData()
    }

    private val onEndItemListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // This mirrors the start listener but edits runlineListEnd with the end request code.
            OrderRouteChoosePathActivity.start(this@OrderRouteAddOrEditActivity, "目的地", mReq.runlineListEnd.map { it.toECityAddress() }, true, REQUEST_END_CODE)
            UmsAgent.onEvent(this@OrderRouteAddOrEditActivity, "source_RoutineDetail_RouteEnd", CommServer.getUserServer().login.userId)
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            // The delete matching works the same way as for the start list.
            val data = adapter.getItem(position) as ECityAddress
            val provinceCode: String = data.pro?.areaCode ?: ""
            val cityCode: String = data.city?.areaCode ?: ""
            val areaCode: String = data.area?.areaCode ?: ""
            when (view.id) {
                R.id.btn_delete -> {
                    val find = mReq.runlineListEnd.find { it.provinceCode == provinceCode && it.cityCode == cityCode && it.areaCode == areaCode }
                    mReq.runlineListEnd.remove(find)
                    setEndData()
                }
            }
        }
    }


    /**
     * The list is copied into a display list, and one empty ECityAddress is appended as an add
     * cell while fewer than three entries exist. For example, two areas give three cells, three
     * areas also give three cells with no blank, and zero areas give one blank cell.
     */
    private fun setStartData() {
        val data = arrayListOf<ECityAddress>()
        data.addAll(mReq.runlineListStart.map { it.toECityAddress() })
        if (data.size < 3) data.add(ECityAddress())
        adapterStart.setNewData(data)
        // Every change to either list passes through here or setEndData, so the button state
        // follows the lists.
        refreshBtn()
    }


    private fun setEndData() {
        val data = arrayListOf<ECityAddress>()
        data.addAll(mReq.runlineListEnd.map { it.toECityAddress() })
        if (data.size < 3) data.add(ECityAddress())
        adapterEnd.setNewData(data)
        refreshBtn()
    }

    private fun refreshBtn() {
        // Both the start and end lists must be non-empty before the route can be submitted.
        btnCommit.isEnabled = mReq.runlineListStart.isNotEmpty() && mReq.runlineListEnd.isNotEmpty()
    }

    @LiveDataMatch
    fun onAddOrEditRunline() {
        // No data intent is attached. The caller only learns that the save succeeded, through
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun onQueryVehicleLength(r: RspQueryVehicleLengthDict) {
        // The dictionary entries are mapped to their display values, and an empty string is
        // inserted at index 0 as the first option.
        val data = r.rootArray.map { it.value }.toMutableList()
        data.add(0, "")
        lengthView.setNewData(data)
    }

    @LiveDataMatch
    fun onQueryVehicleType(r: RspQueryVehicleTypeDict) {
        // The type list is built the same way, with a leading empty option.
        val data = r.rootArray.map { it.value }.toMutableList()
        data.add(0, "")
        typeView.setNewData(data)
    }


}
