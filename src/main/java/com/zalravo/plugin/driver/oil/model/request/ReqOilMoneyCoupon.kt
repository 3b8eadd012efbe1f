package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 获取推荐的优惠券参数模型
 */
class ReqOilMoneyCoupon(
    var consumptionAmount: String = "0.00", // 消费金额
    var couponTypeId: Int = 5, // 券类型
    var merchantId: String? = null // 商户编码
) : BaseNewRequest<BaseRsp<RspOilMoneyCoupon>>("mms-app/coupon/queryDefaultUseCoupon")
