package com.zalravo.plugin.order.coupon.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.plugin.order.coupon.model.req.ReqMaintenanceCoupon

/**
 * Pages of maintenance coupons of one list type (unused, used, expired).
 */
class MaintenanceCouponFragmentModel : BaseViewModel() {

    fun queryMaintenanceCouponList(nowPage: Int, type: Int) {
        execute(ReqMaintenanceCoupon(queryType = type, current = nowPage), MaintenanceCouponListResult(this, type))
    }
}
