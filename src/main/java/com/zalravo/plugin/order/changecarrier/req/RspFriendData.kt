/*
 * Holds one friend record as mutable string fields; each defaults to an empty string, so it can be
 * built without arguments.
 */
package com.zalravo.plugin.order.changecarrier.req

data class RspFriendData(
    var customerName: String = "",
    var friendId: String = "", //好友ID
    var consProvince: String = "",
    var mobile: String = "",
    var headUrl: String = "",
    var id: String = "",
    var userId: String = "",
    var consCity: String = "",
    var mFriendId: String = "",
    var groupdId: String = ""
)
