/*
 * Asks for settled details of the order named by orderId, empty by default, parsed into
 * RspSettleDetail.
 */
package com.zalravo.plugin.wisdom.req.settle

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleDetail

class ReqSettleDetail(
    var orderId: String = ""
) : BaseWisdomRequest<BaseRsp<RspSettleDetail>>("als-ams-cal-platform/ams-app/settlement/carrier/querySettledDetail")
