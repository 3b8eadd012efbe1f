/*
 * One bank offered for a corporate account, with its name, number and logo picture.
 */
package com.zalravo.plugin.wisdom.rsp.bank

/**
 * 对公账户可选的开户行
 */
class RspAddPublicBankChanleList {
    var bankName: String = ""
    var bankno: String = ""
    var logoPic: String = ""
}
