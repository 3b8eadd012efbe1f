/*
 * The application body for binding a relative's bank card. It holds the relation, the cardholder's
 * name, ID number and bank details, a reason, and five image fields. Every field defaults to an
 * empty string except relativeTwo and relativeTree.
 */
package com.zalravo.plugin.wisdom.bank.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 添加家族银行
 */
class ReqApplyAddFamilyBank : BaseNewRequest<BaseRsp<ResultData>>("als-pps-cal-platform/pps-app/account/bankRelative/applyRelativeUser") {
    /** 家属关系*/
    var relative = ""
    /** 银行持卡人姓名*/
    var bindName = ""
    /** 持卡人身份证号*/
    var bindCard = ""
    /** 绑定银行卡号*/
    var bindBankNo = ""
    /** 绑定银行名称*/
    var bindBankName = ""
    /** 申请原因*/
    var cause = ""

    /** 车主身份证人像面*/
    var idcardImg = ""
    /** 车主身份证国徽面*/
    var idcardImg2 = ""
    /** 家属身份证人像面*/
    var relativeCardImg = ""
    /** 家属身份证国徽面*/
    var relativeCardImg2 = ""
    /** 银行卡图片*/
    var bankCardImg = ""
    /**
     * relativeOne is non-null with an empty default, while the next two are nullable and start as
     * null.
     */
    var relativeOne: String = ""
    var relativeTwo: String? = null
    var relativeTree: String? = null
}
