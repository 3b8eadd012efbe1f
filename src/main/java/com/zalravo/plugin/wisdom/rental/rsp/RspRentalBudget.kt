/*
 * Holds one rental budget record; it does not extend ResultData, and every field, money included,
 * is a string that starts empty.
 */
package com.zalravo.plugin.wisdom.rental.rsp

class RspRentalBudget {

    var accountDate: String = ""
    var money: String = ""
    var createTime: String = ""
    var financeType: String = ""
    var state: String = ""
    var title: String = ""
    var id: String = ""
    var plateNumber: String = ""
    var operateType: String = ""
}
