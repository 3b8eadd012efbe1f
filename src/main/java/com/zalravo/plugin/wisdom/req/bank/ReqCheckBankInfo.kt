package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 * 银行卡信息校验
 */
class ReqCheckBankInfo(

    /**
    卡号，数字，必填，	*/
    var cardNumber: String = "",

     /**
     银行编码 银行编号，字符串
     */
    var bankno: String = "",
     /**
     是否签署协议 1:是 0:否
     */
    var signAgreement: String = "",
    /**
    真实姓名，字符串，必填，	*/
    var realName: String = "",
) : BaseWisdomRequest<BaseRsp<RspCheckBankInfo>>(
    "als-pps-cal-platform/pps-app/account/bankCard/verifyPayment"
)
