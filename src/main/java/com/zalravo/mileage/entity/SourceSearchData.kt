/*
 * Groups search filters: start and end address lists, cargo name and a time range, all defaulting
 * empty.
 */
package com.zalravo.mileage.entity

import com.zalravo.comm.data.entity.ECityAddress

data class SourceSearchData(
        var startAddressList: List<ECityAddress> = mutableListOf(),
        var endAddressList: List<ECityAddress> = mutableListOf(),
        var cargoName: String = "", var startTime: String = "", var endTime: String = ""
)
