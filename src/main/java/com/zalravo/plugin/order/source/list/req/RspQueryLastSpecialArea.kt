package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.ResultData

//获取最后一个专区
data class RspQueryLastSpecialArea(var consignorUserId: String = "",
                                   var specialAreaId: String = "",
                                   var prefectureName: String = "",
                                   var prefectureLogo: String = "",
                                   var unDealSize: String = "") :
    ResultData()
