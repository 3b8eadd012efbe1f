package com.zalravo.plugin.wisdom.bank.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 信誉分
 */
class RspScoreBank : ResultData() {
    /**
     * 当前积分
     */
    var integral: String = ""


}
