/*
 * Shows the delivery details of one order. The caller serializes a RspCarrierExpressData to JSON
 * in the launching intent, the activity reads it back lazily, and initData asks the view model for
 * the detail of that order id. The reply reaches getNetInfoSuccess through @LiveDataMatch. That
 * method picks an express layout with a tracking list or a face-to-face text layout from sendType,
 * then fills in the return reason and the sign state. Every view is looked up lazily on first use.
 */
package com.zalravo.plugin.order.express

import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.adapter.OrderExpressDetailAdapter
import com.zalravo.plugin.order.express.model.OrderExpressDetailModel
import com.zalravo.plugin.order.express.model.entity.UserExpressItemDataWrapper
import com.zalravo.plugin.order.express.req.RspCarrierExpressData
import com.zalravo.plugin.order.express.req.RspCarrierExpressDetailForMobile
import com.zalravo.plugin.order.express.req.isShowCarrierReInput
import com.zalravo.plugin.order.express.req.signStateStr

class OrderExpressDetailActivity : BaseActivity<OrderExpressDetailModel>() {

    companion object {
        private const val EXTRA_EXPRESS_DATA = "extra_express_data"

        @JvmStatic
        fun start(fragment: Fragment, data: RspCarrierExpressData) {
            val intent = Intent(fragment.context, OrderExpressDetailActivity::class.java)
            intent.putExtra(EXTRA_EXPRESS_DATA, JsonUtil.toJson(data))
            fragment.startActivity(intent)
        }

        /**
         * A null intent or a missing extra both fall back to a default-constructed
         * RspCarrierExpressData instead of failing.
         */
        fun obtainData(intent: Intent?): RspCarrierExpressData {
            return intent?.getStringExtra(EXTRA_EXPRESS_DATA)?.let {
                JsonUtil.toJsonObject(it, RspCarrierExpressData::class.java)
            } ?: RspCarrierExpressData()
        }
    }

    /**
     * Lazy, so the intent is read on first access rather than at construction, when the activity
     * has no intent yet.
     */
    private val expressData by lazy { obtainData(intent) }

    private val groupFaceToFace by lazy { findViewById<Group>(R.id.group_face_to_face) }
    private val tvFaceToFace by lazy { findViewById<TextView>(R.id.tv_face_to_face) }
    private val swipeRefreshMoreLayout by lazy { findViewById<RecyclerView>(R.id.swipe_refresh_more_layout) }
    private val tvExpressOrderValue by lazy { findViewById<TextView>(R.id.tv_express_order_value) }
    private val tvFreightOrderValue by lazy { findViewById<TextView>(R.id.tv_freight_order_value) }
    private val tvPlateNumberValue by lazy { findViewById<TextView>(R.id.tv_plate_number_value) }
    private val tvExpressCompanyValue by lazy { findViewById<TextView>(R.id.tv_express_company_value) }

    private val tv_return_reason by lazy { findViewById<TextView>(R.id.tv_return_reason) }
    private val tv_return_title by lazy { findViewById<TextView>(R.id.tv_return_title) }

    private val tv_express_sign_state by lazy { findViewById<TextView>(R.id.tv_express_sign_state) }
    private val tv_express_sign_state_value by lazy { findViewById<TextView>(R.id.tv_express_sign_state_value) }

    private val mAdapter = OrderExpressDetailAdapter()

    override fun getLayout(): Int = R.layout.order_express_detail_activity

    override fun bindView(mInstanceState: Bundle?) {
    }

    override fun initData() {
        // If the extra was missing, this requests the orderId held by the default data object.
        viewModel?.getNetInfo(expressData.orderId)
    }

    /**
     * The face-to-face mode hides the express group and the tracking list and shows only the
     * single text view.
     */
    private fun initFaceToFaceView() {
        groupFaceToFace.visibility = View.GONE
        tvFaceToFace.visibility = View.VISIBLE
        swipeRefreshMoreLayout.visibility = View.GONE
    }

    private fun initExpressView() {
        groupFaceToFace.visibility = View.VISIBLE
        tvFaceToFace.visibility = View.GONE
        swipeRefreshMoreLayout.visibility = View.VISIBLE
        initList()
    }

    /**
     * This runs on every express reply, so the layout manager and adapter are reassigned to the
     * same adapter each time.
     */
    private fun initList() {
        val mLayoutManager = LinearLayoutManager(this)
        swipeRefreshMoreLayout.layoutManager = mLayoutManager
        swipeRefreshMoreLayout.adapter = mAdapter
    }


    @LiveDataMatch
    fun getNetInfoSuccess(data: RspCarrierExpressDetailForMobile) {
        // Only "1" and "2" switch the layout. Any other sendType leaves the views as the layout
        // declares them, but the return reason and sign state below are still applied.
        if (data.sendType == "1") {
            //展示物流信息
            initExpressView()
            tvExpressOrderValue.text = data.expressNum
            // The freight order number and plate number come from the intent data, not from the
            // network reply.
            tvFreightOrderValue.text = expressData.orderId
            tvPlateNumberValue.text = expressData.plateNumber
            tvExpressCompanyValue.text = data.expressCompany

            // The row type depends only on position. For five entries the types are 0, 1, 1, 1, 2:
            // index 0 gets 0, indices 1 to 3 get 1, and the rest get 2.
            val list = data.rootArray.mapIndexed { index, item ->
                val type = when {
                    index == 0 -> 0
                    1 <= index && index <= 3 -> 1
                    else -> 2
                }
                UserExpressItemDataWrapper(type, item)
            }
            mAdapter.setNewData(list)
        } else if (data.sendType == "2") {
            //展示文本信息
            initFaceToFaceView()
            tvExpressOrderValue.text = data.expressNum
            tvPlateNumberValue.text = expressData.plateNumber
        }

        // Both conditions must hold. Otherwise nothing here changes, so the views keep whatever
        // visibility the layout gives them.
        if (!TextUtils.isEmpty(data.repulseReason) && expressData.isShowCarrierReInput()) {
            ViewUtil.setVisible(tv_return_title, true)
            ViewUtil.setVisible(tv_return_reason, true)
            tv_return_reason.text = data.repulseReason
        }

        // The sign state is derived from the intent data and is shown for every sendType.
        tv_express_sign_state_value.text = expressData.signStateStr()
        ViewUtil.setVisible(tv_express_sign_state, true)
        ViewUtil.setVisible(tv_express_sign_state_value, true)
    }

}
