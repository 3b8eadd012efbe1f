/*
 * Plain holder of five text fields, all empty; not a ResultData subclass.
 */
package com.zalravo.plugin.wisdom.req.cash

class RspWisdomCashTime {
    var optionTimeType = ""
    var optionPwd = ""
    var authToken = ""
    var cid = ""
    var currentTimeInterval = ""
}
