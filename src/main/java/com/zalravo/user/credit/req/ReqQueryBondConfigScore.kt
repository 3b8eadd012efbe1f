package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The credit score range (min and max) of the bond rules.
 */
class ReqQueryBondConfigScore :
    BaseNewRequest<BaseRsp<RspQueryBondConfigScore>>("mms-app/creditscore/queryBondConfigScore")
