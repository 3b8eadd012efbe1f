package com.zalravo.user.carownerregister.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.carownerregister.bean.ContractBean

/**
 * The parties of the contract with a fleet boss who is already registered, found by mobile.
 */
class ReqAddCarBossContractDetail :
    BaseNewRequest<BaseRsp<ContractBean>>("mms-app/contract/queryCarBossContractDetail") {
    var type: String? = null
    var carrierId: String? = null
    var carrierBossMobile: String? = null
}
