package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 是否可转出
 */
class RspHomeCashState : ResultData() {
    /** 0 可转出, 1 未设置资金密码, 2 未人脸识别, 3 补录资料审核中, 4 没有银行卡, 5 没有转出权限, 6 人脸识别审核中, 7 需补全资料 */
    var checkState: String = ""
    var userName: String = ""
}
