/*
 * Drives the add-public-bank-account screen's server calls: OCR info, the list of opening banks,
 * the user's brief profile, the protocol check and the bank-info check. Each method sends one
 * request through the inherited execute. On a successful response it hands the payload to the view
 * through setValue under a method-specific key, and other outcomes mostly become a dialog toast.
 * The methods keep no state of their own, so they can be called in any order, and results reach
 * the screen only through these keys.
 */
package com.zalravo.plugin.wisdom.modle.bank

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.data.request.ReqUserBriefInfo
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.livecard.OrcInfo
import com.zalravo.livecard.ReqOcrInfo
import com.zalravo.plugin.wisdom.req.bank.ReqCheckBankInfo
import com.zalravo.plugin.wisdom.req.bank.ReqCheckProtocol
import com.zalravo.plugin.wisdom.req.bank.ReqQueryPublicBankChanleList
import com.zalravo.plugin.wisdom.req.bank.RspCheckBankInfo
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPublicBankChanleList
import com.zalravo.plugin.wisdom.rsp.bank.RspCheckProtocol

class WisdomAddPublicBankModle : BaseViewModel() {

    /**
     * Passes true as execute's first argument and handles both outcomes. On a non-success response
     * the toast prefers the payload's resultMsg and falls back to the envelope's msg when data or
     * resultMsg is null.
     */
    fun getOrcInfo() {
        execute(true, ReqOcrInfo(), object : IResult<BaseRsp<OrcInfo>> {
            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }

            override fun onSuccess(orcInfoBaseRsp: BaseRsp<OrcInfo>) {
                if (orcInfoBaseRsp.success()) {
                    setValue("onOrcInfoSuccess", orcInfoBaseRsp.data)
                } else {
                    showDialogToast(orcInfoBaseRsp.data?.resultMsg ?: orcInfoBaseRsp.msg)
                }
            }
        })
    }


    /**
     * 查询银行卡开户银行列表
     *
     */
    fun queryCardBank() {

        // Shown before the request, and both callbacks below call hideLoading, so the indicator is
        // cleared whether the call succeeds, is rejected or fails.
        showLoading(true)

        execute(ReqQueryPublicBankChanleList(), object : IResult<BaseRsp<PageList<RspAddPublicBankChanleList>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<RspAddPublicBankChanleList>>) {

                hideLoading()
                if (baseRsp.success()) {


                    setValue("onQueryCardBankSuccess", baseRsp.data)
                } else {

                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {

                hideLoading()
                showDialogToast(e.msg)
            }
        })
    }




    fun getUserInfo(){

        // Only onSuccess is implemented, so failures that reach onFail are left to
        // IResultSuccess's own handling; a rejected response is toasted.
        execute(ReqUserBriefInfo(), object : IResultSuccess<BaseRsp<EUser>> {
            override fun onSuccess(baseRsp: BaseRsp<EUser>) {

                if (baseRsp.success()) {

                    setValue("onQueryUserSuccess",baseRsp.data)

                }else{

                    showDialogToast(baseRsp.msg)
                }
            }
        })

    }

    fun checkProtocol() {

        execute(ReqCheckProtocol(), object : IResultSuccess<BaseRsp<RspCheckProtocol>> {
            override fun onSuccess(baseRsp: BaseRsp<RspCheckProtocol>) {

                if (baseRsp.success()) {

                    setValue("onCheckProtocolSuccess",baseRsp.data)

                }else{

                    showDialogToast(baseRsp.msg)
                }

            }
        })
    }

    /**
     * Unlike the other calls, a failure is posted under onCheckBankInfoError instead of being
     * toasted, so the screen decides how to show it. A rejected response still becomes a toast.
     */
    fun checkBankInfo(req : ReqCheckBankInfo) {
        execute(true, req,
            object :IResult<BaseRsp<RspCheckBankInfo>>{

                override fun onSuccess(baseRsp: BaseRsp<RspCheckBankInfo>) {

                    hideLoading()

                    if (baseRsp.success()) {

                        setValue("onCheckBankInfoSuccess",baseRsp.data)

                    }else{

                        showDialogToast(baseRsp.msg)
                    }
                }

                override fun onFail(e: HandleException) {

                    hideLoading()

                    setValue("onCheckBankInfoError",e.msg)
                }

            })

    }
}
