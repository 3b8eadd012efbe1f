package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.bean.entity.CheckUserIsFreeze

/**
 * Whether the logged-in user is frozen (freezeFlag "1") before a pick or offer.
 */
class ReqCheckUserIsFreeze :
    BaseOrderRequest<BaseRsp<CheckUserIsFreeze>>("oms-app/carrier/common/checkUserIsFreeze")
