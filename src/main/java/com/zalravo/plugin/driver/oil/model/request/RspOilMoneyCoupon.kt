/*
 * Response data carrying one coupon's code, discount amount and type code.
 */
package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.ResultData

data class RspOilMoneyCoupon(
        var couponRecordCode: String = "",  //	券编码
        var couponUnitMoney: String = "", //	优惠金额
        var couponTypeId: String = "" //	券类型编码
) : ResultData()
