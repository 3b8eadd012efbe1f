package com.zalravo.user.drivermanager.enterprise.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.drivermanager.enterprise.bean.EnterpriseDriver

/**
 * One page of the enterprise's drivers whose mobile or name contains mobileOrDriverName (all when
 * it is empty).
 */
class ReqEnterPriseDriver :
    BaseNewRequest<BaseRsp<PageList<EnterpriseDriver>>>("mms-app/enterprise/driver/queryDriverList") {
    var nowPage: String? = null
    var pageSize: String? = null
    var mobileOrDriverName: String? = null
    var ssoTokenId: String? = null
}
