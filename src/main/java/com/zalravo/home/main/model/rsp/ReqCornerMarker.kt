package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The counts of the main page's badges and its pending tasks (the corner marker query).
 */
class ReqCornerMarker : BaseNewRequest<BaseRsp<RspCornerMarker>>("mms-app/message/queryCornerMarker")
