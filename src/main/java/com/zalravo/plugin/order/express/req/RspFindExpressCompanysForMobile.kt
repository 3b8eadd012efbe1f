/*
 * Response adding a list of ExpressCompanysList entries to ResultData, empty by default.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.ResultData

data class RspFindExpressCompanysForMobile(
        var companyList: List<ExpressCompanysList> = emptyList()
) : ResultData() {
}
