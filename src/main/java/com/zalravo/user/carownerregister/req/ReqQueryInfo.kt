package com.zalravo.user.carownerregister.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.carownerregister.bean.AddCarOwnerbean

/**
 * Looks up the fleet boss registered under a mobile number.
 */
class ReqQueryInfo : BaseNewRequest<BaseRsp<AddCarOwnerbean>>("mms-app/mms/login/queryUserInfoByMobile") {
    var mobile: String? = null
}
