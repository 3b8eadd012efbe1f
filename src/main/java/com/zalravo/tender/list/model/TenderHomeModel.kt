/*
 * Loads one page of tender notices for a list type and hands the outcome to the observing view.
 * queryList sends a request with the page number and type. A successful response posts its data
 * under the key "onQuerySuccess", while an unsuccessful response or a failed call posts null under
 * the same key.
 */
package com.zalravo.tender.list.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.tender.list.req.ReqTenderHome
import com.zalravo.tender.list.req.RspTenderHome

class TenderHomeModel : BaseViewModel() {

    fun queryList(nowPage: Int, type: Int) {
        execute(ReqTenderHome().apply {
            this.nowPage = nowPage
            this.type = type
        }, object : IResult<BaseRsp<PageList<RspTenderHome>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<RspTenderHome>>) {
                if (baseRsp.success()) {
                    setValue("onQuerySuccess", baseRsp.data)
                } else {
                    setValue("onQuerySuccess", null)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQuerySuccess", null)
            }
        })
    }
}
