/*
 * One dictionary entry, as listed in DictConfigRes.records, in which every field may be null.
 */
package com.zalravo.certificate.driver.req

data class DictConfigBean(
    val id: String?,
    val orderDesc: String?,
    val dictKey: String?,
    val `value`: String?,
    val createdTime: String?,
    val lastUptTime: String?,
    val description: String?,
    val memo: String?
) {
}
