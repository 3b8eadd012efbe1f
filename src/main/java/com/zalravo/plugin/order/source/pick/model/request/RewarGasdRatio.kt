/*
 * Result holder for a single rewarGasdRatio string.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.ResultData

/**
 * Extends ResultData; the ratio stays a nullable string defaulting to empty.
 */
data class RewarGasdRatio(var rewarGasdRatio:String? = "") : ResultData() {

}
