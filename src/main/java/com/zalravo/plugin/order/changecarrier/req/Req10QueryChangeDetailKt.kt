@file:JvmName("Req10QueryChangeDetailKt")

package com.zalravo.plugin.order.changecarrier.req

/** 变更类型 变更类型（1：变更人；2：变更车辆；3：变更人和车辆；）  */
fun RspChangeDetail.formatChangeType(): String =
    when (changeType) {
        "1" -> "变更人"
        "2" -> "变更车辆"
        "3" -> "变更人和车辆"
        else -> ""
    }

/** 摘单类型 （1：团摘；2：抢单）  */
fun RspChangeDetail.formatDelistType(): String =
    when (delistType) {
        "1" -> "团摘"
        "2" -> "抢单"
        else -> ""
    }

/** 后台审核状态，审核状态为 1 时按承运人状态显示  */
fun RspChangeDetail.formatExamineState(): String =
    when (examineState) {
        "0" -> "未审核"
        "1" -> when (carrierState) {
            "0" -> "承运人不同意"
            "1" -> "承运人同意"
            "3" -> "后台通过"
            else -> ""
        }
        "2" -> "后台不通过"
        else -> ""
    }

/** 审核内容，为空时显示“无” */
fun RspChangeDetail.formatExamineContent(): String =
    if (examineContent.isEmpty()) "无" else examineContent

/** 承运人同意状态  */
fun RspChangeDetail.formatCarrierState(): String =
    when (carrierState) {
        "0" -> "否"
        "1" -> "是"
        else -> ""
    }

/** 承运人反馈内容，为空时显示“无” */
fun RspChangeDetail.formatCarrierContent(): String =
    if (carrierContent.isEmpty()) "无" else carrierContent
