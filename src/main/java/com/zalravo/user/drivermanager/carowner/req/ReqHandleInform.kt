/*
 * Describes the handle-inform call that settles one notice; its reply is typed as BaseRsp holding
 * a nullable ResultData.
 */
package com.zalravo.user.drivermanager.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Every field except operateType starts as an empty string; operateType defaults to "1", which its
 * own comment marks as the confirm action.
 */
data class ReqHandleInform(
        /**通知ID*/
         var informId: String? = "",
        /**处理状态*/
        var dealState: String? = "",
        /**业务id*/
        var businessId: String? = "",
        /**挂靠主驾ID*/
        var checkedCYR: String? = "",
        /**确认操作*/
        var operateType: String? = "1"
) : BaseNewRequest<BaseRsp<ResultData?>>("mms-app/tips/handleInform")
