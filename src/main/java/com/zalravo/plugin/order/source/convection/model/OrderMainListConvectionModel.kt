/*
 * Fetches one page of convection routes filtered by a search place. It reports the page through
 * setValue under "onQueryData", or reports null when the response is unsuccessful or the call
 * fails.
 */
package com.zalravo.plugin.order.source.convection.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.source.convection.req.ConvectionRouteItem
import com.zalravo.plugin.order.source.convection.req.ReqQueryConvectionRouteList

class OrderMainListConvectionModel : BaseViewModel() {
    fun queryConvectionRouteList(nowPage: Int, searchKey: String) {
        // searchKey is sent as searchPlace, and pageSize keeps the request's default of 10. Unlike
        // OrderConvectionModel, execute is called here without a leading true argument.
        execute(ReqQueryConvectionRouteList(nowPage = nowPage, searchPlace = searchKey), object : IResult<BaseRsp<PageList<ConvectionRouteItem>?>> {
            override fun onSuccess(result: BaseRsp<PageList<ConvectionRouteItem>?>) {
                if (result.success()) {
                    setValue("onQueryData", result.data)
                } else {
                    setValue("onQueryData", null)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryData", null)
            }

        })
    }

}
