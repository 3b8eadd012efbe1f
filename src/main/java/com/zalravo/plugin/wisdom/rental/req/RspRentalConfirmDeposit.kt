/*
 * Holds the fields of a confirmed withdrawal reply on top of ResultData: application time,
 * expected arrival, amount, bank, status and message.
 */
package com.zalravo.plugin.wisdom.rental.req

import com.zalravo.comm.http.entity.ResultData

class RspRentalConfirmDeposit : ResultData(){

    //	申请时间
    var createTime: String = ""

    //预计到账时间
    var expectFinishTime: String = ""

    //	金额
    var money: String = ""

    //	银行名字
    var bankName: String = ""

    //	银行账户
    var bankNo: String = ""

    //	状态
    var state: String = ""

    //	描述
    var msg: String = ""


}
