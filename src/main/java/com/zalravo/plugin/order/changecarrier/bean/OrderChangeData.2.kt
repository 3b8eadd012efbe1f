package com.zalravo.plugin.order.changecarrier.bean

/**
 * 格式化审核状态
 */
fun OrderChangeData.formatExamineState(): String {
    return when (examineState) {
        "0" -> "未审核"
        "1" -> "后台通过"
        "2" -> "后台不通过"
        "3" -> "承运人不同意"
        "4" -> "承运人同意"
        else -> ""
    }
}

/**
 * 获取起始地
 */
fun OrderChangeData.formatStartAddress(): String {
    return buildString {
        // A city of 市辖区 carries no place name, so the province is shown instead.
        if (despatchCity != "市辖区") {
            append(despatchCity)
        } else {
            append(despatchPro)
        }
        // The space goes in only after a non-empty prefix, so a blank city gives just the
        // district.
        if (isNotEmpty()) append(" ")
        append(despatchDis)
    }
}

/**
 * 获取目的地
 */
fun OrderChangeData.formatEndAddress(): String {
    return buildString {
        if (deliverCity != "市辖区") {
            append(deliverCity)
        } else {
            append(deliverPro)
        }
        if (isNotEmpty()) append(" ")
        append(deliverDis)
    }
}
