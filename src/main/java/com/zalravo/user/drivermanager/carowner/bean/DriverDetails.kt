package com.zalravo.user.drivermanager.carowner.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * A driver of the fleet: the person, the vehicle assigned and the relation's payment settings
 * (ctePrepaySwitch "1": the boss may advance freight; prePayType and goodsProtectFlag "0" or "1").
 */
class DriverDetails : ResultData() {
    var carrierId: String? = null
    var carrierName: String? = null
    var carrierIdCardNo: String? = null
    var carrierMobile: String? = null
    var plateNumber: String? = null
    var vehicleType: String? = null
    var vehicleLength: String? = null
    var vehicleWidth: String? = null
    var vehicleHeight: String? = null
    var vehicleLoad: String? = null
    var ctePrepaySwitch: String? = null
    var prePayType: String? = null
    var goodsProtectFlag: String? = null
}
