/*
 * One violation record; price and score are strings that the adapter suffixes with units.
 */
package com.zalravo.plugin.driver.peccancy.model

data class RViolation(
    var time: String = "",
    var address: String = "",
    var content: String = "",
    var price: String = "",
    var score: String = ""
)
