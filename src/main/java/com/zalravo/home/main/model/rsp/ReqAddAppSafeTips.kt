package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Records the safe-driving reminder: noRemind "1" when the user asked not to see it again;
 * tipsState "0" when it is shown, "1" when it is closed.
 */
class ReqAddAppSafeTips(var noRemind: String, var tipsState: String) :
    BaseNewRequest<BaseRsp<ResultData>>("mms-app/appSafeTips/addAppSafeTips")
