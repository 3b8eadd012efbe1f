/*
 * Wraps one RspQueryRelative as dto, defaulting to an empty instance, inside ResultData.
 */
package com.zalravo.plugin.wisdom.bank.req

import com.zalravo.comm.http.entity.ResultData

data class RspQueryRelativeParent (
        var dto : RspQueryRelative = RspQueryRelative()
) :ResultData()
