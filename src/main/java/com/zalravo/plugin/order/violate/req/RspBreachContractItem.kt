package com.zalravo.plugin.order.violate.req

import android.text.TextUtils
import com.zalravo.comm.http.entity.ResultData

/**
 * 违约记录列表
 * item
 */
data class RspBreachContractItem(
    var userId: String = "",                      //用户id(发送对象)
    var childId: String = "",                     //用户子级id(发送对象)
    var childIds: String = "",                    //用户子级ids(发送对象)
    var cIds: String = "",                        //用户下所有子级ids(发送对象)
    var nowPage: String = "",                     //当前页
    var pageSize: String = "",                    //每页大小
    var startTime: String = "",                   //开始时间
    var endTime: String = "",                     //结束时间
    var breachNumber: String = "",                //违约记录编号
    var orderId: String = "",                     //订单id
    var orderIdStr: String = "",                  //订单id字符串
    var userType: String = "",                    //用户类型
    var complaintUserName: String = "",           //投诉用户姓名
    var complaintUserType: String = "",           //投诉用户类型
    var complaintUserId: String = "",             //投诉用户id
    var complaintId: String = "",                 //投诉方id
    var complaintUserMobile: String = "",         //投诉方手机号码
    var beComplaintId: String = "",               //被投诉方id
    var beComplaintUserName: String = "",         //被投诉用户姓名
    var beComplaintUserType: String = "",         //被投诉用户类型
    var beComplaintUserMobile: String = "",       //被投诉用户手机号码
    var breachTypeName: String = "",              //违约类型名称
    var workType: String = "",                    //工作类型
    var createdTime: String = "",                 //创建时间
    var createdTimeStr: String = "",              //创建时间字符串
    var createdBy: String = "",                   //创建人
    var indemnityMoney: String = "",              //理赔金额
    var indemnityComplaint: String = "",          //投诉理赔金额
    var indemnitySys: String = "",                //系统理赔金额
    var isSettle: String = "",                    //是否结算
    var remark: String = "",                      //备注
    var breachId: String = "",                    //违约记录id
    var workId: String = "",                      //工作ID
    var breachApplyId: String = "",               //违约申诉ID
    var leafBreachTypeName: String = "",          //具体违约类型
    var lastUptBy: String = "",                   //最后修改人
    var lastUptTime: String = "",                 //最后修改时间
    var deleteFlag: String = "",                  //删除标记
    var complaintSettleState: String = "",        //投诉方结算状态
    var beComplaintSettleState: String = "",      //被投诉方结算状态
    var platformAmount: String = "",              //平台金额
    var franchiserAmount: String = "",            //加盟商金额
    var carrierAmount: String = "",               //承运方金额
    var stopFlag: String = "",                    //停运标记
    var backOrderFlag: String = "",               //返单标记
    var backOrderFiles: MutableList<String> = mutableListOf(),//返单文件
    var consignorAmount: String = ""              //货主金额
) : ResultData()

/**
 * Member type of the party complained about, e.g. "2" gives "个体司机"; an unknown code gives "".
 */
fun formatBeComplaintUserType(item: RspBreachContractItem): String = when (item.beComplaintUserType) {
    "1" -> "已认证货主"
    "2" -> "个体司机"
    "3" -> "已认证物流企业"
    "4" -> "已认证个体船舶会员"
    "5" -> "已认证单位船舶会员"
    "6" -> "待认证货主"
    "7" -> "待认证个体司机"
    "8" -> "待认证船舶会员"
    "9" -> "已认证经纪人"
    "10" -> "已认证车队老板"
    "11" -> "待认证物流企业"
    "12" -> "待认证车队老板"
    "13" -> "已认证加盟商"
    "14" -> "待认证加盟商"
    "15" -> "个体编外"
    "16" -> "企业编外"
    else -> ""
}

/**
 * Settlement text: "1" is settled, anything else not yet.
 */
fun formatIsSettle(item: RspBreachContractItem): String =
    if (TextUtils.equals("1", item.isSettle)) "已结算" else "未结算"
