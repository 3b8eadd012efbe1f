package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 是否设置过资金密码
 */
class RspCheckSetPassWord : ResultData() {
    /** "0": not set */
    var setPwdFlag: String = ""
}
