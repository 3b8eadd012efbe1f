/*
 * Shows a paged list of vehicle-use applications and lets the user open the linked order, or agree
 * to or reject an application. bindView wires the adapter and the refresh layout, then starts an
 * automatic refresh. The layout calls onLoadUI with a page number, which asks VehicleUseModel for
 * ten rows, and the model's result comes back into the layout through the LiveDataMatch method
 * OnQueryVehicleUserList. Agree and reject taps send a ReqCarBossExamine through the model, and a
 * successful review reaches onQueryCarBossExamine, which refreshes the list again.
 */
package com.zalravo.user.vehicleuse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.source.detail.OrderSourceBatchDetailActivity
import com.zalravo.plugin.order.source.detail.OrderSourceDetailActivity
import com.zalravo.user.vehicleuse.adapter.VehicleUseAdapter
import com.zalravo.user.vehicleuse.bean.VehicleUseBean
import com.zalravo.user.vehicleuse.model.VehicleUseModel
import com.zalravo.user.vehicleuse.req.ReqCarBossExamine
import com.zalravo.user.vehicleuse.req.ReqVehicleUserList
import com.obnovan.minials.R

/**
 * 车辆使用管理
 */

class VehicleUseManagementActivity : BaseActivity<VehicleUseModel>(), OnLoadingListener2,
        BaseQuickAdapter.OnItemChildClickListener {

    override fun getLayout(): Int {
        return R.layout.activity_vehicle_use_management
    }

    /**
     * Resolved on first use in bindView rather than at construction, when the activity has no
     * views yet.
     */
    private val swipeRefreshMoreLayout by  lazy { findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout) }

    /**
     * The same adapter feeds the refresh layout and is the source of the rows read in
     * onItemChildClick.
     */
    var vehicleAdapter = VehicleUseAdapter()

    override fun initData() {
    }

    override fun bindView(bundle: Bundle?) {
        swipeRefreshMoreLayout.setAdapter(vehicleAdapter, true)
        swipeRefreshMoreLayout.setOnLoadListener2(this)
        vehicleAdapter.setOnItemChildClickListener(this)
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7F))
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this))
        // Only starts the first load; the rows arrive later through onLoadUI and
        // OnQueryVehicleUserList, not here.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    /**
     * The model posts under the key OnQueryVehicleUserList, which is the same as this method's
     * name. On failure it posts without a value, so data is null here and is still passed to the
     * layout.
     */
    @LiveDataMatch(tag = "查询车辆使用成功")
    fun OnQueryVehicleUserList(data: PageList<VehicleUseBean>?) {
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast relies on every row being a VehicleUseBean, which holds while the adapter is a
        // VehicleUseAdapter.
        val item = adapter?.getItem(position) as VehicleUseBean
        when (view?.id) {
            R.id.tv_source_details -> { //订单管理详情
                // An isYard of "0" opens the single-order detail. Any other value, null included,
                // opens the batch detail, since TextUtils.equals(null, "0") is false.
                if (TextUtils.equals(item.isYard, "0")) {
                    OrderSourceDetailActivity.start(this@VehicleUseManagementActivity, item.orderId)
                } else {
                    OrderSourceBatchDetailActivity.start(
                            this@VehicleUseManagementActivity,
                            item.orderId
                    )
                }
            }

            R.id.tv_reject -> {
                ReqCarBossExamine().apply {

                    // The reject button sends examineType "2" and the agree button below sends
                    // "1". Both use the application's own id, not orderId.
                    examineType = "2"
                    id = item.id
                    getViewModel()?.queryCarBossExamine(this)
                }
            }

            R.id.tv_agree -> {
                ReqCarBossExamine().apply {
                    examineType = "1"
                    id = item.id
                    getViewModel()?.queryCarBossExamine(this)
                }
            }
        }
    }

    /**
     *
     * @param rsp BaseRsp<ResultData>
     */
    @LiveDataMatch
    fun onQueryCarBossExamine(rsp: BaseRsp<ResultData>) {
        // Reached only when the model sees t.success(), so a failed review shows a toast and
        // leaves the list untouched. A success starts a new refresh so the changed state is
        // fetched again.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    /**
     * Called by the refresh layout with the page it wants, and every page is requested at ten
     * rows.
     */
    override fun onLoadUI(nowPage: Int) {
        ReqVehicleUserList().apply {
            setNowPage(nowPage)
            setPageSize(10)
            getViewModel()?.queryVehicleUserList(this)
        }

    }

    companion object {
        /**
         * Lets Java callers write VehicleUseManagementActivity.start(context) without going
         * through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, VehicleUseManagementActivity::class.java)
            context.startActivity(intent)
        }
    }
}
