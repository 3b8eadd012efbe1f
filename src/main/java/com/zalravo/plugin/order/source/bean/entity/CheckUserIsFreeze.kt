/*
 * Carries a freeze flag string, empty by default, as a ResultData subtype.
 */
package com.zalravo.plugin.order.source.bean.entity

import com.zalravo.comm.http.entity.ResultData

data class CheckUserIsFreeze(var freezeFlag: String = "") : ResultData()
