/*
 * Paged request for the user's credit score records, which defaults to page 1 with 10 records per
 * page.
 */
package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

class ReqUserCreditScoreRecord(var nowPage: Int = 1, var pageSize: Int = 10) : BaseOrderRequest<BaseRsp<RspCreditPageList<RspUserCreditScoreRecord>>>("ims-app/creditscore/queryMyCreditSoreRecords")
