package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.ResultData

/**
 * dealSuccess "1" means the member was created.
 */
data class RspRegister(var dealSuccess: String? = "") : ResultData()
