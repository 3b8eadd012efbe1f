package com.zalravo.comm.data.entity

/**
 * A province, city or district: its code, its name and the levels below it.
 */
class ECity {
    var areaCode: String = ""
    var areaName: String = ""
    /** The level of the area, as the backend gives it. */
    var areaType: String = ""
    var childList: MutableList<ECity> = ArrayList()
}
