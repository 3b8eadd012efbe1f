package com.zalravo.user.carownerregister.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * The registered fleet boss found for a mobile number.
 */
class AddCarOwnerbean : ResultData() {
    var name: String? = null
}
