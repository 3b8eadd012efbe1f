package com.zalravo.user.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.model.entity.ESelfListMarker

/**
 * The counts shown as badges on the user centre's own menu.
 */
class ReqQuerySelfListMarker :
    BaseNewRequest<BaseRsp<ESelfListMarker>>("mms-app/member/querySelfListMarker")
