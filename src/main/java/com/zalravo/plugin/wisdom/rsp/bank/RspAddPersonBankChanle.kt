/*
 * Reply naming the bank found for a card number, as a short name and an id.
 */
package com.zalravo.plugin.wisdom.rsp.bank

import com.zalravo.comm.http.entity.ResultData

/**
 * 卡号查询到的开户行
 */
class RspAddPersonBankChanle : ResultData() {
    var bankSimpleName: String = ""
    var bankid: String = ""
}
