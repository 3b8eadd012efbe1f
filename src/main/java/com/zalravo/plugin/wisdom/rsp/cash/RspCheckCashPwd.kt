package com.zalravo.plugin.wisdom.rsp.cash

import com.zalravo.comm.http.entity.ResultData

/**
 * 校验资金密码：只有结果码
 */
class RspCheckCashPwd : ResultData()
