/*
 * Mutable vehicle record whose four string fields all have defaults, so it can be built with no
 * arguments.
 */
package com.zalravo.plugin.driver.peccancy.model

data class RViolationUI(
    /**
     * 车牌号带文字
     */
    var palte: String = "",
    /**
     * 车牌号 不带文字
     */
    var carCode: String = "",
    /**
     * 车架号
     */
    var carEngineCode: String = "",
    /**
     * 车牌类型
     */
    var lstype:String ="02"
)
