/*
 * Reply that holds the number of breach applications as a string and extends ResultData.
 */
package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.ResultData

data class Rsp1QueryBreachApplyCount(var count:String=""/*违约申请数量
*/):ResultData()
