/*
 * Holds the rental account result; truckFlag starts false and truckMoney is a string.
 */
package com.zalravo.plugin.wisdom.req

import com.zalravo.comm.http.entity.ResultData

class RspQueryRental : ResultData() {
    var truckFlag: Boolean = false
    var truckMoney: String = ""
}
