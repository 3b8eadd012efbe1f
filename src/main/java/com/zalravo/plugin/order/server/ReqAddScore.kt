/*
 * Score request sent to "ims-app/integral/obtain" with order and relation ids; kind defaults to
 * "1".
 */
package com.zalravo.plugin.order.server

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqAddScore : BaseNewRequest<BaseRsp<RspScore>>("ims-app/integral/obtain")  {
    var nodeCode = ""
    var orderId = ""
    var relationId = ""
    var kind = "1"
}
