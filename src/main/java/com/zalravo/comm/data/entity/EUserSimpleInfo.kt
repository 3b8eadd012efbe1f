package com.zalravo.comm.data.entity

/**
 * A member as friend lists show it.
 */
class EUserSimpleInfo {
    var userId: String = ""
    var userName: String = ""
    var customerName: String = ""
    var mobile: String = ""
    var headUrl: String = ""
}
