package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.ResultData

/**
 * Reply of ReqBossCarrierThreshildWarning: bossWarningType "1" no limit, "2" warn and go on,
 * "3" warn and stop.
 */
class BossCarrierThreshildWarning : ResultData() {
    var bossWarningType: String? = ""
}
