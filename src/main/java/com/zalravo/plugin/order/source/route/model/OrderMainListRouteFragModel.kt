/*
 * Runs the common-route requests for a list screen: querying the route list, adding a route and
 * deleting one, each through the base model's execute with a response callback. Outcomes go back
 * as string-keyed setValue calls (onGetNetInfo, showNetErrorView, onAddSuccess, onDeleteSuccess),
 * so the observing view must listen for these exact keys. A response counts as done only when
 * success() is true; otherwise its msg is shown in a dialog toast.
 */
package com.zalravo.plugin.order.source.route.model

import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.source.route.req.ReqAddOrEditRunline
import com.zalravo.plugin.order.source.route.req.ReqDelCommonRunline
import com.zalravo.plugin.order.source.route.req.ReqQueryCommonRunlineList
import com.zalravo.plugin.order.source.route.req.RspQueryCommonRunlineList
import com.zalravo.plugin.order.source.route.req.RspRunlineItem
import com.zalravo.plugin.order.source.route.req.RxAddRunLineScore

class OrderMainListRouteFragModel : BaseViewModel() {

    /**
     * Same query and handling as getNetInfo; the only difference is the true flag passed to
     * execute.
     */
    fun getNetInfoLoading() {
        execute(true, ReqQueryCommonRunlineList()
            , object : IResult<BaseRsp<RspQueryCommonRunlineList>> {
                override fun onSuccess(t: BaseRsp<RspQueryCommonRunlineList>) {
                    // A reply with success() false is handled like a transport failure in onFail:
                    // both raise the error view and show the message.
                    if (t.success()) {
                        setValue("onGetNetInfo", t.data)
                    } else {
                        setValue("showNetErrorView")
                        showDialogToast(t.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("showNetErrorView")
                    showDialogToast(e.msg)
                }
            })
    }

    fun getNetInfo() {
        execute(ReqQueryCommonRunlineList()
            , object : IResult<BaseRsp<RspQueryCommonRunlineList>> {
                override fun onSuccess(t: BaseRsp<RspQueryCommonRunlineList>) {
                    if (t.success()) {
                        setValue("onGetNetInfo", t.data)
                    } else {
                        setValue("showNetErrorView")
                        showDialogToast(t.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("showNetErrorView")
                    showDialogToast(e.msg)
                }
            })
    }

    /**
     * Only the start and end of the given item are sent; no other field of data is part of the
     * request.
     */
    fun addRoute(data: RspRunlineItem) {
        execute(false, ReqAddOrEditRunline(data.runlinelistStart, data.runlinelistEnd)
            , object : IResultSuccess<BaseRsp<RxAddRunLineScore>> {
                override fun onSuccess(t: BaseRsp<RxAddRunLineScore>) {
                    if (t.success()) {
                        setValue("onAddSuccess")
                        // When data is present, the returned score object is also posted on the Rx
                        // bus so listeners outside this model receive it; with null data the post
                        // is skipped, but onAddSuccess has already been set.
                        t.data?.apply { RxBusEventManager.postEvent(this) }
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            })
    }

    fun delete(id: String) {
        // Only a success callback is given, so a failed call has no handler in this method; a
        // rejected reply shows msg without setting any value.
        execute(true, ReqDelCommonRunline(id)
            , object : IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(t: BaseRsp<ResultData>) {
                    if (t.success()) {
                        setValue("onDeleteSuccess", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            })
    }

}
