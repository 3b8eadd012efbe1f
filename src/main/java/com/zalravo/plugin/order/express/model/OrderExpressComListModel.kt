/*
 * Loads the express company list and posts it to observers under the key onGetNetInfoSuccess. A
 * failure posts null under the same key and shows the error message in a dialog toast. This covers
 * both a transport error and a response that is not successful.
 */
package com.zalravo.plugin.order.express.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.express.req.ReqFindExpressCompanysForMobile
import com.zalravo.plugin.order.express.req.RspFindExpressCompanysForMobile

/**
 * 快递代码
 */
class OrderExpressComListModel :BaseViewModel(){

    fun queryData(){
        execute(ReqFindExpressCompanysForMobile(), object : IResult<BaseRsp<RspFindExpressCompanysForMobile>> {
            override fun onFail(e: HandleException) {
                setValue("onGetNetInfoSuccess",null)
                showDialogToast(e.msg)
            }

            override fun onSuccess(t: BaseRsp<RspFindExpressCompanysForMobile>) {
                if (t.success())
                    // A successful response with no data also posts null here, through the safe
                    // call, so observers cannot tell it apart from a failure.
                    setValue("onGetNetInfoSuccess",t.data?.companyList)
                else{
                    setValue("onGetNetInfoSuccess",null)
                    showDialogToast(t.msg)
                }
            }
        })
    }

}
