/*
 * Fetches one page of the activity list via execute and publishes the outcome under the key
 * onGetNetInfoSuccess: the page data when the response reports success, otherwise null plus a
 * dialog toast with the message, so observers read null as failure.
 */
package com.zalravo.user.activities.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.activities.req.ReqQueryActivityListData
import com.zalravo.user.activities.req.RspActivityListItem

class UserActivitiesModel : BaseViewModel() {


    /**
     * 查询活动列表
     */
    fun getNetInfo(nowPage: Int) {
        // queryType is fixed at "1" here, and pageSize stays at the request's default of 10.
        execute(true, ReqQueryActivityListData(nowPage = nowPage, queryType = "1"), object : IResult<BaseRsp<PageList<RspActivityListItem>>> {
            public override fun onSuccess(t: BaseRsp<PageList<RspActivityListItem>>) {
                if (t.success()) {
                    setValue("onGetNetInfoSuccess", t.data)
                } else {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(t.msg)
                }
            }

            public override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                setValue("onGetNetInfoSuccess", null)
            }
        })
    }

}
