/*
 * Fetches the express detail for one order and posts the response data under getNetInfoSuccess. If
 * the response is not successful, nothing is posted and only a dialog toast appears. Observers
 * therefore get no value for that call.
 */
package com.zalravo.plugin.order.express.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.express.req.ReqCarrierExpressDetailForMobile
import com.zalravo.plugin.order.express.req.RspCarrierExpressDetailForMobile

/**
 * 快递详情
 */
class OrderExpressDetailModel :BaseViewModel(){

    fun getNetInfo(orderId:String){
        execute(true,ReqCarrierExpressDetailForMobile(orderId),object : IResultSuccess<BaseRsp<RspCarrierExpressDetailForMobile>>{
            override fun onSuccess(t: BaseRsp<RspCarrierExpressDetailForMobile>) {
                if (t.success())
                    // data may be null even on success, and it is posted as it is.
                    setValue("getNetInfoSuccess",t.data)
                else
                    showDialogToast(t.msg)
            }
        })
    }

}
