/*
 * Queries a page of orders that feedback can be filed against, optionally filtered by orderId, and
 * formats an order's start address, end address and freight type for display.
 */
package com.zalravo.user.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * The page number field here is currentPage, not nowPage as in the feedback list request.
 */
data class ReqQueryPromblemFeedbackOrderList(
    var currentPage : Int = 1,// 页码
    var pageSize : Int = 10,// 每页条数
    var orderId : String = ""// 筛选条件 订单号
) : BaseNewRequest<BaseRsp<PageList<RspQueryPromblemFeedbackOrderList>>>("mms-app/problemFeedback/queryPromblemFeedbackOrderList")

fun RspQueryPromblemFeedbackOrderList.formatStartAddress() : String {
        val sb = StringBuilder()
        /**
         * When the city is "市辖区" the province is used instead, e.g. province 北京市, city 市辖区,
         * district 朝阳区 gives "北京市 朝阳区".
         */
        if(this@formatStartAddress.despatchCity != "市辖区"){
            sb.append(this@formatStartAddress.despatchCity)
        }else{
            sb.append(this@formatStartAddress.despatchPro)
        }
        /**
         * The space is added only after a non-empty city or province, so an empty one leaves just
         * the district with no leading space.
         */
        if(sb.isNotEmpty()){
            sb.append(" ")
        }
        sb.append(this@formatStartAddress.despatchDis)
        return sb.toString()
    }

/**
 * Mirrors formatStartAddress using the deliver fields.
 */
fun RspQueryPromblemFeedbackOrderList.formatEndAddress() : String {
        val sb = StringBuilder()
        if(this@formatEndAddress.deliverCity != "市辖区"){
            sb.append(this@formatEndAddress.deliverCity)
        }else{
            sb.append(this@formatEndAddress.deliverPro)
        }
        if(sb.isNotEmpty()){
            sb.append(" ")
        }
        sb.append(this@formatEndAddress.deliverDis)
        return sb.toString()
    }

/**
 * "0" gives the 包车价 label, "1" the 单价 label, anything else an empty string.
 */
fun RspQueryPromblemFeedbackOrderList.formatFreightType(): String =
    when(this.freightType){
        "0" ->{
            "包车价"
        }
        "1" ->{
            "单价"
        }
        else -> {
            ""
        }
    }
