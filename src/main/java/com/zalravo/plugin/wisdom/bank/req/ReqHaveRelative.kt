package com.zalravo.plugin.wisdom.bank.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 判断是否有家属绑定银行卡
 */
class ReqHaveRelative : BaseNewRequest<BaseRsp<ResultData>>("als-pps-cal-platform/pps-app/account/bankRelative/isHaveRelative")
