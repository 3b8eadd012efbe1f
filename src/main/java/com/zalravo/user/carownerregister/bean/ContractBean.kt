package com.zalravo.user.carownerregister.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * The two parties of an employment contract between a fleet boss and a carrier, as the contract
 * preview page is opened with them.
 */
class ContractBean : ResultData() {
    var bossName: String? = null
    var bossIdCardNo: String? = null
    var carrierName: String? = null
    var carrierIdCardNo: String? = null
}
