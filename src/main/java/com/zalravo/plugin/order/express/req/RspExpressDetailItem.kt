/*
 * Holds one tracking entry's time, date and state, each defaulting to empty.
 */
package com.zalravo.plugin.order.express.req

data class RspExpressDetailItem(
        var expressTime: String = "",
        var expressDate: String = "",
        var expressState: String = "") {


}
