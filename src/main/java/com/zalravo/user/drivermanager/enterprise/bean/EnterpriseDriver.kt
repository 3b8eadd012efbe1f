package com.zalravo.user.drivermanager.enterprise.bean

import java.io.Serializable

/**
 * A driver of the enterprise (userType "2": senior member). Serializable, as the edit screen is
 * opened with it.
 */
class EnterpriseDriver : Serializable {
    var id: String? = null
    var driverName: String? = null
    var driverMobile: String? = null
    var createdTimeStr: String? = null
    var userType: String? = null
}
