package com.zalravo.user.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.model.entity.EOrderCornerMarker

/**
 * The counts shown as badges on the user centre's order menu.
 */
class ReqQueryOrderCornerMarker :
    BaseNewRequest<BaseRsp<EOrderCornerMarker>>("oms-app/order/queryOrderCornerMarker")
