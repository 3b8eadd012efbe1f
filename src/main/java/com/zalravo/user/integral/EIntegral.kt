/*
 * Holds createTime, integral and integralDes, each a string defaulting to empty.
 */
package com.zalravo.user.integral

class EIntegral {
    var createTime: String = ""
    var integral: String = ""
    var integralDes: String = ""
}
