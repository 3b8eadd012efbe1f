package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

//查询变更订单列表
data class Req6QueryChangeOrderInfoPage(
    var currentPage: Int = 1,
    var pageSize: Int = 10,
    //1为自营订单  2为外调委托  变更信息概览(传1：0-待变更 1-变更中)(传2：0-待确认  1-已拒绝)
    var title: String = "",
    var selectType: String = "" // 查询类型【非必填】
) : BaseOrderRequest<BaseRsp<PageList<RspOrderChangeData>>>("oms-app/orderChange/queryChangeOrderInfoPage")
