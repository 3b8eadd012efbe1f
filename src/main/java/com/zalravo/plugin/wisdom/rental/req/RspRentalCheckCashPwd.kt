package com.zalravo.plugin.wisdom.rental.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 租赁车校验资金密码：只有结果码
 */
class RspRentalCheckCashPwd : ResultData()
