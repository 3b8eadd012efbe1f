package com.zalravo.plugin.wisdom.bank.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询家属列表请求
 */
class ReqQueryRelative : BaseNewRequest<BaseRsp<RspQueryRelativeParent>>("als-pps-cal-platform/pps-app/account/bankRelative/queryRelative")
