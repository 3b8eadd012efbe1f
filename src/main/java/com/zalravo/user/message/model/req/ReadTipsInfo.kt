/*
 * Response data carrying an integralNumber string on top of ResultData.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.ResultData

data class ReadTipsInfo(
     var integralNumber: String = ""
) : ResultData()
