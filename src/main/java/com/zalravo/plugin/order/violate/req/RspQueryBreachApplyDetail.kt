package com.zalravo.plugin.order.violate.req

import android.text.TextUtils
import com.zalravo.comm.http.entity.ResultData

/**
 * 违约申请详情
 */
data class RspQueryBreachApplyDetail(
    var breachApplyId: String = "",            //违约申请ID
    var breachApplyNumber: String = "",        //违约申请编号
    var orderId: String = "",                  //订单id
    var applyUserName: String = "",            //申请人名称
    var applyUserType: String = "",            //申请人类型
    var breachUserName: String = "",           //违约方名称
    var leafBreachTypeName: String = "",       //具体违约类型
    var breachMoney: String = "",              //违约金额
    var packageBreachMoney: String = "",       //违约金额合计
    var packageOrginBreachMoney: String = "",  //原违约金额
    var packageBreachPolicyMoney: String = "", //罚款额
    var isStop: String = "",                   //是否立即停止：1是，2否
    var remark: String = "",                   //备注
    var state: String = "",                    //状态
    var haveAllowedRetract: String = "",       //是否可撤回
    var files: MutableList<BreachApplyFile> = mutableListOf(), //附件
    var records: MutableList<BreachApplyLogDto> = mutableListOf() //处理记录
) : ResultData() {

    /** Transport is stopped ("1" is yes, as ReqAddBreach.isStop reads it). */
    val isTransportStopped: Boolean
        get() = TextUtils.equals("1", isStop)

    /** A fine other than empty or "0" was set. */
    val isNoEmptyBreachPolicyMoney: Boolean
        get() = !TextUtils.isEmpty(packageBreachPolicyMoney) && !TextUtils.equals("0", packageBreachPolicyMoney)
}

data class BreachApplyFile(var fileUrl: String = "")

/**
 * 违约申请处理记录
 */
data class BreachApplyLogDto(
    var recordName: String = "",    //操作人
    var recordTime: String = "",    //操作时间
    var recordContent: String = ""  //操作内容
)
