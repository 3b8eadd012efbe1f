/*
 * Carries a relative-query response: account, phone, ID card and direct-relative details, bound
 * bank card data, image fields and a cause.
 */
package com.zalravo.plugin.wisdom.bank.req

/**
 * Every field is a mutable String defaulting to empty, so a no-argument instance always exists.
 */
data class RspQueryRelative(
    var userName:String = "",//账号
    var mobile:String = "",//电话
    var idCard:String = "",//身份证
    var relative:String = "",//直系亲属
    var bindName:String = "",
    var bindCard:String = "",
    var bindBankNo:String = "",
    var bindBankName:String = "",
    var remark1:String = "",
    var idcardImg:String = "",
    var idcardImg2:String = "",
    var relativeCardImg:String = "",
    var relativeCardImg2:String = "",
    var bankCardImg:String = "",
    var relativeOne:String = "",
    var relativeTwo:String = "",
    var relativeTree:String = "",
    var cause:String = ""
)
