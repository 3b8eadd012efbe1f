/*
 * Records an order's express in one of two ways, and each posts a valueless event on success and
 * shows a dialog toast otherwise. The offline way sends only the order id with searchType "0". The
 * scan way first looks up the company for a scanned number, then saves the number with that
 * company.
 */
package com.zalravo.plugin.order.express.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.plugin.order.express.req.ReqCarrierExpressSaveForMobile
import com.zalravo.plugin.order.express.req.ReqFindExpressCompanyByExpressNum

import com.calvidor.lib.exception.HandleException

/**
 * 录入物流数据
 */
class OrderExpressEntryModel :BaseViewModel(){

    fun underLineGain(orderId: String){
        // Only orderId and searchType "0" are given; the other request fields keep their defaults.
        execute(true,ReqCarrierExpressSaveForMobile(orderId,searchType = "0"),
            object : IResultSuccess<BaseRsp<ResultData>>{
                override fun onSuccess(p0: BaseRsp<ResultData>) {
                    if (p0.success())
                        setValue("onUnderLineGainSuccess")
                    else
                        showDialogToast(p0.msg)
                }

            })
    }

    fun onScanNetCheck(orderId: String,expressNum:String){
        // The lookup and the save run as one chained task, so the save request is built and sent
        // only after the lookup passes both checks below.
        execute(true, ReqFindExpressCompanyByExpressNum(expressNum).task.flatMap {
            result->
            if (!result.success())throw HandleException(result.code.toIntOrNull()?:0,result.msg)
            if (!result.data?.findResult.isTrue())throw HandleException(result.code.toIntOrNull()?:0,result.msg)
            // A found result without companyName is saved with an empty company.
            val expressCompany = result.data?.companyName?:""
            ReqCarrierExpressSaveForMobile(orderId,expressNum,expressCompany,"1").task
        },object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success())
                    setValue("onScanNetSuccess")
                else
                    showDialogToast(t.msg)
            }
        })

    }

}
