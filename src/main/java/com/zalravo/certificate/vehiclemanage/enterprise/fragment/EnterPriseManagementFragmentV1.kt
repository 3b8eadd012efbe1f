/*
 * Shows a paged list of enterprise vehicles filtered by the examine type passed in the arguments,
 * and opens the screen that matches each vehicle's audit state when a row is tapped. Page requests
 * go through the view model, and the results come back to the @LiveDataMatch methods, which pass
 * them to the refresh layout. Bus events and live-data notifications restart the list with an
 * auto-refresh. The examine type is read only from the arguments that newInstance builds.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.fragment

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleFragment
import com.zalravo.certificate.R
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean
import com.zalravo.certificate.vehiclemanage.carowner.req.RspHastenAudit
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleList
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverCornerMarkerEvent
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverSaveOrUpdateVehicleEvent
import com.zalravo.certificate.vehiclemanage.enterprise.EnterPriseCarRistActivity
import com.zalravo.certificate.vehiclemanage.enterprise.EnterPriseDetailsRevewPassActivityV1
import com.zalravo.certificate.vehiclemanage.enterprise.EnterPriseVehicleAuditingActivityV1
import com.zalravo.certificate.vehiclemanage.enterprise.EnterPriseVertifyNopassActivityV1
import com.zalravo.certificate.vehiclemanage.enterprise.adapter.EnterPriseVehicleManagerAdapterV1
import com.zalravo.certificate.vehiclemanage.enterprise.model.EnterPriseVehicleDetailsModelV1
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout

/**
 *  企业车辆管理列表的fragment
 */
class EnterPriseManagementFragmentV1 : AbstractLifecycleFragment<EnterPriseVehicleDetailsModelV1>() {
    /**
     * Click handlers index into this adapter's data list, so it must hold the same rows that are
     * on screen.
     */
    private val vehicleManagerAdapter = EnterPriseVehicleManagerAdapterV1()
    private var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null

    //审核状态类型
    private var examineType: String? = null

    companion object {
        private const val TAG = "EnterPriseVehicleManagementFragment"

        /**
         * These values are compared with each row's examineType in the tap handler to choose a
         * screen.
         */
        const val PRISE_IN_AUDIT = "0"//审核中
        const val PRISE_AUDITED = "1"//审核通过
        const val PRISE_NOT_PASS = "2"//审核不通过

        @JvmStatic
        fun newInstance(examineType: String?) =
                EnterPriseManagementFragmentV1().apply {
                    // The key must match the one read back in initData.
                    arguments = Bundle().apply {
                        putString("examineType", examineType)
                    }
                }
    }

    override fun getLayout(): Int = R.layout.vehicle_management_fragment

    override fun initData(view: View) {
        // This is null when the fragment was not built through newInstance, and then the request
        // carries a null filter.
        examineType = arguments?.getString("examineType")
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout)
        // All setup, including the first load, happens only when the layout contains this view.
        swipeRefreshMoreLayout?.let {
            vehicleManagerAdapter.setListStatus(examineType)//设置传递过来的审核的状态
            it.setAdapter(vehicleManagerAdapter, true)
            it.addItemDecorationSize(ResUtil.dp2px(7.0f))
            // The empty view is shown when the loaded list has no rows.
            val emptyView = CommEmptyView.creator(it.context, R.drawable.management_novehicle, R.string.driver_management_novehicle)
            it.setEmptyView(emptyView)
            it.setOnLoadListener2(object : OnLoadingListener2 {
                // The layout supplies nowPage. Every page asks for 10 rows, and the request fields
                // are strings.
                override fun onLoadUI(nowPage: Int) {
                    val reqVehicleList = ReqVehicleList()
                    reqVehicleList.examineType = examineType
                    reqVehicleList.currentPage = nowPage.toString()
                    reqVehicleList.pageSize = "10"
                    viewModel?.queryVehicleInfo(reqVehicleList)
                }
            })

            //设置item的单击事件
            it.addOnItemListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val vehicleBeans = vehicleManagerAdapter.data
                    // position is used directly as an index into the adapter data.
                    val vehicleBean = vehicleBeans[position]
                    val vehicleId = vehicleBean.vehicleId
                    val examineType = vehicleBean.examineType //审核状态
                    val examinenewtype = vehicleBean.examineNewType
                    // For example, examineType "1" with examineNewType "1" and riskAudit "3" opens
                    // the read-only auditing screen. The same state with any other riskAudit opens
                    // the pass details with expireFlag. An examineType other than these three
                    // constants does nothing.
                    when (examineType) {
                        //审核中
                        PRISE_IN_AUDIT -> {
                            EnterPriseVehicleAuditingActivityV1.start(activity, vehicleId)
                        }
                        //审核通过
                        PRISE_AUDITED -> {
                            // When examineNewType is not "1", tapping a passed vehicle opens
                            // nothing.
                            if (TextUtils.equals(examinenewtype, "1")) {
                                if (TextUtils.equals("3", vehicleBean.riskAudit)) {//当riskAudit="3"代表风险车辆审核中-----只能看
                                    EnterPriseVehicleAuditingActivityV1.start(activity, vehicleId)
                                } else {
                                    EnterPriseDetailsRevewPassActivityV1.start(activity, vehicleId, vehicleBean.expireFlag)
                                }

                            }
                        }
                        PRISE_NOT_PASS -> {
                            //审核不通过
                            EnterPriseVertifyNopassActivityV1.start(activity, vehicleId)
                        }
                    }
                }

                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    super.onItemChildClick(adapter, view, position)
                    // Only the two buttons registered by the adapter are handled, and other child
                    // ids are ignored.
                    when (view.id) {
                        R.id.tvUrgeExamine -> {
                            //催办审核
                            val vehicleBeans = vehicleManagerAdapter.data
                            val vehicleBean = vehicleBeans[position]
                            val vehicleId = vehicleBean.vehicleId
                            // The server's reply comes back through OnVehicleHastenAuditSuccess.
                            viewModel?.queryVehicleHastenAudit(vehicleId)
                        }
                        R.id.tvRiskBtn -> {
                            //风险车辆排查
                            val vehicleBeans = vehicleManagerAdapter.data
                            val vehicleBean = vehicleBeans[position]
                            val vehicleId = vehicleBean.vehicleId
                            EnterPriseCarRistActivity.start(activity, vehicleId)
                        }
                        else -> {
                        }
                    }
                }
            })
            // The first load starts only after the load and click listeners are attached.
            it.onAutoRefresh()
        }

    }


    @LiveDataMatch
    fun OnVehicleHastenAuditSuccess(data: RspHastenAudit?) {
        // A null reply shows nothing. Codes "0002" and "0003" get fixed messages, and any other
        // code shows the server's resultMsg.
        data?.let {
            val resultCode = it.resultCode
            if (TextUtils.equals(resultCode, "0002")) {//“已催审核，请勿重复操作”
                showDialogToast("已催审核，请勿重复操作")
            } else if (TextUtils.equals(resultCode, "0003")) {//“未超时，请耐心等待”
                showDialogToast("未超时，请耐心等待")
            } else {
                showDialogToast(it.resultMsg)
            }
        }
    }


    @LiveDataMatch
    fun queryMemberVehicleList(data: PageList<VehicleBean>?) {
        // The page, which may be null, is handed to the layout to finish the refresh or load-more.
        // The corner-marker event is then posted after every result.
        swipeRefreshMoreLayout?.onRefreshCompale(data)
        postEvent(DriverCornerMarkerEvent(true))
    }

    override fun onResume() {
        super.onResume()
        // ON_RESUME is forwarded to the base class's lifecycle handling after the normal resume.
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    //删除成功返回
    @RxBusEvent(from = "删除发送消息成功")
    fun onRxEvnetDeleteSuccess(event: DriverDeleteVehicleEvent) {

        // Refreshes only when the event asks for it with isRefresh.
        if (event.isRefresh) {
            swipeRefreshMoreLayout?.onAutoRefresh()
        }

    }

    //更新车辆信息成功返回
    @RxBusEvent(from = "更新车辆信息成功")
    fun onRxEventSaveUpdateSuccess(event: DriverSaveOrUpdateVehicleEvent?) {
        // A null event is ignored.
        event?.let {
            if (it.isRefresh) {
                swipeRefreshMoreLayout?.onAutoRefresh()
            }
        }
    }

    //更新车辆列表成功的通知
    @LiveDataMatch
    fun onRxEventSaveUpdateSuccess() {
        // This overload takes no data and always restarts the list from its first load.
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

    @LiveDataMatch
    fun onEventUpdateCteVehicleSuccess() {
        // Like the overload above, it always refreshes and does not check any flag.
        swipeRefreshMoreLayout?.onAutoRefresh()
    }

}
