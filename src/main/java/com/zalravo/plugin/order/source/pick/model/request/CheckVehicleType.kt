package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.ResultData

/**
 * Reply of ReqCheckCarrierVehicleType: checkVehicleType "1" fits, "2" differs and needs the user's
 * confirmation.
 */
class CheckVehicleType : ResultData() {
    var checkVehicleType: String? = ""
}
