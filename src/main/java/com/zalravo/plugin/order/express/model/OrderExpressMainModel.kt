/*
 * Drives the express list screen with two paged queries, one for carrier express rows and one for
 * deposit management rows. Both post to the same key, getNetInfoSuccess, and each row is wrapped
 * with the tab type. Either outcome posts null on failure alongside a dialog toast. Two further
 * actions, agree and adjust, send caller-built requests and post their own valueless success
 * events.
 */
package com.zalravo.plugin.order.express.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.mapWrapper
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.express.model.entity.UserExpressDataWrapper
import com.zalravo.plugin.order.express.model.entity.UserExpressDataWrapperV1
import com.zalravo.plugin.order.express.req.ReqCarrierAdjust
import com.zalravo.plugin.order.express.req.ReqCarrierAgree
import com.zalravo.plugin.order.express.req.ReqCarrierExpressListForMobile
import com.zalravo.plugin.order.express.req.ReqDepositManageList
import com.zalravo.plugin.order.express.req.RspCarrierExpressData
import com.zalravo.plugin.order.express.req.RspDepositManageList

/**
 * 快递列表
 */
class OrderExpressMainModel :BaseViewModel() {

    /**
     * Every outcome posts under getNetInfoSuccess, and null means the page failed. type is sent as
     * searchType and kept in each row wrapper.
     */
    fun getNetInfo(nowPage:Int,type :Int){
        execute(ReqCarrierExpressListForMobile(nowPage,searchType = type.toString()), object : IResult<BaseRsp<PageList<RspCarrierExpressData>>>{
            override fun onSuccess(t: BaseRsp<PageList<RspCarrierExpressData>>) {
                if (t.success()){
                    setValue("getNetInfoSuccess",t.data.mapWrapper { UserExpressDataWrapper(it, type) })
                }else{
                    setValue("getNetInfoSuccess",null)
                    showDialogToast(t.msg)
                }
            }
            override fun onFail(e: HandleException) {
                setValue("getNetInfoSuccess",null)
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * Works like getNetInfo, but type is sent as takeBackFlag and rows are wrapped in
     * UserExpressDataWrapperV1. Because both methods post to getNetInfoSuccess, an observer that
     * uses both must track which request the posted page answers.
     */
    fun depositManageList(nowPage:Int,type :Int){
        execute(ReqDepositManageList(nowPage,takeBackFlag = type.toString()), object : IResult<BaseRsp<PageList<RspDepositManageList>>>{
            override fun onSuccess(t: BaseRsp<PageList<RspDepositManageList>>) {
                if (t.success()){
                    setValue("getNetInfoSuccess",t.data.mapWrapper { UserExpressDataWrapperV1(it, type) })
                }else{
                    setValue("getNetInfoSuccess",null)
                    showDialogToast(t.msg)
                }
            }
            override fun onFail(e: HandleException) {
                setValue("getNetInfoSuccess",null)
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * There is no onFail override here, so no event is posted for a transport error.
     */
    fun carrierAgree(req: ReqCarrierAgree){
        execute(req,object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(it: BaseRsp<ResultData>) {
                if (it.success()){
                    setValue("carrierAgreeSuccess")
                }else{
                    // An unsuccessful response shows a plain toast rather than the dialog toast
                    // used by the list calls, and nothing is posted.
                    showToast(it.msg)
                }
            }
        })
    }

    /**
     * Follows the same pattern as carrierAgree, with its own success key carrierAdjustSuccess.
     */
    fun carrierAdjust(req: ReqCarrierAdjust){
        execute(req,object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(it: BaseRsp<ResultData>) {
                if (it.success()){
                    setValue("carrierAdjustSuccess")
                }else{
                    showToast(it.msg)
                }
            }
        })
    }

}
