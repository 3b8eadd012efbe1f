/*
 * Minimum and maximum bond config values, kept as strings that default to empty.
 */
package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.ResultData

data class RspQueryBondConfigScore(var minValue: String = "", var maxValue: String = "") : ResultData()
