package com.zalravo.plugin.wisdom.rsp.budget

/**
 * 充值单的账户类型与渠道
 */
class RspRechargeDetail {
    /** "1": 对公, other: 个人 */
    var accountType: String = ""
    var channelTypeDesc: String = ""
}
