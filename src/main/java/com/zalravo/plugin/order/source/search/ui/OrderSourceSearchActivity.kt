/*
 * Gathers search criteria (start and end addresses, a loading time window, a name and a preset
 * flag) and opens a result screen chosen by the launch type. The two address grids show the lists
 * held in searchData; tapping a grid opens OrderRouteChoosePathActivity for a result, and
 * onActivityResult replaces the matching list and rebuilds that grid. The two time fields are
 * written only after onTimeSelect checks the new value against the other field. On commit, the
 * field contents are copied into searchData, and searchType together with presetFlag decide which
 * result activity receives it.
 */
package com.zalravo.plugin.order.source.search.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.isNotEmpty
import com.zalravo.comm.data.entity.getLastECity
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.DateUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.pickerview.TimePickerUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.route.activity.OrderRouteChoosePathActivity
import com.zalravo.plugin.order.source.search.adapter.OrderMainSearchRouteAdapter
import com.zalravo.plugin.order.source.search.entity.OrderSourceSearchData
import com.zalravo.plugin.order.source.search.entity.setOrderSourceSearchData

import java.util.ArrayList
import java.util.Date

class OrderSourceSearchActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    companion object {
        /** 查询全部 */
        const val SEARCH_ALL = 0

        /** 查询普通运单 */
        const val SEARCH_NORMAL = 1

        /** 查询批量 */
        const val SEARCH_BATCH = 2

        /** 查询类型 [SEARCH_ALL]:全部 [SEARCH_NORMAL]:普通 [SEARCH_BATCH]:批量 */
        private const val EXTRA_SEARCH_TYPE = "extra_search_type"

        @JvmStatic
        @JvmOverloads
        fun start(fragment: Fragment, searchType: Int = SEARCH_ALL) {
            val intent = Intent(fragment.context, OrderSourceSearchActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_TYPE, searchType)

            fragment.startActivity(intent)
        }

        /**
         * These two codes tell the start and end address picks apart in onActivityResult, so they
         * must stay different.
         */
        private const val REQUEST_START_ADDRESS = 51
        private const val REQUEST_END_ADDRESS = 52
        /**
         * The same pattern formats picked dates into the fields and parses field contents back
         * into calendars. Both directions must agree, or parsing the fields returns null and the
         * ordering checks in onTimeSelect are skipped.
         */
        private const val TIME_TYPE = "yyyy-MM-dd HH:mm"
    }

    override fun getLayout(): Int {
        return R.layout.order_main_search_route_activity
    }


    /**
     * All views are lazy findViewById delegates resolved on first use, so nothing may touch them
     * before the layout from getLayout is in place; initView is their first use.
     */
    override fun bindView(bundle: Bundle?) {
        initView()
    }

    override fun initData() {
    }

    private val recyclerStart: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_start) }
    private val recyclerEnd: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_end) }
    private val chooseStartTime: InputViewClick by lazy { findViewById<InputViewClick>(R.id.choose_start_time) }
    private val chooseEndTime: InputViewClick by lazy { findViewById<InputViewClick>(R.id.choose_end_time) }
    private val inputName: InputViewEdit by lazy { findViewById<InputViewEdit>(R.id.input_name) }
    private val btnSearch: Button by lazy { findViewById<Button>(R.id.btn_commit) }

    private val btnPreset: View by lazy { findViewById<View>(R.id.view_preset) }
    private val imgPreset: ImageView by lazy { findViewById<ImageView>(R.id.img_preset) }

    /**
     * A missing extra falls back to SEARCH_ALL, which is also the start() default.
     */
    private val searchType : Int by lazy { intent.getIntExtra(EXTRA_SEARCH_TYPE, SEARCH_ALL) }

    /**
     * These are vars because initRecyclerStart and initRecyclerEnd replace these instances with
     * the adapters actually attached to the grids.
     */
    private var adapterStart = OrderMainSearchRouteAdapter()
    private var adapterEnd = OrderMainSearchRouteAdapter()

    /**
     * searchData owns the address lists the grids display and the preset flag, and it is the one
     * object passed on to the result screens.
     */
    private val searchData = OrderSourceSearchData()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_commit -> {
                // 确认点击
                searchData.setOrderSourceSearchData(inputName.content,chooseStartTime.content, chooseEndTime.content)

                // Normal and batch searches pass their own type through. For SEARCH_ALL,
                // presetFlag "1" narrows the search to the typed screen as SEARCH_NORMAL; any
                // other value opens the all-results screen.
                when(searchType){
                    SEARCH_NORMAL,SEARCH_BATCH ->{
                        OrderSourceSearchResultTypeActivity.start(this,searchData,searchType)
                    }
                    SEARCH_ALL ->{
                        if(TextUtils.equals(searchData.presetFlag,"1")){
                            OrderSourceSearchResultTypeActivity.start(this,searchData,SEARCH_NORMAL)
                        }else{
                            OrderSourceSearchResultAllActivity.start(this,searchData)
                        }
                    }
                }
            }
            // The selected state of imgPreset mirrors presetFlag: selected means "1", unselected
            // means "". The notice dialog appears only when the flag is switched on.
            R.id.view_preset ->{
                if(imgPreset.isSelected){
                    imgPreset.setSelected(false)
                    searchData.presetFlag=""
                }else{
                    imgPreset.setSelected(true)
                    searchData.presetFlag="1"
                    val alertDialog = DialogBuilder()
                    alertDialog.setTitle("温馨提示")
                    alertDialog.setHideCancel(true)
                    alertDialog.setMessage("勾选后只能搜索到预挂单类型的运单,\n如需查询普通运单可取消勾选")
                    alertDialog.setGravity(Gravity.CENTER)
                    alertDialog.setOKText("我知道了")
                    showDialog(alertDialog)
                }
            }
        }
    }

    private fun initView() {
        initRecyclerStart()
        initRecyclerEnd()
        chooseStartTime.setListener(startTimeListener)
        chooseEndTime.setListener(endTimeListener)

        btnPreset.setOnClickListener(this)
        btnSearch.setOnClickListener(this)

        // Batch searches hide the preset toggle, so the user cannot switch the flag on for them.
        if(searchType == SEARCH_BATCH){
            ViewUtil.setVisible(btnPreset, false)
        }
    }

    /**
     * A four-column grid whose cells come from setStartData.
     */
    private fun initRecyclerStart() {
        val recycler = recyclerStart
        recycler.layoutManager = GridLayoutManager(this, 4)
        recycler.setHasFixedSize(true)
        recycler.isNestedScrollingEnabled = true
        recycler.isFocusable = false

        recycler.addOnItemTouchListener(onStartItemListener)

        // Replaces the adapter created at field initialization, so setStartData must run after
        // this line to fill the attached adapter.
        adapterStart = OrderMainSearchRouteAdapter()
        recycler.adapter = adapterStart
        setStartData()
    }

    private fun initRecyclerEnd() {
        val recycler = recyclerEnd
        recycler.layoutManager = GridLayoutManager(this, 4)
        recycler.setHasFixedSize(true)
        recycler.isNestedScrollingEnabled = true
        recycler.isFocusable = false

        recycler.addOnItemTouchListener(onEndItemListener)

        adapterEnd = OrderMainSearchRouteAdapter()
        recycler.adapter = adapterEnd
        setEndData()
    }

    private val startTimeListener = object : InputViewClick.Listener() {
        override fun onClick(viewId: Int, view: InputViewClick, content: String) {
            // The picker opens at the time already in the field. An empty or unparsable field
            // gives a null calendar and therefore a null initial time.
            val calendar = StringUtil.toCalendar(chooseStartTime.content, TIME_TYPE)
            TimePickerUtil.showComm(
                this@OrderSourceSearchActivity,
                "装货开始时间",
                calendar?.timeInMillis
            ) {
                onTimeSelect(true, it)
            }
        }
    }

    private val endTimeListener = object : InputViewClick.Listener() {
        override fun onClick(viewId: Int, view: InputViewClick, content: String) {
            val calendar = StringUtil.toCalendar(chooseEndTime.content, TIME_TYPE)
            TimePickerUtil.showComm(
                this@OrderSourceSearchActivity,
                "装货结束时间",
                calendar?.timeInMillis
            ) {
                onTimeSelect(false, it)
            }
        }
    }

    /**
     * A start time is accepted only if the end field is empty or unparsable, or if the end is
     * strictly after it. For example, with the end at 10:00, picking a start of 10:00 is rejected
     * because after() is strict. The end branch mirrors this check against the start field.
     */
    internal fun onTimeSelect(isStart: Boolean, date: Date) {
        if (isStart) {
            val startTime = DateUtil.getFormatTime(date, TIME_TYPE)
            val endTime = chooseEndTime.content
            val startCalendar = StringUtil.toCalendar(startTime, TIME_TYPE)
            val endCalendar = StringUtil.toCalendar(endTime, TIME_TYPE)
            if (endCalendar != null) {
                // startCalendar comes from text that was just formatted with TIME_TYPE, so the
                // only null case is an end time that is itself unparsable, and that case is
                // handled above.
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
            // With no parsable start time, any end time is accepted. Otherwise the end must be
            // strictly later than the start.
            if (startCalendar != null) {
                if (endCalendar != null && endCalendar.after(startCalendar)) {
                    chooseEndTime.content = endTime
                } else {
                    showToast("结束时间必须大于开始时间")
                }
            } else {
                chooseEndTime.content = endTime
            }
        }
    }

    private val onStartItemListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Blank placeholder cells are filtered out so the picker receives only real addresses.
            // The false argument here and true in the end listener are the only difference between
            // the two picker launches.
            val list = searchData.startAddressList.filter { it.isNotEmpty() }
            OrderRouteChoosePathActivity.start(
                this@OrderSourceSearchActivity,
                "起始地",
                list,
                false,
                REQUEST_START_ADDRESS
            )
        }

        // The delete button removes the address from searchData, then the grid is rebuilt so a
        // placeholder cell can reappear.
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val item = adapter.getItem(position) as ECityAddress
            if (view.id == R.id.btn_delete) {
                searchData.startAddressList.remove(item)
                setStartData()
            }
        }
    }

    private val onEndItemListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position) as ECityAddress
            // Only items whose getLastECity() is null open the picker; plain taps on other end
            // cells do nothing. The start grid has no such check.
            if (item.getLastECity() == null) {
                val list = searchData.endAddressList.filter { it.isNotEmpty() }
                OrderRouteChoosePathActivity.start(
                    this@OrderSourceSearchActivity,
                    "目的地",
                    list,
                    true,
                    REQUEST_END_ADDRESS
                )
            }
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val item = adapter.getItem(position) as ECityAddress
            if (view.id == R.id.btn_delete) {
                searchData.endAddressList.remove(item)
                setEndData()
            }
        }
    }

    /**
     * The grid gets a copy of the list, so the placeholder added here never enters searchData. For
     * example, zero start addresses give one blank cell, and one address gives one cell with no
     * blank.
     */
    private fun setStartData() {
        val c = ArrayList<ECityAddress>()
        c.addAll(searchData.startAddressList)
        if (c.size < 1) {
            c.add(ECityAddress())
        }
        adapterStart.setNewData(c)
    }

    private fun setEndData() {
        val c = ArrayList<ECityAddress>()
        c.addAll(searchData.endAddressList)
        // A blank cell is appended while there are fewer than three end addresses. Two addresses
        // give three cells; three addresses give three cells and no blank.
        if (c.size < 3) {
            c.add(ECityAddress())
        }
        adapterEnd.setNewData(c)
    }

    /**
     * Only RESULT_OK changes anything, so a cancelled pick leaves the lists as they were. A
     * successful pick replaces the whole list rather than merging into it, then rebuilds the grid.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_START_ADDRESS -> {
                    searchData.startAddressList.clear()
                    val startData =  OrderRouteChoosePathActivity.obtainResult(data)
                    searchData.startAddressList.addAll(startData)
                    setStartData()
                }
                REQUEST_END_ADDRESS -> {
                    searchData.endAddressList.clear()
                    val endData =  OrderRouteChoosePathActivity.obtainResult(data)
                    searchData.endAddressList.addAll(endData)
                    setEndData()
                }
            }
        }
    }
}
