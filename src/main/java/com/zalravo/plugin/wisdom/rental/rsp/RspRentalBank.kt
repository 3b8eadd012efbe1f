/*
 * Holds bank details returned for rental: a URL, a channel type and a recharge short number, each
 * an empty string until set.
 */
package com.zalravo.plugin.wisdom.rental.rsp

import com.zalravo.comm.http.entity.ResultData

class RspRentalBank : ResultData() {

    var bankUrl: String = ""
    var channelType: String = ""
    var rechargeBankShortNo: String = ""
}
