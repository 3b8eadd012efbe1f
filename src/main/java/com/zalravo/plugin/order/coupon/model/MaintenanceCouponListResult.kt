/*
 * Turns a paged maintenance-coupon response into a page of wrappers, each tagged with the list
 * type given at construction, and publishes it on the fragment model under
 * "onQueryMaintenanceCouponListSuccess". A non-success response or a failed call shows its message
 * as a dialog toast and publishes null under the same key, so observers of that key hear back on
 * every outcome.
 */
package com.zalravo.plugin.order.coupon.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.mapWrapper
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCoupon
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCouponWrapper

/**
 * Wraps each maintenance coupon of the loaded page with the list type it belongs to.
 */
class MaintenanceCouponListResult(
    private val model: MaintenanceCouponFragmentModel,
    private val type: Int
) : IResult<BaseRsp<PageList<RspMaintenanceCoupon>>> {
    override fun onSuccess(baseRsp: BaseRsp<PageList<RspMaintenanceCoupon>>) {
        if (baseRsp.success()) {
            // A success with null data publishes an empty page instead of null, so on this key
            // null marks only an error.
            val pageList: PageList<RspMaintenanceCouponWrapper> =
                baseRsp.data?.mapWrapper { wrapperParent ->
                    RspMaintenanceCouponWrapper(wrapperParent, type)
                }?: PageList<RspMaintenanceCouponWrapper>()
            model.setValue("onQueryMaintenanceCouponListSuccess", pageList)
        } else {
            model.showDialogToast(baseRsp.msg)
            model.setValue("onQueryMaintenanceCouponListSuccess", null)
        }
    }

    override fun onFail(e: HandleException) {
        model.setValue("onQueryMaintenanceCouponListSuccess", null)
        model.showDialogToast(e.msg)
    }
}
