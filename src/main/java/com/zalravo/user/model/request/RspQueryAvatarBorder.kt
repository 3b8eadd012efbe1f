/*
 * Response model carrying one avatar-frame picture URL, empty when absent.
 */
package com.zalravo.user.model.request

import com.zalravo.comm.http.entity.ResultData

data class RspQueryAvatarBorder(
        /**
         * 	头像框url
         */
        var picUrl: String = "") : ResultData()
