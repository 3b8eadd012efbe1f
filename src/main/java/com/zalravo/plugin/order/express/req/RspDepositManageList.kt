/*
 * Describes one row of a deposit management list, pairing order, vehicle, carrier and route
 * details with deposit amounts and claim state.
 */
package com.zalravo.plugin.order.express.req

/**
 * Only receiptMoney and consignorDeposit are mutable and non-null, defaulting to empty strings;
 * all other fields are read-only and default to null.
 */
data class RspDepositManageList(
        val orderId: String? = null,
        val vehicleNum: String? = null,
        val carrierName: String? = null,
        val carrierMobile: String? = null,
        val despatchCity: String? = null,
        val deliverCity: String? = null,
        val allCargoName: String? = null,
        val applyState: String? = null,
        var receiptMoney: String = "",
        var consignorDeposit: String = "",
        val claimReason: String? = null,
        val carrierDeposit: String? = null,
        val consignorCompany: String? = null,
        val agreeAdjustFlag: String? = null
)
