/*
 * Reply that carries the token issued once the SMS code checks out.
 */
package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 短信验证码校验通过后，设置密码用的凭证
 */
class RspMessageToken : ResultData() {
    var token: String = ""
}
