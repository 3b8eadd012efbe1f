package com.zalravo.tender.req

/**
 * 联系人实体
 */
data class DataTenderDetailContacts(
    // 联系人
    var contactName: String = "",
    // 联系电话
    var contactPhone: String = "",
    // 联系邮箱
    var contactMail: String = ""
)
