/*
 * Response model carrying countTimes and countDown as strings, empty when absent.
 */
package com.zalravo.user.model.request

import com.zalravo.comm.http.entity.ResultData

data class RspHastenAudit(
        var countTimes:String ="",
        var countDown:String = ""): ResultData()
