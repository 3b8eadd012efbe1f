/*
 * Plain holder of a type and a vehicleId string, both empty by default.
 */
package com.zalravo.home.main.model.rsp

class Expire {
    var type: String = ""
    var vehicleId: String = ""
}
