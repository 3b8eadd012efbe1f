package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 * 代办支付人信息
 */
class ReqAddRelationBank : BaseWisdomRequest<BaseRsp<ResultData>>(
    "als-pps-cal-platform/pps-app/account/bankRelative/addBankCard",
) {
    /**
    银行预留名称 ,
     */
    var bindName: String = ""
    /**
     * 身份证号码，
     */
    var bindCard: String = ""
    /**
     * 银行账号，
     */
    var cardNumber: String = ""

    /**
     * 银行名，字符串
     */
    var bindBankName: String = ""

    /**
     *是否签署协议 1:是 0:否
     */
    var signAgreement: String = ""

    /**
     *验证码
     */
    var captcha: String = ""

    /**
     *手机号
     */
    var mobile: String = ""

    /**
     *是否重新发送验证码，字符串 1:是 0:否
     */
    var sendCaptcha: String = "1"

}
