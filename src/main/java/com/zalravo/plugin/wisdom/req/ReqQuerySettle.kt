/*
 * Builds a request with no parameters for the settled-amount endpoint; the reply is a BaseRsp
 * wrapping RspQuerySettle.
 */
package com.zalravo.plugin.wisdom.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest

class ReqQuerySettle : BaseWisdomRequest<BaseRsp<RspQuerySettle>>("als-pps-cal-platform/pps-app/account/querySettledAmount")
