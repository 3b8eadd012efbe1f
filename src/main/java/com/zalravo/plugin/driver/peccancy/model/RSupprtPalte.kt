/*
 * A supported-plate entry; the support check compares only lsprefix and lsnum.
 */
package com.zalravo.plugin.driver.peccancy.model

internal open class RSupprtPalte(
    var lsprefix: String = "",
    var lsnum: String = "",
    var carorg: String = "",
    var frameno: String = "",
    var engineno: String = ""
)
