/*
 * Handles the network calls behind a scanned oil station code: checking the code, loading oil
 * types, submitting a payment and counting usable coupons. The methods share no state. Each one
 * builds or takes its own request and reports under its own result keys. Nothing here enforces an
 * order between them, so a caller that needs merchant data before paying must wait for
 * onCheckOilCodeSuccess itself.
 */
package com.zalravo.plugin.driver.oil.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.oil.entity.EMerchInfo
import com.zalravo.plugin.driver.oil.entity.EOilsType
import com.zalravo.plugin.driver.oil.entity.EPaySuccess
import com.zalravo.plugin.driver.oil.model.request.ReqMerchCode
import com.zalravo.plugin.driver.oil.model.request.ReqOilCoupon
import com.zalravo.plugin.driver.oil.model.request.ReqOilMoneyCoupon
import com.zalravo.plugin.driver.oil.model.request.ReqOilType
import com.zalravo.plugin.driver.oil.model.request.ReqPayOrders
import com.zalravo.plugin.driver.oil.model.request.RspOilCoupon
import com.zalravo.plugin.driver.oil.model.request.RspOilMoneyCoupon

class OilScanModel : BaseViewModel() {

    /**
     * A success posts the scanned code together with the merchant data, so the observer receives
     * the code it asked about. A rejected response and a transport failure both post
     * onCheckOilCodeError, each with its own message.
     */
    fun checkOilCode(qrCode: String) {
        execute(true, ReqMerchCode(qrCode), object : IResult<BaseRsp<EMerchInfo>> {
            override fun onFail(e: HandleException) {
                setValue("onCheckOilCodeError", e.msg)
            }

            override fun onSuccess(pageListBaseRsp: BaseRsp<EMerchInfo>) {
                if (pageListBaseRsp.success()) {
                    setValue("onCheckOilCodeSuccess", qrCode, pageListBaseRsp.data)
                } else {
                    setValue("onCheckOilCodeError", pageListBaseRsp.msg)
                }
            }

        })
    }

    /**
     * Either id may be null. Only the page's rootArray is posted. Failures show a toast and post
     * no event.
     */
    fun queryOilsTypeList(stationId: String?, merchantId: String?) {
        execute(true, ReqOilType(stationId, merchantId), object : IResult<BaseRsp<PageList<EOilsType>>> {
            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }

            override fun onSuccess(pageListBaseRsp: BaseRsp<PageList<EOilsType>>) {
                if (pageListBaseRsp.success()) {
                    setValue("onOilTypeSuccess", pageListBaseRsp.data?.rootArray)
                } else {
                    showDialogToast(pageListBaseRsp.msg)
                }
            }
        })
    }

    /**
     * A payment counts as successful only when the response passes success() and its data passes
     * showSuccess(). Otherwise the data's resultMsg, the response msg or the exception msg is
     * toasted. A successful response with null data posts nothing.
     */
    fun oilPayAction(reqPayOrder: ReqPayOrders) {
        execute(false, reqPayOrder, object : IResult<BaseRsp<EPaySuccess>> {
            override fun onSuccess(rsp: BaseRsp<EPaySuccess>) {
                if (rsp.success()) {
                    rsp.data?.also {
                        if (it.showSuccess()) {
                            setValue("onPageSuccess", rsp.data)
                        } else {
                            showDialogToast(it.resultMsg)
                        }
                    }
                } else {
                    showDialogToast(rsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * Asks for page 1 with coupon type 5 and query type 1 for this user, then posts the page under
     * onQueryNumSuccess. No failure callback is supplied here, and a rejected response posts
     * nothing.
     */
    fun getOilCouponNum(userId: String) {
        val reqOilCoupon = ReqOilCoupon()
        reqOilCoupon.current = 1
        reqOilCoupon.couponTypeId = 5
        reqOilCoupon.queryType = 1
        reqOilCoupon.userId = userId
        execute(reqOilCoupon, object : IResultSuccess<BaseRsp<PageList<RspOilCoupon>>> {
            override fun onSuccess(pageListBaseRsp: BaseRsp<PageList<RspOilCoupon>>) {
                if (pageListBaseRsp.success()) {
                    setValue("onQueryNumSuccess", pageListBaseRsp.data)
                }
            }
        })
    }

    /**
     * Uses the same coupon type 5, narrowed by consumption amount and merchant. A rejected
     * response posts nothing.
     */
    fun getOilMoneyCouponNum(money: String, merchantId: String?) {
        val reqOilCoupon = ReqOilMoneyCoupon()
        reqOilCoupon.couponTypeId = 5
        reqOilCoupon.merchantId = merchantId
        reqOilCoupon.consumptionAmount = money
        execute(reqOilCoupon, object : IResultSuccess<BaseRsp<RspOilMoneyCoupon>> {
            override fun onSuccess(it: BaseRsp<RspOilMoneyCoupon>) {
                if (it.success()) {
                    setValue("onQueryMoneySuccess", it.data)
                }
            }
        })
    }

}
