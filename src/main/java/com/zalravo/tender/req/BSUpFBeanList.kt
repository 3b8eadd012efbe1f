package com.zalravo.tender.req

/**
 * 投标凭证列表
 * {
 "fileUrl": "string",
 "fileName": "string"
 }
 */
data class BSUpFBeanList(
    var fileUrl: String = "",
    var fileName: String = ""
)
