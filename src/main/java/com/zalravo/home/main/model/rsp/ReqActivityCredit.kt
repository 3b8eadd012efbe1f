/*
 * Request to the credit score flag path that carries one loginFlag string, typed to answer with
 * RspActivityCredit.
 */
package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqActivityCredit : BaseNewRequest<BaseRsp<RspActivityCredit>>("mms-app/creditscore/queryUserCreditScoreFlag") {

    var loginFlag: String = ""

}
