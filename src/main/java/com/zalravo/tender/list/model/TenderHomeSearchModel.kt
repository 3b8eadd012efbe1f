/*
 * Loads one page of tender notices for a list type, filtered by notice name, and reports the
 * outcome the same way TenderHomeModel does. queryList copies searchTxt into noticeName, and
 * searchTxt may be null. Success posts the page under "onQuerySuccess", and both an unsuccessful
 * response and a failed call post null there.
 */
package com.zalravo.tender.list.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.tender.list.req.ReqTenderHome
import com.zalravo.tender.list.req.RspTenderHome

class TenderHomeSearchModel : BaseViewModel() {

    fun queryList(nowPage: Int, type: Int,searchTxt:String?) {
        execute(ReqTenderHome().apply {
            this.nowPage = nowPage
            this.type = type
            this.noticeName=searchTxt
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
