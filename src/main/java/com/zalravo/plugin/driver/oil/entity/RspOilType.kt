/*
 * One oil type entry with a name, a type code and a selected flag, defaulting to empty and false.
 */
package com.zalravo.plugin.driver.oil.entity

class RspOilType {
    var select = false
    var oilName = ""
    var oilType = ""
}
