/*
 * Carries the fields posted to mms-app/tips/handleInform, with the reply typed as
 * BaseRsp<RspHandleInform>.
 */
package com.zalravo.user.message.model.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.message.model.rsp.RspHandleInform

/**
 * businessId and checkedCYR are nullable and default to empty strings; informId, dealState and
 * operateType must be supplied.
 */
data class ReqHandleInform(
    var informId: String, // 主键ID
    var dealState: String, // 处理状态  0：待处理,1已抢单,2代签约,3已签约,4无代签约,5待关联
    var businessId: String? = "",
    var checkedCYR: String? = "",
    var operateType: String // 操作类型  1 抢单  2 同意代签约关系  4 无代签约关系
) : BaseNewRequest<BaseRsp<RspHandleInform>>("mms-app/tips/handleInform") {}
