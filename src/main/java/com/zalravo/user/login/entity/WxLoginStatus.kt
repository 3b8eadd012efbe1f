/*
 * Holds a single nullable code as a ResultData subclass.
 */
package com.zalravo.user.login.entity

import com.zalravo.comm.http.entity.ResultData

data class WxLoginStatus(
        var code: String? = ""
) : ResultData()
