package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * A driver's offer on a single order (driver not linked to a boss).
 */
class ReqOfferCyrOrderBidding : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/order/bidding/carrierOrderBidding") {
    var orderId: String? = null
    var carrierMoney: String? = null
    var expectWeight: String? = null
    var checkedId: String? = null
    var expectValidityHours: String? = null
    var bondMoneyCouponId: String? = null
    var plateNumber: String? = null
    var carrierPolicyFlag: String? = null
    var arriveTime: String? = null

    // 是否支持他人油 "1"/"0"; the rest only when "1"
    var haveSupportSdOilCard: String? = null
    var oilFixedCredit: String? = null
    var oilCalculateType: String? = null
    // "1" oil card, "2" gas
    var oilCardOrGas: String? = null
    var sdGasCardRatio: String? = null
    var sdOilCardFlag: String? = null
    var sdOilCardOfferRatio: String? = null
    var sdOilCardRatio: String? = null

    /** The flag and both ratios are set together, so a null ratio clears an earlier one. */
    fun setSdOilCard(sdOilCardFlag: String?, sdOilCardOfferRatio: String?, sdOilCardRatio: String?) {
        this.sdOilCardFlag = sdOilCardFlag
        this.sdOilCardOfferRatio = sdOilCardOfferRatio
        this.sdOilCardRatio = sdOilCardRatio
    }
}
