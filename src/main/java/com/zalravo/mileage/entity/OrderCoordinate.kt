/*
 * Holds an order's dispatch and delivery X/Y coordinates and place text as strings, each
 * defaulting to empty, extending ResultData.
 */
package com.zalravo.mileage.entity

import com.zalravo.comm.http.entity.ResultData

data class OrderCoordinate(
        var despatchCoordinateX: String = "",
        var despatchCoordinateY: String = "",
        var deliverCoordinateX: String = "",
        var deliverCoordinateY: String = "",
        var despatchProCityDisPlace: String = "",
        var deliverProCityDisPlace: String = ""
) : ResultData()
