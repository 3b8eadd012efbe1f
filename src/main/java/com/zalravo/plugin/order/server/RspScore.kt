/*
 * Score payload read from BaseRsp, with integral kept as a string.
 */
package com.zalravo.plugin.order.server

import com.zalravo.comm.http.entity.ResultData

class RspScore : ResultData() {

    var integral = ""
}
