/*
 * A result record for one station: id, name, address, latitude, longitude, geohash and minimum
 * price, all kept as strings that default to empty.
 */
package com.zalravo.plugin.driver.oil.entity

import com.zalravo.comm.http.entity.ResultData

class RspOilMap : ResultData() {
    var oilStationId = ""
    var oilStationName = ""
    var oilStationAddress = ""
    var latitude = ""
    var longitude = ""
    var geoHashStr = ""
    var minPrice = ""
}
