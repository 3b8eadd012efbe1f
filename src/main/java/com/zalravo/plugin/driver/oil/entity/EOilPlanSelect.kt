/*
 * Carries start and end points, both defaulting to 0,0, and an optional oil type.
 */
package com.zalravo.plugin.driver.oil.entity

import com.amap.api.services.core.LatLonPoint

class EOilPlanSelect {
    var startPoint = LatLonPoint(0.0, 0.0)
    var endPoint = LatLonPoint(0.0, 0.0)
    var oilType: String? = ""
}
