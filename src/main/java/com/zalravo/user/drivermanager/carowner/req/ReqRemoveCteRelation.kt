/*
 * Describes the removal call for one relation by id; its reply is typed as BaseRsp holding a
 * nullable ResultData.
 */
package com.zalravo.user.drivermanager.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqRemoveCteRelation(
        /**关系id*/
        var relationId: String? = ""
) : BaseNewRequest<BaseRsp<ResultData?>>("mms-app/driver/updateDelCteRelation")
