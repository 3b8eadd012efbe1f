package com.zalravo.user.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Whether the senior carrier has signed the platform contract.
 */
class ReqHasSigned : BaseNewRequest<BaseRsp<RspHasSigned>>("mms-app/contract/hasSigned")

data class RspHasSigned(var isSign: Boolean = false) : ResultData()
