/*
 * Result data adding the current total and soon-to-expire integral, both kept as strings.
 */
package com.zalravo.user.integral

import com.zalravo.comm.http.entity.ResultData

class IntegralScore : ResultData() {
    var totalIntegral: String = ""//	当前总积分: string
    var willExpireIntegral: String = ""//	即将过期积分: string
}
