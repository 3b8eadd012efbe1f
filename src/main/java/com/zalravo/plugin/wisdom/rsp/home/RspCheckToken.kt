/*
 * Reply that carries the token issued once the old password checks out.
 */
package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 原密码校验通过后，设置新密码用的凭证
 */
class RspCheckToken : ResultData() {
    var token: String = ""
}
