/*
 * Describes the query for the user linked to a notice and a relation; its reply is typed as
 * BaseRsp holding a nullable RelationUserInfo.
 */
package com.zalravo.user.drivermanager.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.drivermanager.carowner.bean.RelationUserInfo

/**
 * Both ids are nullable but start as empty strings.
 */
data class ReqRelationUserInfo(
         /**通知ID*/
        var informId: String? = "",
        /**关系id*/
        var relationId: String? = "",
) : BaseNewRequest<BaseRsp<RelationUserInfo?>>("mms-app/tips/queryRelationUserInfo")
