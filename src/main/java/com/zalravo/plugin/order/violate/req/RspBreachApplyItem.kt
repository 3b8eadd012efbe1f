package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 违约申请列表 item
 */
data class RspBreachApplyItem(
    var breachApplyId: String = "",      //违约申请ID
    var breachApplyNumber: String = "",  //违约申请编号
    var orderId: String = "",            //订单id
    var applyTime: String = "",          //申请时间
    var breachUserName: String = "",     //违约方名称
    var breachTypeName: String = "",     //违约类型
    var breachMoney: String = "",        //违约金额
    var state: String = ""               //状态 1-待对方处理 2-平台介入 3-待我方处理 4-已处理 5-已撤回
) : ResultData()

/**
 * State text of an application; an unknown state gives "".
 */
fun formatBreachState(item: RspBreachApplyItem): String = when (item.state) {
    "1" -> "待对方处理"
    "2" -> "平台介入"
    "3" -> "待处理"
    "4" -> "已处理"
    "5" -> "已撤回"
    else -> ""
}

@JvmName("formatBreachStateOf")
fun RspBreachApplyItem.formatBreachState(): String = formatBreachState(this)
