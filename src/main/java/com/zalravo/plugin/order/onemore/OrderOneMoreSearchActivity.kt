/*
 * Provides a screen for editing an OrderOneMoreData passed in as JSON: the user edits start and
 * end address lists through a route picker activity, a cargo name and a preset toggle, and the
 * edited object is returned as JSON under the same extra key. searchData is the single mutable
 * state that every handler changes. setStartData and setEndData rebuild each grid from it after
 * every change. Callers open the screen with start and read the result with obtainData, which
 * share the JSON extra format.
 */
package com.zalravo.plugin.order.onemore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.getLastECity
import com.zalravo.comm.data.entity.isNotEmpty
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.onemore.bean.OrderOneMoreData
import com.zalravo.plugin.order.source.route.activity.OrderRouteChoosePathActivity
import com.zalravo.plugin.order.source.search.adapter.OrderMainSearchRouteAdapter

class OrderOneMoreSearchActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {
    private val recyclerStart by lazy { findViewById<RecyclerView>(R.id.recycler_start) }
    private val recyclerEnd by lazy { findViewById<RecyclerView>(R.id.recycler_end) }
    private val inputName by lazy { findViewById<InputViewEdit>(R.id.input_name) }
    private val btnSearch by lazy { findViewById<Button>(R.id.btn_commit) }
    private val btnPreset by lazy { findViewById<View>(R.id.view_preset) }
    private val imgPreset by lazy { findViewById<ImageView>(R.id.img_preset) }
    /**
     * Replaced by a fresh adapter in initRecyclerStart, which runs from bindView before
     * setStartData first fills it.
     */
    private var adapterStart: OrderMainSearchRouteAdapter = OrderMainSearchRouteAdapter()
    private var adapterEnd: OrderMainSearchRouteAdapter = OrderMainSearchRouteAdapter()

    /**
     * Parsed on first access, which is in bindView, so later changes stay in this one instance; a
     * missing extra or a null parse result gives a default OrderOneMoreData.
     */
    private val searchData by lazy {
        val data = intent.getStringExtra(EXTRA_SEARCH_DATA)
        if (null != data) {
            JsonUtil.toJsonObject(data, OrderOneMoreData::class.java) ?: OrderOneMoreData()
        } else OrderOneMoreData()
    }

    companion object {
        private const val EXTRA_SEARCH_DATA = "extra_search_data"
        /**
         * Only used to tell the two picker results apart in onActivityResult.
         */
        private const val REQUEST_START_ADDRESS = 51
        private const val REQUEST_END_ADDRESS = 52

        @JvmStatic
        fun start(activity: Activity, data: OrderOneMoreData, requestCode: Int) {
            val intent = Intent(activity, OrderOneMoreSearchActivity::class.java)
            // Serialized under the same key that obtainData and searchData parse, so both sides
            // must keep using JsonUtil with this class.
            intent.putExtra(EXTRA_SEARCH_DATA, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun obtainData(intent: Intent?): OrderOneMoreData {
            if (null != intent) {
                val result = intent.getStringExtra(EXTRA_SEARCH_DATA)
                if (null != result) {
                    return JsonUtil.toJsonObject(result, OrderOneMoreData::class.java) ?: OrderOneMoreData()
                }
            }
            return OrderOneMoreData()
        }

    }

    override fun getLayout() = R.layout.order_one_more_search_activity
    override fun initData() {}
    /**
     * initView must run before the adapters are filled, because setStartData and setEndData write
     * to the adapters created there.
     */
    override fun bindView(save: Bundle?) {
        initView()
        inputName.setContent(searchData.cargoName)
        // The toggle's visual state is the only UI copy of presetFlag; onClick keeps the two in
        // step.
        imgPreset.isSelected = StringUtil.isTrue(searchData.presetFlag)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_preset -> {
                if (imgPreset.isSelected) {
                    imgPreset.isSelected = false
                    // Toggling off writes an empty string and toggling on writes "1", so the value
                    // stays readable by StringUtil.isTrue on the next open.
                    searchData.presetFlag = ""
                } else {
                    imgPreset.isSelected = true
                    searchData.presetFlag = "1"
                }
            }
            R.id.btn_commit -> {
                // The cargo name is read only at commit; the address lists and preset flag were
                // already written into searchData as the user changed them.
                searchData.cargoName = inputName.getContent()
                // Reuses the incoming intent, overwriting the original JSON with the edited object
                // so obtainData on the caller side sees the changes.
                intent.putExtra(EXTRA_SEARCH_DATA, JsonUtil.toJson(searchData))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun initView() {
        initRecyclerStart()
        initRecyclerEnd()
        btnPreset.setOnClickListener(this)
        btnSearch.setOnClickListener(this)
    }

    private fun initRecyclerStart() {
        with(recyclerStart) {
            layoutManager = GridLayoutManager(this@OrderOneMoreSearchActivity, 4)
            isNestedScrollingEnabled = true
            isFocusable = false
            setHasFixedSize(true)
            this.addOnItemTouchListener(onStartItemListener)
            adapterStart = OrderMainSearchRouteAdapter()
            adapter = adapterStart
        }
        setStartData()
    }


    private fun initRecyclerEnd() {
        with(recyclerEnd) {
            layoutManager = GridLayoutManager(this@OrderOneMoreSearchActivity, 4)
            isNestedScrollingEnabled = true
            isFocusable = false
            setHasFixedSize(true)
            this.addOnItemTouchListener(onEndItemListener)
            adapterEnd = OrderMainSearchRouteAdapter()
            adapter = adapterEnd
        }
        setEndData()
    }

    /**
     * Any plain tap on a start cell opens the picker with the current entries that pass
     * isNotEmpty; the picker's result replaces the list in onActivityResult.
     */
    private val onStartItemListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            OrderRouteChoosePathActivity.start(
                this@OrderOneMoreSearchActivity,
                ResUtil.getResString(R.string.order_route_choose_path_title_start),
                searchData.startAddress.filter { it.isNotEmpty() },
                false,
                REQUEST_START_ADDRESS
            )
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            // List remove matches by equals, so deleting removes the first equal address from
            // searchData, then the grid is rebuilt.
            val eCityAddress = adapter.getItem(position) as ECityAddress
            if (view.id == R.id.btn_delete) {
                // 删除起始地
                searchData.startAddress.remove(eCityAddress)
                setStartData()
            }
        }
    }

    private val onEndItemListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val eCityAddress = adapter.getItem(position) as ECityAddress
            // The end picker opens only when the tapped cell's getLastECity() is null.
            if (null == eCityAddress.getLastECity()) {
                OrderRouteChoosePathActivity.start(
                    this@OrderOneMoreSearchActivity,
                    ResUtil.getResString(R.string.order_route_choose_path_title_start),
                    searchData.endAddress.filter { it.isNotEmpty() },
                    true,
                    REQUEST_END_ADDRESS
                )
            }
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val eCityAddress = adapter.getItem(position) as ECityAddress
            if (view.id == R.id.btn_delete) {
                // 删除目的地
                searchData.endAddress.remove(eCityAddress)
                setEndData()
            }
        }
    }

    /**
     * Appends one empty placeholder cell only when the list is empty: 0 addresses shows 1 empty
     * cell, 1 address shows just that cell.
     */
    private fun setStartData() {
        val start = ArrayList<ECityAddress>().apply {
            addAll(searchData.startAddress)
            if (size < 1) {
                add(ECityAddress())
            }
        }


        adapterStart.setNewData(start)
    }

    /**
     * Same pattern with a limit of 3: 2 addresses show 2 cells plus a placeholder, 3 show exactly
     * 3. Deleting one of 3 brings the placeholder back.
     */
    private fun setEndData() {
        val end = ArrayList<ECityAddress>().apply {
            addAll(searchData.endAddress)
            if (size < 3) {
                add(ECityAddress())
            }
        }
        adapterEnd.setNewData(end)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks leave searchData untouched.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_START_ADDRESS -> {
                    // The picker result replaces the whole list rather than merging, so entries
                    // the user removed in the picker are dropped here too.
                    searchData.startAddress.clear()
                    searchData.startAddress.addAll(OrderRouteChoosePathActivity.obtainResult(data))
                    setStartData()
                }
                REQUEST_END_ADDRESS -> {
                    searchData.endAddress.clear()
                    searchData.endAddress.addAll(OrderRouteChoosePathActivity.obtainResult(data))
                    setEndData()
                }
            }
        }
    }
}
