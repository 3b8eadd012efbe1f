package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 获取优惠券列表参数模型
 */
class ReqOilCoupon(
    var queryType: Int = 0,  // 查询类型
    var couponTypeId: Int = 5,  // 券类型
    var current: Int = 1,  // 当前页码
    var size: Int = 10,  // 每页数量
    var userId: String = "",  // 用户id
    var usedTypes: String = "4",  // 使用平台
    var consumptionAmount: String = "",  // 消费金额
    var merchantId: String? = null  // 商户编码
) : BaseNewRequest<BaseRsp<PageList<RspOilCoupon>>>("mms-app/coupon/queryUserCouponList")
