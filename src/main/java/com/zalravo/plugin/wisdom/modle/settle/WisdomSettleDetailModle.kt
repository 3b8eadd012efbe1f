/*
 * Loads one settlement record by order id and posts its data under onSettleDetailSuccess, or shows
 * the server message in a dialog toast when the response reports failure.
 */
package com.zalravo.plugin.wisdom.modle.settle

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.req.settle.ReqSettleDetail
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleDetail

class WisdomSettleDetailModle : BaseViewModel() {

    fun querySettleDetail(orderId: String) {
        // Uses the execute overload without the leading boolean, building the request inline with
        // the given orderId.
        execute(ReqSettleDetail().apply { this.orderId = orderId },
            object : IResultSuccess<BaseRsp<RspSettleDetail>> {
                override fun onSuccess(pageListBaseRsp: BaseRsp<RspSettleDetail>) {
                    if (pageListBaseRsp.success()) {
                        setValue("onSettleDetailSuccess", pageListBaseRsp.data)
                    } else {
                        showDialogToast(pageListBaseRsp.msg)
                    }
                }
            })
    }
}
