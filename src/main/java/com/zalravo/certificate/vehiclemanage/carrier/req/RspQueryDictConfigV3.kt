/*
 * Paged dictionary-config result: counts kept as strings, plus nullable RspQueryDictConfigV4
 * records.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req

import com.zalravo.comm.http.entity.ResultData

class RspQueryDictConfigV3(
        var total: String? = null,
        val pages: String? = null,
        val size: String? = null,
        val records: MutableList<RspQueryDictConfigV4>? = null
) : ResultData()
