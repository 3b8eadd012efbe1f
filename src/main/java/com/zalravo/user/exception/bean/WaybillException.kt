package com.zalravo.user.exception.bean

/**
 * One exception case of a waybill awaiting or having had the carrier's proof. examineState "0" to
 * review, "1" passed, "2" rejected; submitterType "1" shipper side, "2" carrier side.
 */
class WaybillException {
    var monitorId: String? = null
    var orderId: String? = null
    var createdTime: String? = null
    var consignorCompany: String? = null
    var despatchName: String? = null
    var despatchMobile: String? = null
    var exceptionType: String? = null
    var message: String? = null// 处理意见
    var submitterType: String? = null
    var examineState: String? = null
}
