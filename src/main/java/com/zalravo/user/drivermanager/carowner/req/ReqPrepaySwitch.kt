/*
 * Describes the query for a car owner's prepay switch; its reply is typed as BaseRsp holding a
 * nullable PrePaySwitch.
 */
package com.zalravo.user.drivermanager.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.drivermanager.carowner.bean.PrePaySwitch

/**
 * Unlike the ids in the other requests, carrierBossId is non-nullable and defaults to an empty
 * string.
 */
data class ReqPrepaySwitch(
    /**车主id*/
    var carrierBossId: String = ""
) : BaseNewRequest<BaseRsp<PrePaySwitch?>>("mms-app/cteVehicle/queryCtePrepaySwitch")
