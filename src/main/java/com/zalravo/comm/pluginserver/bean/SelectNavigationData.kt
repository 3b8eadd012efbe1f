/*
 * Holds dispatch and delivery coordinates plus place text as strings, each defaulting to empty,
 * for a navigation selection.
 */
package com.zalravo.comm.pluginserver.bean

data class SelectNavigationData (
        var despatchCoordinateX :String = "",
        var despatchCoordinateY :String = "",
        var deliverCoordinateX :String = "",
        var deliverCoordinateY :String = "",
        var despatchProCityDisPlace:String = "",
        var deliverProCityDisPlace:String = ""
)
