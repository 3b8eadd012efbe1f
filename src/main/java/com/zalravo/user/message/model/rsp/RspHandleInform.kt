/*
 * Response model that adds one dealSuccess string, empty by default, to ResultData.
 */
package com.zalravo.user.message.model.rsp

import com.zalravo.comm.http.entity.ResultData

data class RspHandleInform(
    var dealSuccess: String = ""
) : ResultData()
