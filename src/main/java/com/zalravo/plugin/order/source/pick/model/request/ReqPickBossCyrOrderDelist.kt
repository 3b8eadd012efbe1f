package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * A delist of a single order for a boss or a driver linked to one, naming the driver who carries it.
 */
class ReqPickBossCyrOrderDelist : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/order/boss/bossOrderDelist") {
    var orderId: String? = null
    var vehicleId: String? = null
    var driverUserId: String? = null
    // 是否使用运费预付 "1"/"0"
    @set:JvmName("setIsAdvance")
    var isAdvance: String? = null
    var bondMoneyCouponId: String? = null
    var userCouponIds: String? = null
    var carrierPolicyFlag: String? = null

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

    fun setDriverUseId(driverUserId: String?) {
        this.driverUserId = driverUserId
    }

    /** The flag and both ratios are set together, so a null ratio clears an earlier one. */
    fun setSdOilCard(sdOilCardFlag: String?, sdOilCardOfferRatio: String?, sdOilCardRatio: String?) {
        this.sdOilCardFlag = sdOilCardFlag
        this.sdOilCardOfferRatio = sdOilCardOfferRatio
        this.sdOilCardRatio = sdOilCardRatio
    }
}
