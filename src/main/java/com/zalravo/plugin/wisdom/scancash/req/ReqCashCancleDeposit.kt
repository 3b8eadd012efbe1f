package com.zalravo.plugin.wisdom.scancash.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 * 取消扫码转出
 */
class ReqCashCancleDeposit :
    BaseWisdomRequest<BaseRsp<ResultData>>("als-pps-cal-platform/pps-app/account/deposit/cancelDeposit") {

    //转出凭证
    var token: String = ""

    //服务器时间（毫秒）
    var systemTime: String = ""

    //1 取消, 2 返回
    var reason: String = ""
}
