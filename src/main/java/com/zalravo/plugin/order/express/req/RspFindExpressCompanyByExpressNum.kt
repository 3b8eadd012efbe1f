/*
 * Response adding a lookup result and company name to ResultData, both defaulting empty.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.ResultData

data class RspFindExpressCompanyByExpressNum(
        var findResult: String = "",
        var companyName: String = ""
) : ResultData() {
}
