/*
 * Response holding two lists of run-line items, each defaulting to empty.
 */
package com.zalravo.plugin.order.source.route.req

import com.zalravo.comm.http.entity.ResultData

data class RspQueryCommonRunlineList(var guessArray: List<RspRunlineItem> = emptyList(), var rootArray: List<RspRunlineItem> = emptyList()) : ResultData()
