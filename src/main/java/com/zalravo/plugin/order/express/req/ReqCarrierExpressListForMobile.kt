/*
 * Requests one page of carrier express records and turns each record's fields into display values.
 * The request starts at page 1 with 10 rows and an empty search type. The response is a page list
 * of RspCarrierExpressData. Each extension function below reads fields of one record and returns a
 * label, a flag or a color resource. None of them changes the record, so they can be called in any
 * order.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest
import android.text.TextUtils
import com.zalravo.plugin.order.R

data class ReqCarrierExpressListForMobile(
    var currentPage: Int = 1,
    var pageSize: Int = 10,
    var searchType: String = ""
) : BaseOrderRequest<BaseRsp<PageList<RspCarrierExpressData>>>("oms-app/order/express/carrierExpressListForMobile")

/**
 * Puts receiptMoney into the text in its plain string form between a fixed prefix and the unit,
 * with no number formatting.
 */
fun RspCarrierExpressData.showReceiptMoney():String{
    return "押金总额：$receiptMoney" + "元"
}

fun RspCarrierExpressData.showConsignorDeposit():String{
    return "货主扣款：$consignorDeposit" + "元"
}

/**
 * True only for signState "4" or "0". Any other code, including null, gives false.
 */
fun RspCarrierExpressData.isShowCarrierReInput(): Boolean {
    return TextUtils.equals("4",signState) || TextUtils.equals("0",signState)
}

/**
 * True unless offlineSendExpress is exactly "1", so a null or empty value still counts as shown.
 */
fun RspCarrierExpressData.isShowCarrierInput(): Boolean {
    return !TextUtils.equals("1", offlineSendExpress)
}

/**
 * Uses the province when the city is the literal "市辖区" and the city otherwise, then appends the
 * district. For example, city "A" and district "B" give "A B". If the chosen city or province is
 * empty, no space is added.
 */
fun RspCarrierExpressData.formatStartAddress():String{
    var startAdd = StringBuilder()
    if (despatchCity != "市辖区") {
        startAdd.append(despatchCity)
    } else {
        startAdd.append(despatchPro)
    }
    if (startAdd.isNotEmpty())
        startAdd.append(" ")
    startAdd.append(despatchDis)
    return startAdd.toString()
}

/**
 * Applies the same rule as formatStartAddress to the delivery province, city and district.
 */
fun RspCarrierExpressData.formatEndAddress():String{
    var endAdd = StringBuilder()
    if (deliverCity != "市辖区") {
        endAdd.append(deliverCity)
    } else {
        endAdd.append(deliverPro)
    }
    if (endAdd.isNotEmpty())
        endAdd.append(" ")
    endAdd.append(deliverDis)
    return endAdd.toString()
}

/**
 * Only tipState "1" produces a label; every other value returns empty.
 */
fun RspCarrierExpressData.formatStateStr():String{
    return if (tipState == "1") "待司机录入" else ""
}

/**
 * Codes other than "0", "1", "3" and "4" give an empty string.
 */
fun RspCarrierExpressData.signStateStr():String{
    return when (signState) {
        "0" -> "未签收"
        "1" -> "已签收"
        "3" -> "待录入"
        "4" -> "已打回"
        else -> ""
    }
}

/**
 * Type "承运方" labels the carrier name and plate, and "关联车老板" labels the company name and mobile.
 * Every other type, "高级承运人" included, leaves the result empty.
 */
fun RspCarrierExpressData.formatCarrierInfo():String{
    var str = ""
    val formatType = fun(str:String):String
    {
        // If both values are empty the result is empty. If one is empty it gives "label：value",
        // and if both are present it gives "label：first | second".
        return when {
            carrierCustomerName.isEmpty() && plateNumber.isEmpty() -> ""
            carrierCustomerName.isEmpty() -> "$str：$plateNumber"
            plateNumber.isEmpty() -> "$str：$carrierCustomerName"
            else -> "$str：$carrierCustomerName | $plateNumber"
        }
    }
    val formatType2 = fun(str:String):String
    {
        return when {
            bigCarrierCompanyName.isEmpty() && bigCarrierMobile.isEmpty() -> ""
            bigCarrierCompanyName.isEmpty() -> "$str：$bigCarrierMobile"
            bigCarrierMobile.isEmpty() -> "$str：$bigCarrierCompanyName"
            else -> "$str：$bigCarrierCompanyName | $bigCarrierMobile"
        }
    }

    when (bigCarrierUserType) {
        "承运方" -> str = formatType("承运方")
        "高级承运人" -> { }
        "关联车老板" -> str = formatType2("关联车老板")
    }

    return str
}

/**
 * Joins cargo name, vehicle type and vehicle length with " | ", skipping null or empty parts and,
 * for type and length, the value "不限".
 */
fun RspCarrierExpressData.formatGoodsInfo():String{
    var goodsInfo = StringBuilder()
    if (allCargoName?.isNotEmpty() == true) {
        goodsInfo.append(" | ")
        goodsInfo.append(allCargoName)
    }
    if (vehicleType?.isNotEmpty() == true && vehicleType != "不限") {
        goodsInfo.append(" | ")
        goodsInfo.append(vehicleType)
    }
    if (vehicleLength?.isNotEmpty() == true && vehicleLength != "不限") {
        goodsInfo.append(" | ")
        goodsInfo.append(vehicleLength)
    }
    // Every part was added with a leading " | ", so deleting the first three characters removes
    // the extra separator. For example, " | Coal | 9.6m" becomes "Coal | 9.6m".
    if (goodsInfo.isNotEmpty())
        goodsInfo.delete(0, 3)
    return goodsInfo.toString()
}

/**
 * Picks color_64C06C for state "5", color_FF602E for "2" and color_F5A623 for any other state,
 * including null.
 */
fun RspCarrierExpressData.showColorResId(): Int {
    return when (applyState) {
        "5" -> R.color.color_64C06C//已追回
        "2" -> R.color.color_FF602E//已驳回
        else -> R.color.color_F5A623
    }
}

/**
 * States outside "0" to "5", including null, map to an empty label.
 */
fun RspCarrierExpressData.showApplyState(): String {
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
