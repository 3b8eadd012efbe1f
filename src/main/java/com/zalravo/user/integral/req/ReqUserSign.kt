package com.zalravo.user.integral.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Signs in for today.
 */
class ReqUserSign : BaseNewRequest<BaseRsp<UserSign>>("ims-app/integral/userSign")
