package com.zalravo.user.login.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Records that the logged-in user has accepted the updated agreements (the login's readProtocol
 * "1" asks for that), so the server stops asking.
 */
class ReqUpdateUserSpecialBackUp1 :
    BaseNewRequest<BaseRsp<ResultData>>("mms-app/member/updateUserSpecialBackUp1")
