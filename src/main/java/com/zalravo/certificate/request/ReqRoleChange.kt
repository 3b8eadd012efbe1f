package com.zalravo.certificate.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

//所有人账号角色变更
class ReqRoleChange (
    var changeUserType : String? = ""
 ) : BaseNewRequest<BaseRsp<ResultData>>(
    "mms-app/member/primaryMemberChangeRole"
)
