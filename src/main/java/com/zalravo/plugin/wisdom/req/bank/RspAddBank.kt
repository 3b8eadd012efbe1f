package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.ResultData

/**
 * checkState holds the code as a String, so compare against "3", not 3.
 */
data class RspAddBank(
    /**
     银行卡检测状态
     3:已认证
     2:已提交
     4:驳回
     1:检测中
     0:无记录
     */
    var checkState: String = "",
) : ResultData()
