/*
 * Carries a nullable prePayType string from a ResultData response, defaulting to empty.
 */
package com.zalravo.user.drivermanager.carowner.bean

import com.zalravo.comm.http.entity.ResultData

data class PrePaySwitch(var prePayType: String? = "") : ResultData()
