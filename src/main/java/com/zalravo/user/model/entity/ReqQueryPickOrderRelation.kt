package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Reads the member's order-taking switches that ReqUpdatePickOrderRelation changes.
 */
class ReqQueryPickOrderRelation :
    BaseNewRequest<BaseRsp<PickOrderRelation>>("mms-app/member/queryPickOrderRelation")
