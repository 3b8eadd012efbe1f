package com.zalravo.home.main.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The home menu's entries (the component query); the reply is read as RspQueryComponent.
 */
class ReqQueryComponent : BaseNewRequest<BaseRsp<RspQueryComponent>>("mms-app/mms/appStart/queryComponent")
