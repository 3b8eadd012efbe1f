/*
 * Shows a filter popup for a source list, built in a fixed order: the chained setters supply
 * candidate lists, prior filter state, source type and callbacks, then show() inflates the layout.
 * initView wires each control to write straight into the shared searchData as the user picks. The
 * commit button checks that the end time is not before the start time, hands searchData to the
 * commit callback and dismisses. The setters must run before show(), because initView reads the
 * lists, searchData and mSourceType only while the layout is being built.
 */
package com.zalravo.plugin.order.source.list.view.pop

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast

import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.wbtech.ums.UmsAgent
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ex.DateUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.pickerview.TimePickerUtil
import com.zalravo.comm.widget.popupwindow.CustomPopWindow
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.bean.entity.RspDeliverBeanInfo
import com.zalravo.plugin.order.source.bean.req.CargoLayerOne
import com.zalravo.plugin.order.source.list.view.OrderSelectView

class OrderSelectOtherPopWindow{

    /**
     * Null until show() runs. The commit button dismisses through it, so a commit before show()
     * would leave nothing to dismiss.
     */
    private var popupWindow : CustomPopWindow? = null
    private var onDismissListener:PopupWindow.OnDismissListener? = null
    /**
     * A value of "1" selects the source_normal_ analytics event names. Any other value, including
     * the empty default, selects source_bulk_.
     */
    internal var mSourceType : String = ""
    private var batchMode = false
    /**
     * Together with the two lists below, this list is appended to with addAll, so calling its
     * setter twice duplicates the entries shown.
     */
    private val dataTypes = mutableListOf<RspDeliverBeanInfo>()
    private val dataLengths = mutableListOf<RspDeliverBeanInfo>()
    private val cargosData = mutableListOf<CargoLayerOne>()
    /**
     * setFilterSearchData replaces this reference, so the controls change the caller's own object
     * in place, and commit hands back that same instance.
     */
    internal var searchData = FilterSearchData()
    /**
     * Defaults to a no-op, so committing without a listener still dismisses the popup.
     */
    private var onCommit : (FilterSearchData)->Unit = {}

    fun show(context: Context?, anchor: View){
        // With no context the popup is silently not shown.
        if (context == null) return
        val contentView = LayoutInflater.from(context).inflate(R.layout.order_source_filter_other_pop_view,null)
        initView(contentView,context)
        val location = IntArray(2)
        // location[1] is the anchor's top edge in window coordinates; it is used below to size the
        // popup.
        anchor.getLocationInWindow(location)
        val screenHeight = CommUtils.getScreenHeight()
        // The height fills the space below the anchor, e.g. a 1920 px screen with the anchor at
        // window y 300 and height 120 gives 1920 - 300 - 120 = 1500 px.
        popupWindow = CustomPopWindow.PopupWindowBuilder().setView(contentView)
                .setOnDissmissListener(onDismissListener)
                .size(WindowManager.LayoutParams.MATCH_PARENT, screenHeight - location[1] - anchor.height)
                .create(context)
        popupWindow?.showAsDropDown(anchor)
    }

    private fun initView(contentView: View, context: Context) {
        // Stays empty when no user is logged in, and is still sent with the events.
        var userId = ""
        val user = CommServer.getUserServer().login
        if (user != null) {
            userId = user.userId
        }
        // 车辆类型筛选
        val selec1 = contentView.findViewById<OrderSelectView<RspDeliverBeanInfo>>(R.id.select_1)
        selec1.setNewData(dataTypes)
        selec1.setSelectItem(searchData.types)
        selec1.setFormatBlock { s -> s?.value?:"" }
        // Each change replaces the whole types list with the current selection.
        selec1.setListener { data ->
            searchData.types = data }
        // This event fires every time the popup is built, not when an item is picked.
        if (TextUtils.equals("1",mSourceType)){
            UmsAgent.onEvent(selec1.context, "source_normal_type1", userId)
        }else{
            UmsAgent.onEvent(selec1.context, "source_bulk_type1", userId)
        }

        // 车辆长度筛选
        val selec2 = contentView.findViewById<OrderSelectView<RspDeliverBeanInfo>>(R.id.select_2)
        selec2.setNewData(dataLengths)
        selec2.setSelectItem(searchData.lengths)
        selec2.setFormatBlock { s -> s?.value?:"" }
        selec2.setListener { data -> searchData.lengths = data }
        if (TextUtils.equals("1",mSourceType)){
            UmsAgent.onEvent(selec2.context, "source_normal_length", userId)
        }else{
            UmsAgent.onEvent(selec2.context, "source_bulk_length", userId)
        }

        // 货物名称筛选
        val selec3 = contentView.findViewById<OrderSelectView<CargoLayerOne>>(R.id.select_3)
        selec3.setNewData(cargosData)
        selec3.setSelectItem(searchData.cargoList)
        selec3.setFormatBlock { s -> s?.layerOneName?:"" }
        selec3.setListener { data -> searchData.cargoList = data }
        if (TextUtils.equals("1",mSourceType)){
            UmsAgent.onEvent(selec3.context, "source_normal_type2", userId)
        }else{
            UmsAgent.onEvent(selec3.context, "source_bulk_type2", userId)
        }

        // 装货开始时间筛选
        val iStartTime = contentView.findViewById<InputViewClick>(R.id.input_start_time)
        iStartTime.setContent(searchData.startTime)
        iStartTime.setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                // The picker opens at the stored time when it parses with the pattern, or at the
                // current time when parsing yields null, e.g. for an empty string.
                val mCalender = StringUtil.toCalendar(searchData.startTime, "yyyy-MM-dd HH:mm")
                TimePickerUtil.showComm(context, "装货开始时间",
                        mCalender?.timeInMillis ?: System.currentTimeMillis()
                ) { date ->
                    iStartTime.setContent(DateUtil.getFormatTime(date, "yyyy-MM-dd HH:mm"))
                    // Stored in the same pattern it is parsed with, so reopening the picker
                    // resumes at the chosen time.
                    searchData.startTime = DateUtil.getFormatTime(date, "yyyy-MM-dd HH:mm")
                }
                // Sent on every tap, before and whether or not a date is chosen.
                if (TextUtils.equals("1", mSourceType)) {
                    UmsAgent.onEvent(iStartTime.context, "source_normal_StartTime", userId)
                } else {
                    UmsAgent.onEvent(iStartTime.context, "source_bulk_StartTime", userId)
                }
            }
        })

        // 装货结束时间筛选
        val iEndTime = contentView.findViewById<InputViewClick>(R.id.input_end_time)
        iEndTime.setContent(searchData.endTime)
        iEndTime.setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                val mCalender = StringUtil.toCalendar(searchData.endTime, "yyyy-MM-dd HH:mm")
                TimePickerUtil.showComm(context, "装货结束时间",
                        mCalender?.timeInMillis ?: System.currentTimeMillis()
                ) { date ->
                    iEndTime.setContent(DateUtil.getFormatTime(date, "yyyy-MM-dd HH:mm"))
                    searchData.endTime = DateUtil.getFormatTime(date, "yyyy-MM-dd HH:mm")
                }
                if (TextUtils.equals("1", mSourceType)) {
                    UmsAgent.onEvent(iEndTime.context, "source_normal_EndTime", userId)
                } else {
                    UmsAgent.onEvent(iEndTime.context, "source_bulk_EndTime", userId)
                }
            }
        })

        val chooseView = contentView.findViewById<View>(R.id.view_preset)
        val checkView = contentView.findViewById<ImageView>(R.id.btn_preset_check)
        // Only the exact value "1" counts as checked; every other value shows as unchecked.
        checkView.isSelected = searchData.presetFlag=="1"
        chooseView.setOnClickListener {
            // Toggles between "1" and "". The explanatory dialog appears only when checking, and
            // only when the context is an AbstractLifecycleActivity.
            if (searchData.presetFlag!="1"){
                searchData.presetFlag = "1"
                // Sent through the application context rather than the popup's context.
                UmsAgent.onEvent(AppCacheManager.getApplication() as Context?, "source_normal_length", userId)
                if (context is AbstractLifecycleActivity<*>){
                    val alertDialog = DialogBuilder()
                    alertDialog.setTitle("温馨提示")
                    alertDialog.setHideCancel(true)
                    alertDialog.setMessage("勾选后只能搜索到预挂单类型的运单,\n如需查询普通运单可取消勾选")
                    alertDialog.setGravity(Gravity.CENTER)
                    alertDialog.setOKText("我知道了")
                    (context as AbstractLifecycleActivity<*>).showDialog(alertDialog)
                }
            }else{
                searchData.presetFlag=""
            }
            // Runs after either branch, so the icon always matches the flag.
            checkView.isSelected = searchData.presetFlag=="1"
        }

        // 抢单/议价模式筛选
        val orderModel = searchData.orderModel
        val selectView = contentView.findViewById<OrderSelectView<String>>(R.id.select_4)
        // Codes stored in orderModel: "0" for 抢单 and "1" for 议价. An empty value means no
        // restriction.
        val wantonly = "0"
        val willing = "1"
        val chooseDatas = mutableListOf<String>()
        chooseDatas.add("不限")
        chooseDatas.add("抢单")
        chooseDatas.add("议价")
        selectView.setNewData(chooseDatas)
        val chooseDataSelect = mutableListOf<String>()
        // Any other stored value, including "", preselects 不限, so one item is always preselected.
        when(orderModel){
            wantonly -> chooseDataSelect.add("抢单")
            willing -> chooseDataSelect.add("议价")
            else -> chooseDataSelect.add("不限")
        }
        selectView.setSelectItem(chooseDataSelect)
        // Only the first selected item counts. An empty selection and 不限 both store "". For
        // example, picking 议价 stores "1".
        selectView.setListener { data ->
            when(data.getOrNull(0)?:""){
                "" -> searchData.orderModel = ""
                "不限" -> searchData.orderModel = ""
                "抢单" -> searchData.orderModel = wantonly
                "议价" -> searchData.orderModel = willing
            }
        }

        // 清理所有筛选
        contentView.findViewById<View>(R.id.btn_clear).setOnClickListener {
            // The data is cleared first, then each control is reset to match. The check icon is
            // recomputed from the cleared flag rather than forced off.
            searchData.clear()
            // 重置界面
            selec1.clear()
            selec2.clear()
            iStartTime.setContent("")
            iEndTime.setContent("")
            selec3.clear()
            checkView.isSelected = searchData.presetFlag=="1"
            selectView.clear()
            Log.e("btn_clear",JsonUtil.toJson(searchData))
        }

        // 提交筛选条件
        contentView.findViewById<View>(R.id.btn_commit).setOnClickListener {
            // The order check runs only when both times are set; if either is empty, the commit
            // goes through unchecked.
            if (searchData.startTime.length>0
                    && searchData.endTime.length>0){
                val startTime = StringUtil.toCalendar(searchData.startTime, "yyyy-MM-dd HH:mm")
                val endTime = StringUtil.toCalendar(searchData.endTime, "yyyy-MM-dd HH:mm")
                // Calendar.before is false for equal times, and false when startTime is null, so
                // equal or unparsable times pass. A null endTime also passes through the null-safe
                // comparison.
                if (endTime?.before(startTime) == true){
                    if (context is AbstractLifecycleActivity<*>){
                        val alertDialog = DialogBuilder()
                        alertDialog.setTitle("温馨提示")
                        alertDialog.setHideCancel(true)
                        alertDialog.setMessage("装货结束时间需要在装货开始时间之后")
                        alertDialog.setGravity(Gravity.CENTER)
                        alertDialog.setOKText("我知道了")
                        (context as AbstractLifecycleActivity<*>).showDialog(alertDialog)
                    }else{
                        Toast.makeText(context,"装货结束时间需要在装货开始时间之后", Toast.LENGTH_LONG).show()
                    }
                    // Returning here keeps the popup open and skips the callback.
                    return@setOnClickListener
                }
            }
            // The callback receives the live searchData object, not a copy, and only then is the
            // popup dismissed.
            onCommit(searchData)
            popupWindow?.dissmiss()
        }
    }


    /**
     * Each setter returns this so the calls can be chained before show().
     */
    fun setVehicleTypeData(typeList: MutableList<RspDeliverBeanInfo>) : OrderSelectOtherPopWindow{
        dataTypes.addAll(typeList)
        return this
    }

    fun setBatchMode() : OrderSelectOtherPopWindow{
        batchMode = true
        return this
    }

    fun setVehicleLengthData(typeList: MutableList<RspDeliverBeanInfo>) : OrderSelectOtherPopWindow{
        dataLengths.addAll(typeList)
        return this
    }

    fun setVehicleData(typeList: MutableList<CargoLayerOne>) : OrderSelectOtherPopWindow{
        cargosData.addAll(typeList)
        return this
    }

    /**
     * The popup keeps this object and changes it in place, not a copy.
     */
    fun setFilterSearchData(typeList: FilterSearchData) : OrderSelectOtherPopWindow{
        searchData = typeList
        return this
    }

    /**
     * The popup is created with this listener in show(), so it must be set beforehand to take
     * effect.
     */
    fun setDismissListener(dismiss :PopupWindow.OnDismissListener?): OrderSelectOtherPopWindow{
        onDismissListener = dismiss
        return this
    }

    fun setCommitListener(commit : (FilterSearchData)->Unit) : OrderSelectOtherPopWindow{
        onCommit = commit
        return this
    }

    /**
     * Decides which analytics event names are sent; compared against "1".
     */
    fun setSourceType(sourceType : String) : OrderSelectOtherPopWindow{
        mSourceType=sourceType
        return this
    }

}
