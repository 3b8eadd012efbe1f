/*
 * Paged reply to DictConfigReq, with counts held as strings and a nullable list of entries.
 */
package com.zalravo.certificate.driver.req

import com.zalravo.comm.http.entity.ResultData

data class DictConfigRes(
    val total: String?,
    val pages: String?,
    val size: String?,
    val records: List<DictConfigBean>?
) : ResultData() {
}
