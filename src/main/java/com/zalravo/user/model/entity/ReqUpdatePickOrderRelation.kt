package com.zalravo.user.model.entity

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 摘单是否开启必投保-修改开关
 */
data class ReqUpdatePickOrderRelation(
        /**
         * 0 关闭、1开启
         */
        var pickOrderRelation: Int = 0,
        /**
         * 开启必投保是否同时开启
         * flag （0-关闭 1-开启）转单是否展示同意转单的车辆
         */
        var flag:String ="") : BaseNewRequest<BaseRsp<ResultData>>("mms-app/member/updatePickOrderRelation")
