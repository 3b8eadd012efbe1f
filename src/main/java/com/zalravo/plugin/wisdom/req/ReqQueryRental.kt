/*
 * Builds a request with no parameters; its reply, RspQueryRental, reports a truck flag and a truck
 * amount.
 */
package com.zalravo.plugin.wisdom.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest

class ReqQueryRental : BaseWisdomRequest<BaseRsp<RspQueryRental>>("als-pps-cal-platform/pps-app/account/queryTrunckAccount")
