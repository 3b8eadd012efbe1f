/*
 * One bank card entry; every field, flags included, is a string defaulting to empty.
 */
package com.zalravo.plugin.wisdom.rsp.bank

import com.zalravo.comm.http.entity.ResultData

class RspBankList : ResultData() {
    var isDefault = "";
    var backgroundColor = "";
    var bankCardNo = "";
    var cardType = "";
    var logo = "";
    var bankName = "";
    var cid = "";
    var isSelf = "";
}
