/*
 * Holds identifiers and a login result for an auth session as a ResultData subclass.
 */
package com.zalravo.user.login.entity

import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.entity.ResultData

data class WxAuthSession(
        var openId: String? = "",
        var unionId: String? = "",
        var successLogin: String? = "",
        var loginInfo: ELogin? = null
) : ResultData()
