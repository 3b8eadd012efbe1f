/*
 * Builds one page of a coupon query from the caller's arguments and posts either the page list
 * under onSuccess or a bare onError.
 */
package com.zalravo.plugin.driver.oil.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.driver.oil.model.request.ReqOilCoupon
import com.zalravo.plugin.driver.oil.model.request.RspOilCoupon

class OilCouponModel : BaseViewModel() {
    fun queryCoupon(nowPage: Int, userId: String, queryType: Int, consumptionAmount: String, merchantId: String?) {
        val req = ReqOilCoupon()
        req.current = nowPage
        req.userId = userId
        req.queryType = queryType
        req.consumptionAmount = consumptionAmount
        req.merchantId = merchantId
        // A transport failure and a response whose success() is false both end as onError with no
        // message, so observers see the same event either way. merchantId may be null and is
        // copied onto the request as given.
        execute(req, object : IResult<BaseRsp<PageList<RspOilCoupon>>> {
            override fun onFail(e: HandleException) {
                setValue("onError")
            }

            override fun onSuccess(data: BaseRsp<PageList<RspOilCoupon>>) {
                if (data.success()) {
                    setValue("onSuccess", data.data)
                } else {
                    setValue("onError")
                }
            }

        })
    }
}
