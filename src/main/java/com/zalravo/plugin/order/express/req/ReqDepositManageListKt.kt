/*
 * Extension helpers that turn a RspDepositManageList row into display text and an amount, using
 * zero or empty text when fields are empty.
 */
@file:JvmName("ReqDepositManageListKt")

package com.zalravo.plugin.order.express.req

import android.text.TextUtils
import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ex.StringUtil

/**
 * TextUtils.isEmpty also covers null, so the !! only sees a non-empty reason.
 */
fun RspDepositManageList.showClaimReason(): String {
    return if (TextUtils.isEmpty(claimReason)) "" else claimReason!!
}

fun RspDepositManageList.money(): Double {
    // Both amounts are truncated to two decimals, with an empty string read as "0.00"; the receipt
    // total goes first to NumUtil.sub and the deposit second.
    val money =
        NumUtil.sub(
            StringUtil.toDoubleRoundDown(
                if (receiptMoney.isEmpty()) "0.00" else receiptMoney,
                2
            ),
            StringUtil.toDoubleRoundDown(
                if (consignorDeposit.isEmpty()) "0.00" else consignorDeposit,
                2
            )
        )
    return money
}

fun RspDepositManageList.formatStartAddress(): String =  ""+despatchCity

fun RspDepositManageList.formatEndAddress(): String  = ""+deliverCity

fun RspDepositManageList.formatGoodsInfo():String{
    var goodsInfo = StringBuilder()
    if (!TextUtils.isEmpty(allCargoName)) {
        goodsInfo.append(" | ")
        goodsInfo.append(allCargoName)
    }
    if (goodsInfo.isNotEmpty())
        // The leading " | " is removed again, so for "Steel" the builder holds " | Steel" and
        // returns "Steel"; an empty name gives "".
        goodsInfo.delete(0, 3)
    return goodsInfo.toString()
}

fun RspDepositManageList.showReceiptMoney():String{
    return if (receiptMoney.isEmpty()) "押金总额：0元" else "押金总额：$receiptMoney" + "元"
}

fun RspDepositManageList.showConsignorDeposit():String{
    return if (consignorDeposit.isEmpty()) "货主扣款：0元" else  "货主扣款：$consignorDeposit" + "元"
}

fun RspDepositManageList.showApplyState():String{
    // Codes other than "0" to "5" yield an empty label.
    return when (applyState) {
        "0" -> "待申请"
        "1" -> "平台介入中"
        "2" -> "已驳回"
        "3" -> "待承运方同意"
        "4" -> "待结算"
        "5" -> "已追回"
        else -> ""
    }
}
