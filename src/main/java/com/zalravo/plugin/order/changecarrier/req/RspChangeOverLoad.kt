/*
 * Holds a weight and a cargo category as strings, both defaulting to empty.
 */
package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.ResultData

data class RspChangeOverLoad(
    var weight: String = "",
    var cargoCategory: String = ""
) : ResultData()
