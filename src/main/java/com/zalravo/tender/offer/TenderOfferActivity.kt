/*
 * Shows one tender notice's bid details and submits the carrier's quote for its routes. initData
 * asks the view model for the detail using the notice code and state passed in by start, and the
 * detailData observer either fills the header and route list or hides them. The commit button
 * validates the included rows, builds one request and hands it to the view model. A true
 * signUpFlag posts a success event and closes the screen.
 */
package com.zalravo.tender.offer

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.widget.TextView
import android.widget.Toast
import com.calvidor.lib.event.RxBusEventManager
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.tender.event.EventTenderOfferSuccess
import com.zalravo.tender.offer.widget.TenderOfferAHeader
import com.zalravo.tender.offer.widget.TenderOfferBList
import com.zalravo.tender.req.CarrierBiddingExpectRouteInfo
import com.zalravo.tender.req.ReqCarrierBiddingExpect
import com.obnovan.minials.R
import kotlin.jvm.JvmStatic

class TenderOfferActivity : BaseActivity<TenderOfferViewModel>() {

    override fun getLayout(): Int = R.layout.tender_offer_activity

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            // If the detail is missing, each header field falls back to an empty string; the
            // submit is not stopped.
            val noticeCode = getViewModel()?.detailData?.value?.noticeCode ?: ""
            val noticeName = getViewModel()?.detailData?.value?.noticeName ?: ""
            val signUpId = getViewModel()?.detailData?.value?.signUpId ?: ""
            val biddingExpecNode = getViewModel()?.detailData?.value?.biddingExpecNode ?: ""
            // Rows whose selectedBidFlag is "1" or "2" are left out of both the request and the
            // checks below. If every row is left out, the request is still sent with an empty
            // route list.
            val carrierBiddingExpectRouteInfos = findViewById<TenderOfferBList>(R.id.b_list).listData
                    .filter { it.selectedBidFlag != "2" && it.selectedBidFlag != "1" }
                    .map { CarrierBiddingExpectRouteInfo(
                            it.routeCargoWeight,
                            it.attributeId,
                            it.expectId,
                            it.routeId,
                            it.routeName,
                            it.blockMoney,
                            it.noticeRouteCode,
                            it.dangqianshurubaojia,
                            it.dangqianshurushuliang
                    ) }
            // Checks run row by row in this order. The first failure shows a toast and returns
            // from the click handler, so nothing is sent; for example, a row with a route but no
            // quote stops at the second check.
            carrierBiddingExpectRouteInfos.forEach {
                if (it.routeName.isEmpty() || it.noticeRouteCode.isEmpty()) {
                    showToast("请选择投标路线")
                    return@setOnClickListener
                }
                if (it.carrierTaxUnitMoney.isEmpty()) {
                    showToast("请输入当前报价")
                    return@setOnClickListener
                }
                if (it.transportWeight.isEmpty()) {
                    showToast("请输入运输数量")
                    return@setOnClickListener
                }
                if (StringUtil.toDoubleRoundDown(it.carrierTaxUnitMoney, 4) > StringUtil.toDoubleRoundDown(it.blockMoney, 4)) {
                    showToast("当前报价不能大于拦标价")
                    return@setOnClickListener
                }
            }
            val carrierBiddingExpectDto = ReqCarrierBiddingExpect(
                    noticeCode,
                    noticeName,
                    signUpId,
                    biddingExpecNode,
                    carrierBiddingExpectRouteInfos
            )
            getViewModel()?.carrierBiddingExpect(carrierBiddingExpectDto)
        }
        // A null value, including the initial one the view model sets, hides the scroll view and
        // the commit button.
        getViewModel()?.detailData?.observe(this, Observer {
            if (it == null) {
                ViewUtil.setVisible(findViewById<NestedScrollView>(R.id.scroll_view), false)
                ViewUtil.setVisible(findViewById<TextView>(R.id.btn_commit), false)
                return@Observer
            }
            ViewUtil.setVisible(findViewById<NestedScrollView>(R.id.scroll_view), true)
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_commit), true)
            findViewById<TenderOfferAHeader>(R.id.header).setData(it)
            findViewById<TenderOfferBList>(R.id.b_list).setData(it)
            // This runs after the show above, so a detail whose isOperated is "1" ends with the
            // button hidden.
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_commit), it.isOperated != "1")
        })
        getViewModel()?.signUpFlag?.observe(this, Observer {
            // Only true reacts, and the view model never sets false, so a failed submit leaves the
            // screen open.
            if (it == true) {
                RxBusEventManager.postEvent(EventTenderOfferSuccess())
                Toast.makeText(this, "报价成功", Toast.LENGTH_LONG).show()
                finish()
            }
        })
    }

    override fun initData() {
        val noticeCode = intent.getStringExtra("noticeCode")
        val state = intent.getStringExtra("state")
        getViewModel()?.querySignUpDetail(noticeCode, state)
    }

    companion object {
        @JvmStatic fun start(context: Context?, noticeCode: String, state: String) {
            // A null context makes start do nothing.
            context ?: return
            val intent = Intent(context, TenderOfferActivity::class.java)
            intent.putExtra("noticeCode", noticeCode)
            intent.putExtra("state", state)
            context.startActivity(intent)
        }
    }

}
