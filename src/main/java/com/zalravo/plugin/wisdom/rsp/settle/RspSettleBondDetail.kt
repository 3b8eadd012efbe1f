package com.zalravo.plugin.wisdom.rsp.settle

import com.zalravo.comm.http.entity.ResultData

/**
 * 冻结/解冻记录详情
 */
class RspSettleBondDetail : ResultData()
