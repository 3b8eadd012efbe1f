/*
 * Bundles hugeOrderId, heavy and the carrier's bid for the policy cargo money check path.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * All three are nullable strings defaulting to empty, so the bid travels as text rather than a
 * number.
 */
data class ReqPolicyCargoMoneyCheck(var hugeOrderId: String? = "",
                                    var heavy: String? = "",
                                    var carrierBidingMoney: String? = "" // 承运人出价
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/carrier/common/queryPolicyCargoMoneyCheck")
