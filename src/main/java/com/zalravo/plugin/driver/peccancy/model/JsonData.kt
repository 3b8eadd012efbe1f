/*
 * Gson target for the supported-region reply, with the Province list nested under result.data.
 */
package com.zalravo.plugin.driver.peccancy.model

internal data class JsonData(var result: Result = Result()) {
    data class Result(
        var data: MutableList<Province> = mutableListOf()
    )
}
