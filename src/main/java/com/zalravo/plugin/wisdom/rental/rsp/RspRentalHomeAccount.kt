/*
 * Holds the rental account's book id, balance and frozen amount, each as a string defaulting to
 * empty.
 */
package com.zalravo.plugin.wisdom.rental.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 租赁车账户：账本、余额、冻结金额
 */
class RspRentalHomeAccount : ResultData() {
    var bookId: String = ""
    var balanceMoney: String = ""
    var freezeMoney: String = ""
}
