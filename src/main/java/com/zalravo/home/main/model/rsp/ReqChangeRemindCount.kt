package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Counts one more training reminder shown.
 */
class ReqChangeRemindCount : BaseNewRequest<BaseRsp<ResultData>>("mms-app/train/changeRemindCount")
