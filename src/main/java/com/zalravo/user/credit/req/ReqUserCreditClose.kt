package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Withdraws the member's authorization of the credit score.
 */
class ReqUserCreditClose : BaseNewRequest<BaseRsp<ResultData>>("mms-app/creditscore/closeUserCreditScore")
