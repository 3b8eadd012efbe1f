/*
 * Receiving bank of a withdrawal, held as one name string.
 */
package com.zalravo.plugin.wisdom.rsp.budget

/**
 * 提现单的收款银行
 */
class RspCashDetail {
    var depositBankName: String = ""
}
