package com.zalravo.user.evaluate.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * The carrier's evaluation of an order's shipper: three scores "1" to "5" and a remark.
 */
class EvaluationDetails : ResultData() {
    var consignorOntimeDespatch: String? = null// 发货按时
    var consignorOntimeDeliver: String? = null// 送货按时
    var consignorMessageAccuracy: String? = null// 货公司信息准确
    var remark: String? = null
    var createdTime: String? = null
}
