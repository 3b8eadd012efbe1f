/*
 * Saves an express number and company against an order, always passing the fixed value "1" as the
 * fourth request argument. On success it posts the valueless event onCommitSuccess. A response
 * that is not successful only shows its message in a dialog toast.
 */
package com.zalravo.plugin.order.express.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.express.req.ReqCarrierExpressSaveForMobile

/**
 * 输入数据
 */
class OrderExpressEntryCodeModel : BaseViewModel(){

    fun commit(orderId :String,expressNum:String,expressCompany:String){

        execute(true,ReqCarrierExpressSaveForMobile(orderId,expressNum,expressCompany,"1"),object :
        IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(p0: BaseRsp<ResultData>) {
             if (p0.success())
                 setValue("onCommitSuccess")
             else
                 showDialogToast(p0.msg)
            }
        })

    }
}
