package com.zalravo.user.carownerregister.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.carownerregister.bean.ContractBean

/**
 * The parties of a contract to preview. type "2": the fleet boss hires the carrier named here;
 * "3": the carrier answers the boss named here.
 */
class ReqContractDetail : BaseNewRequest<BaseRsp<ContractBean>>("mms-app/contract/queryCteContractDetail") {
    var type: String? = null
    var carrierName: String? = null
    var carrierIdCardNo: String? = null
    var bossName: String? = null
    var bossIdCardNo: String? = null
}
