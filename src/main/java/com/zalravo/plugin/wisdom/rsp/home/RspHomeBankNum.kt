/*
 * Reply that gives the number of bank cards, held as a string.
 */
package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 银行卡数量
 */
class RspHomeBankNum : ResultData() {
    var cardCount: String = ""
}
