package com.zalravo.user.drivermanager.carowner.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.drivermanager.carowner.bean.DriverListBean

/**
 * One page of the fleet boss's drivers in one relation state (examineType "9" passed, "3" to
 * confirm, "5" rejected, "2" not passed).
 */
class ReqDriverManager :
    BaseNewRequest<BaseRsp<PageList<DriverListBean>>>("mms-app/driver/queryCarrierBossDriverList") {
    var examineType: String? = null
    var nowPage: String? = null
    var pageSize: String? = null
}
