/*
 * Carries one record's detail as mutable String fields, each starting empty, on top of the members
 * it inherits from ResultData.
 */
package com.zalravo.user.message.model.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * Because this is a data class, equals, hashCode, toString and copy use only these constructor
 * fields and ignore any state inherited from ResultData.
 */
data class RspTipsDetail(
    var informAppId: String = "",
    var informId: String = "",
    var informAppTitle: String = "",
    var informAppContent: String = "",
    var readType: String = "",
    var informType: String = "",
    var sendType: String = "",
    var userId: String = "",
    var childUserId: String = "",
    var informTemplateId: String = "",
    var readTime: String = "",
    var businessId: String = "",
    var pushAppFlag: String = "",
    var pushSMSFlag: String = "",
    var dealState: String = "",
    var dealTime: String = "",
    var notReadToSendSMSFlag: String = "",
    var createBy: String = "",
    var createTime: String = "",
    var lastUpDateBy: String = "",
    var lastUpDateTime: String = "",
    var deleteFlag: String = ""
    ): ResultData()
