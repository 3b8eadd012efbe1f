package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.home.main.model.entity.ESafeTips

/**
 * Whether the safe-driving reminder is due.
 */
class ReqQueryLastAppSafeTips : BaseNewRequest<BaseRsp<ESafeTips>>("mms-app/appSafeTips/queryLastAppSafeTips")
