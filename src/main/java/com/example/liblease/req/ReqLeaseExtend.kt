/*
 * Lease-extension request posted to its fixed endpoint; both ids stay empty strings until
 * assigned.
 */
package com.example.liblease.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 续租合同申请
 */
class ReqLeaseExtend: BaseNewRequest<BaseRsp<ResultData>>("truck-app/app/truckBill/askForExtend") {
    var billId: String = ""

    var contractId: String = ""
}
