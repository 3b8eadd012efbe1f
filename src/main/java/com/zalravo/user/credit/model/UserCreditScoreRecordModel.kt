/*
 * Loads one page of the user's credit score records for the given page number, using the request's
 * default size of ten records.
 */
package com.zalravo.user.credit.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.credit.req.ReqUserCreditScoreRecord
import com.zalravo.user.credit.req.RspCreditPageList
import com.zalravo.user.credit.req.RspUserCreditScoreRecord

/**
 * 信用分查询ViewModel
 */
class UserCreditScoreRecordModel : BaseViewModel() {
    fun queryData(nowPage: Int) {
        execute(
            true,
            ReqUserCreditScoreRecord(nowPage),
            object : IResultSuccess<BaseRsp<RspCreditPageList<RspUserCreditScoreRecord>>> {
                override fun onSuccess(t: BaseRsp<RspCreditPageList<RspUserCreditScoreRecord>>) {
                    if (t.success()) {
                        setValue("onQuerySuccess", t.data)
                    } else {
                        // Unlike the other credit models shown, a failure here sets onQueryError
                        // with the message and does not show a toast.
                        setValue("onQueryError", t.msg)
                    }
                }
            })
    }
}
