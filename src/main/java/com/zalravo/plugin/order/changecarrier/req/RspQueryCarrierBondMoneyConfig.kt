/*
 * Carries the carrier's withheld bond amount as a string, extending ResultData.
 */
package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.ResultData

data class RspQueryCarrierBondMoneyConfig(
    /**
     * 承运商暂扣保证金
     */
    var carrierBondMoney: String = ""
) : ResultData()
