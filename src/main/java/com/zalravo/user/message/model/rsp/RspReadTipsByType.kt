/*
 * Response model that adds one isReaded string, empty by default, to ResultData.
 */
package com.zalravo.user.message.model.rsp

import com.zalravo.comm.http.entity.ResultData

data class RspReadTipsByType(
    var isReaded: String = ""
) : ResultData()
