package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Marks the message informId as handled with dealState.
 */
class ReqUpdateInformDealState(var informId: String?, var dealState: String?) :
    BaseNewRequest<BaseRsp<ResultData>>("mms-app/tips/updateInformDealState")
