/*
 * Pairs a chosen oil type code and name with a point that defaults to 0,0.
 */
package com.zalravo.plugin.driver.oil.entity

import com.amap.api.services.core.LatLonPoint

class EOilTypeSelect {
    var oilType = ""
    var oilName = ""
    var point = LatLonPoint(0.0, 0.0)
}
