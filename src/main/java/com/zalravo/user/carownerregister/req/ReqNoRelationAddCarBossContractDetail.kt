package com.zalravo.user.carownerregister.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.carownerregister.bean.ContractBean

/**
 * The parties of the contract with a fleet boss who is not registered yet, named by name and ID
 * card.
 */
class ReqNoRelationAddCarBossContractDetail :
    BaseNewRequest<BaseRsp<ContractBean>>("mms-app/contract/queryNoRelationCarBossContractDetail") {
    var carrierId: String? = null
    var bossName: String? = null
    var bossIdCardNo: String? = null
}
