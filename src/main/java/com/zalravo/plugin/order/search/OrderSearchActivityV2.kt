/*
 * Edits an order search filter that arrives as JSON in the launching intent and hands it back as
 * JSON in the activity result. The filter is parsed once into searchData, and every handler
 * changes that shared object in place. The start and end address lists are shown in four-column
 * grids. Tapping a grid opens OrderRouteChoosePathActivity, and onActivityResult then replaces the
 * matching list. The time fields are checked against each other. The search button copies the
 * fields into searchData and then finishes the screen.
 */
package com.zalravo.plugin.order.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.getLastECity
import com.zalravo.comm.data.entity.isNotEmpty
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.DateUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.pickerview.TimePickerUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.search.bean.OrderSearchDataV2
import com.zalravo.plugin.order.source.route.activity.OrderRouteChoosePathActivity
import com.zalravo.plugin.order.source.search.adapter.OrderMainSearchRouteAdapter
import java.util.Date

/**
 * @页面介绍 发货地不大于1，收货地不大于3
 */
class OrderSearchActivityV2 : BaseActivity<BaseViewModel>() {

    companion object {
        /**
         * The same pattern formats picked dates and parses field text back, so precision is one
         * minute. Two picks in the same minute therefore compare as equal.
         */
        private const val TIME_TYPE = "yyyy-MM-dd HH:mm"
        /**
         * These request codes tell onActivityResult which address list the chooser's result
         * replaces.
         */
        private const val REQUEST_START_ADDRESS = 51
        private const val REQUEST_END_ADDRESS = 52
        /**
         * One key serves both the incoming filter and the returned result, so obtainData can read
         * either intent.
         */
        private const val EXTRA_SEARCH_DATA = "extra_search_data"

        @JvmStatic
        fun start(activity: Activity, data: OrderSearchDataV2, requestCode: Int){
            val intent = Intent(activity, OrderSearchActivityV2::class.java)
            intent.putExtra(EXTRA_SEARCH_DATA, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Returns the parsed filter, or a new default when the intent is null, the extra is
         * missing or parsing yields null. It never returns null.
         */
        fun obtainData(intent: Intent?): OrderSearchDataV2{
            intent?.getStringExtra(EXTRA_SEARCH_DATA)?.let { JsonUtil.toJsonObject(it, OrderSearchDataV2::class.java) }?.apply {
                return this
            }
            return OrderSearchDataV2()
        }
    }

    override fun getLayout() = R.layout.order_search_activity_v2

    private val recyclerStart: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_start) }
    private val recyclerEnd: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_end) }
    private val inputName: InputViewEdit by lazy { findViewById<InputViewEdit>(R.id.input_name) }
    private val chooseStartTime: InputViewClick by lazy { findViewById<InputViewClick>(R.id.choose_start_time) }
    private val chooseEndTime: InputViewClick by lazy { findViewById<InputViewClick>(R.id.choose_end_time) }
    private val btnSearch: Button by lazy { findViewById<Button>(R.id.btn_commit) }
    private val btnPreset: View by lazy { findViewById<View>(R.id.view_preset) }
    private val imgPreset: ImageView by lazy { findViewById<ImageView>(R.id.img_preset) }

    private var adapterStart: OrderMainSearchRouteAdapter = OrderMainSearchRouteAdapter()
    private var adapterEnd: OrderMainSearchRouteAdapter = OrderMainSearchRouteAdapter()

    /**
     * The filter is parsed on first access and then shared by all handlers. The search button
     * writes it back into the intent.
     */
    private val searchData: OrderSearchDataV2 by lazy {
        (intent.getStringExtra(EXTRA_SEARCH_DATA)?.let { JsonUtil.toJsonObject(it, OrderSearchDataV2::class.java) }
                ?: OrderSearchDataV2())
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // Views and listeners are set up before the saved name, times and flag are restored into them.
        initView()
        inputName.content = searchData.cargoName
        chooseStartTime.content = searchData.despatchStart
        chooseEndTime.content = searchData.despatchEnd
        imgPreset.isSelected = StringUtil.isTrue(searchData.presetFlag)
    }

    override fun initData() {
    }

    /**
     * The picked date is formatted to minute precision, both fields are parsed back to Calendars,
     * and the pick is kept only if the end is strictly after the start. If the other field does
     * not parse, for example when it is empty, the pick is taken unchecked. Example: with the
     * start at 10:00, an end pick of 10:00 is not after it, so the toast shows and the field keeps
     * its old value.
     */
    internal fun onTimeSelect(isStart: Boolean, date: Date) {
        if (isStart) {
            val startTime = DateUtil.getFormatTime(date, TIME_TYPE)
            val endTime = chooseEndTime.content
            val startCalendar = StringUtil.toCalendar(startTime, TIME_TYPE)
            val endCalendar = StringUtil.toCalendar(endTime, TIME_TYPE)
            if (endCalendar != null) {
                if (endCalendar.after(startCalendar)) {
                    chooseStartTime.content = startTime
                } else {
                    showToast("开始时间必须小于结束时间")
                }
            } else {
                chooseStartTime.content = startTime
            }
        } else {
            val startTime = chooseStartTime.content
            val endTime = DateUtil.getFormatTime(date, TIME_TYPE)
            val startCalendar = StringUtil.toCalendar(startTime, TIME_TYPE)
            val endCalendar = StringUtil.toCalendar(endTime, TIME_TYPE)
            if (startCalendar != null) {
                // A new end value that fails to parse is also rejected while a start exists.
                if (endCalendar == null || !endCalendar.after(startCalendar)) {
                    showToast("结束时间必须大于开始时间")
                } else {
                    chooseEndTime.content = endTime
                }
            } else {
                chooseEndTime.content = endTime
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser leaves both lists and their grids as they were.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_START_ADDRESS -> {
                // The chooser's result replaces the whole list; it is not merged with the old
                // entries.
                searchData.startAddress.clear()
                searchData.startAddress.addAll(OrderRouteChoosePathActivity.obtainResult(data))
                setStartData()
            }
            REQUEST_END_ADDRESS -> {
                searchData.endAddress.clear()
                searchData.endAddress.addAll(OrderRouteChoosePathActivity.obtainResult(data))
                setEndData()
            }
            else -> {
            }
        }
    }

    private fun initView() {
        initRecyclerStart()
        initRecyclerEnd()
        chooseStartTime.setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                // The picker opens on the current value when it parses; otherwise the timestamp
                // passed is null.
                TimePickerUtil.showComm(this@OrderSearchActivityV2, "装货开始时间", StringUtil.toCalendar(chooseStartTime.content, TIME_TYPE)?.timeInMillis) { date -> onTimeSelect(true, date) }
            }
        })
        chooseEndTime.setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                TimePickerUtil.showComm(this@OrderSearchActivityV2, "装货结束时间", StringUtil.toCalendar(chooseEndTime.content, TIME_TYPE)?.timeInMillis) { date -> onTimeSelect(false, date) }
            }
        })
        // presetFlag is "1" when selected and empty otherwise, and bindView restores the checkbox
        // from it through StringUtil.isTrue. The notice dialog appears only when the flag is
        // switched on.
        btnPreset.setOnClickListener {
            if (imgPreset.isSelected) {
                imgPreset.isSelected = false
                searchData.presetFlag = ""
            } else {
                imgPreset.isSelected = true
                searchData.presetFlag = "1"
                DialogBuilder().apply {
                    setTitle("温馨提示")
                    setHideCancel(true)
                    setMessage("勾选后只能搜索到预挂单类型的运单,\n如需查询普通运单可取消勾选")
                    setGravity(Gravity.CENTER)
                    setOKText("我知道了")
                }.apply {
                    showDialog(this)
                }
            }
        }
        btnSearch.setOnClickListener {
            searchData.cargoName = inputName.content
            searchData.despatchStart = chooseStartTime.content
            searchData.despatchEnd = chooseEndTime.content
            // The result goes into this activity's own launching intent, so any other extras it
            // carried are returned as well.
            intent.putExtra(EXTRA_SEARCH_DATA, JsonUtil.toJson(searchData))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initRecyclerStart() {
        recyclerStart.apply {
            // Four columns per row. The start grid holds at most one real entry, plus a
            // placeholder when it is empty.
            layoutManager = GridLayoutManager(this@OrderSearchActivityV2, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
            addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Any tap, including the placeholder, opens the chooser with only the
                    // non-empty start addresses. Passing false distinguishes this call from the
                    // end grid's call.
                    OrderRouteChoosePathActivity.start(this@OrderSearchActivityV2,
                            ResUtil.getResString(R.string.order_route_choose_path_title_start),
                            searchData.startAddress.filter { it.isNotEmpty() }, false, REQUEST_START_ADDRESS)
                }

                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    super.onItemChildClick(adapter, view, position)
                    // The cast relies on every adapter item being an ECityAddress, and the
                    // placeholders are ECityAddress too.
                    val item = adapter.getItem(position) as ECityAddress
                    if (view.id == R.id.btn_delete) {
                        // Removal matches by equality. setStartData then rebuilds the list, so the
                        // placeholder comes back once the list is empty.
                        searchData.startAddress.remove(item)
                        setStartData()
                    }
                }
            })
            // This replaces the field's instance, so it must run before setStartData, which writes
            // to adapterStart.
            adapterStart = OrderMainSearchRouteAdapter()
            adapter = adapterStart
        }
        setStartData()
    }

    private fun initRecyclerEnd() {
        recyclerEnd.apply {
            layoutManager = GridLayoutManager(this@OrderSearchActivityV2, 4)
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            isFocusable = false
            addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Only items whose getLastECity() returns null open the chooser; taps on other
                    // items do nothing. This call passes true and reuses the start title resource.
                    val item = adapter.getItem(position) as ECityAddress
                    if (item.getLastECity() == null) {
                        OrderRouteChoosePathActivity.start(this@OrderSearchActivityV2,
                                ResUtil.getResString(R.string.order_route_choose_path_title_start),
                                searchData.endAddress.filter { it.isNotEmpty() }, true, REQUEST_END_ADDRESS)
                    }
                }

                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    super.onItemChildClick(adapter, view, position)
                    val item = adapter.getItem(position) as ECityAddress
                    if (view.id == R.id.btn_delete) {
                        searchData.endAddress.remove(item)
                        setEndData()
                    }
                }
            })
            adapterEnd = OrderMainSearchRouteAdapter()
            adapter = adapterEnd
        }
        setEndData()
    }

    private fun setStartData() {
        // The list is copied so the placeholder goes only to the adapter and never into
        // searchData.startAddress.
        val c = ArrayList<ECityAddress>()
        c.addAll(searchData.startAddress)
        if (c.size < 1) {
            c.add(ECityAddress())
        }
        adapterStart.setNewData(c)
    }

    private fun setEndData() {
        val c = ArrayList<ECityAddress>()
        c.addAll(searchData.endAddress)
        // A placeholder cell is added while fewer than three end addresses exist. For example, two
        // addresses give three cells, and three addresses give three cells with no placeholder.
        if (c.size < 3) {
            c.add(ECityAddress())
        }
        adapterEnd.setNewData(c)
    }
}
