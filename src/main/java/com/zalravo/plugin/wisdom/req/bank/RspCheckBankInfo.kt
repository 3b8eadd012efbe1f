/*
 * Response entity that adds a bizImei string to ResultData's fields.
 */
package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.ResultData

data class RspCheckBankInfo(
        var bizImei: String = ""
) : ResultData()
