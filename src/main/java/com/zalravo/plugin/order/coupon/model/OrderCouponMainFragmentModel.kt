/*
 * A view model that sends four coupon requests through the inherited execute and reports back by
 * setValue under named keys for the fragment to observe. Redeeming a code and the two count
 * queries pass true as the first argument, which the list query omits. The count queries publish
 * only on success. The list query publishes a page or null, so its observer must handle null.
 */
package com.zalravo.plugin.order.coupon.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.calvidor.lib.rx.IResultSuccessNoFail
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.http.entity.mapWrapper
import com.zalravo.plugin.order.coupon.model.req.ReqMaintenanceCouponNum
import com.zalravo.plugin.order.coupon.model.req.ReqQueryUserCouponList
import com.zalravo.plugin.order.coupon.model.req.ReqQueryUserCouponNum
import com.zalravo.plugin.order.coupon.model.req.ReqRedemptionCodeCoupon
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCouponNum
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCoupon
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCouponNum
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCouponWrapper

class OrderCouponMainFragmentModel : BaseViewModel() {

    /**
     * On success it fires "onRedemptionCodeCoupon" with no value, and in either case the response
     * message is shown as a toast.
     */
    fun redemptionCodeCoupon(redemptionCode: String) {
        execute(true, ReqRedemptionCodeCoupon(redemptionCode), object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    setValue("onRedemptionCodeCoupon")
                }
                showDialogToast(t.msg)
            }
        })
    }

    /**
     * A non-success response publishes nothing, so observers keep whatever count they last
     * received.
     */
    fun queryUserCouponNum() {
        execute(true, ReqQueryUserCouponNum(), object : IResultSuccessNoFail<BaseRsp<RspUserCouponNum>> {
            override fun onSuccess(baseRsp: BaseRsp<RspUserCouponNum>) {
                if (baseRsp.success()) {
                    setValue("onQueryUserCouponNumSuccess", baseRsp.data)
                }
            }
        })
    }

    fun queryMaintenanceCouponNum() {
        execute(true, ReqMaintenanceCouponNum(), object : IResultSuccessNoFail<BaseRsp<RspMaintenanceCouponNum>> {
            override fun onSuccess(baseRsp: BaseRsp<RspMaintenanceCouponNum>) {
                if (baseRsp.success()) {
                    setValue("onQueryMaintenanceCouponNumSuccess", baseRsp.data)
                }
            }
        })
    }

    fun queryUserCouponList(nowPage: Int, type: Int) {
        execute(
            ReqQueryUserCouponList(queryType = type + 1, current = nowPage)
            , object : IResult<BaseRsp<PageList<RspUserCoupon>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<RspUserCoupon>>) {
                    if (baseRsp.success()) {
                        // Null data becomes an empty page, so null is published only from the
                        // error paths.
                        val pageList: PageList<RspUserCouponWrapper> =
                            baseRsp.data?.mapWrapper { wrapperParent ->
                                RspUserCouponWrapper(wrapperParent, type)
                            } ?: PageList<RspUserCouponWrapper>()
                        setValue("onQueryUserCouponListSuccess", pageList)
                    } else {
                        showDialogToast(baseRsp.msg)
                        setValue("onQueryUserCouponListSuccess", null)
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onQueryUserCouponListSuccess", null)
                    showDialogToast(e.msg)
                }
            }
        )
    }

}
