/*
 * Internal wrapper holding a list of Province entries, empty by default.
 */
package com.zalravo.plugin.driver.peccancy.model

internal data class Result(var data: List<Province> = emptyList())
