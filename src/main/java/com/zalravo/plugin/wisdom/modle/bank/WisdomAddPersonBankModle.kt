/*
 * Serves the add-bank-card screen: each public method sends one request through execute() and
 * reports the outcome through setValue under a string event key. Observers must listen for those
 * exact keys. Some failures go to dialog toasts instead of events. Successful card additions also
 * post RxAddBankSuccess on the event bus, so other subscribers learn of them independently of this
 * screen. Methods do not depend on each other's results or call order inside this class.
 */
package com.zalravo.plugin.wisdom.modle.bank

import android.text.TextUtils

import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.data.request.ReqUserBriefInfo
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.livecard.OrcInfo
import com.zalravo.livecard.ReqOcrInfo
import com.zalravo.plugin.wisdom.bank.req.ReqAddScoreBank
import com.zalravo.plugin.wisdom.bank.req.ReqHaveRelative
import com.zalravo.plugin.wisdom.bank.req.ReqQueryRelative
import com.zalravo.plugin.wisdom.bank.req.RspQueryRelativeParent
import com.zalravo.plugin.wisdom.bank.req.RspScoreBank
import com.zalravo.plugin.wisdom.postdata.RxAddBankSuccess
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank
import com.zalravo.plugin.wisdom.req.bank.ReqAddRelationBank
import com.zalravo.plugin.wisdom.req.bank.ReqCheckProtocol
import com.zalravo.plugin.wisdom.req.bank.ReqQueryBankChanle
import com.zalravo.plugin.wisdom.req.bank.RspAddBank
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPersonBankChanle
import com.zalravo.plugin.wisdom.rsp.bank.RspCheckProtocol

class WisdomAddPersonBankModle : BaseViewModel() {


    /**
     * On success, emits onOrcInfoSuccess with the OCR data. A non-success response toasts the
     * data's resultMsg, and a request failure toasts the exception message.
     */
    fun getOrcInfo() {
        execute(true, ReqOcrInfo(), object : IResult<BaseRsp<OrcInfo>> {
            override fun onSuccess(orcInfoBaseRsp: BaseRsp<OrcInfo>?) {
                if (orcInfoBaseRsp!!.success()) {
                    setValue(
                        "onOrcInfoSuccess",
                        orcInfoBaseRsp.data
                    )
                } else {
                    showDialogToast(orcInfoBaseRsp.data!!.resultMsg)
                }
            }

            override fun onFail(handleException: HandleException) {
                showDialogToast(handleException.message)
            }
        })
    }


    /**
     * Emits onQueryCardBankSuccess with the data, or onQueryCardBankError with no payload and no
     * toast.
     */
    fun queryCardBank(reqQueryBankChanle: ReqQueryBankChanle) {
        execute(reqQueryBankChanle, object :
            IResultSuccess<BaseRsp<RspAddPersonBankChanle>?> {
            override fun onSuccess(baseRsp: BaseRsp<RspAddPersonBankChanle>?) {
                if (baseRsp?.success()!!) {
                    setValue("onQueryCardBankSuccess", baseRsp.data)
                } else {
                    setValue("onQueryCardBankError")
                }
            }
        })
    }

    /**
     * Branches on failure in this order: checkState "1" emits onCheckUserInfo; else code "0011" or
     * "0012" emits onSendMsg with the original request so it can be resubmitted; else
     * onAddBankError with msg. For example, a response with checkState "1" and code "0011" goes to
     * onCheckUserInfo, because checkState is tested first.
     */
    fun addBank(reqAddBank: ReqAddBank) {
        execute(
            true,
            reqAddBank,
            object : IResultSuccess<BaseRsp<RspAddBank>> {
                override fun onSuccess(baseRsp: BaseRsp<RspAddBank>?) {
                    hideLoading()
                    if (baseRsp?.success()!!) {
                        // The bus event is posted before the screen event, so bus subscribers
                        // receive it first.
                        RxBusEventManager.postEvent(RxAddBankSuccess().apply {
                            setSuccess(true)
                        })
                        setValue("onAddBankSuccess", baseRsp?.msg)
                    } else {
                        if (TextUtils.equals(baseRsp?.data?.checkState, "1")) {
                            setValue("onCheckUserInfo", baseRsp?.data?.resultMsg)
                        } else if (TextUtils.equals(baseRsp?.code, "0011") || TextUtils.equals(
                                baseRsp?.code,
                                "0012"
                            )
                        ) {
                            setValue("onSendMsg", reqAddBank)
                        } else {
                            setValue("onAddBankError", baseRsp?.msg)
                        }
                    }
                }
            })
    }

    /**
     * Emits onQueryUserSuccess with the user data, or toasts the response msg.
     */
    fun getUserInfo() {
        execute(ReqUserBriefInfo(), object : IResultSuccess<BaseRsp<EUser>> {
            override fun onSuccess(t: BaseRsp<EUser>?) {
                if (t?.success()!!) {
                    setValue("onQueryUserSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    /**
     * Emits onCheckProtocolSuccess with the protocol data, or toasts the response msg.
     */
    fun checkProtocol() {
        execute(ReqCheckProtocol(), object : IResultSuccess<BaseRsp<RspCheckProtocol>> {
            override fun onSuccess(t: BaseRsp<RspCheckProtocol>?) {
                if (t?.success()!!) {
                    setValue("onCheckProtocolSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    /**
     * Emits onQueryRelativeSuccess with the relative data, or toasts the response msg.
     */
    fun queryRelative(){
        execute(ReqQueryRelative(),object : IResultSuccess<BaseRsp<RspQueryRelativeParent>>{
            override fun onSuccess(t: BaseRsp<RspQueryRelativeParent>?) {
                if (t?.success()!!) {
                    setValue("onQueryRelativeSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    /**
     * Only success emits onHaveRelativeSuccess, with no payload; a non-success response produces
     * no event or toast.
     */
    fun haveRelative(){
        execute(true,ReqHaveRelative(),object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(t: BaseRsp<ResultData>?) {
                hideLoading()
                if (t?.success()!!) {
                    setValue("onHaveRelativeSuccess")
                }
            }
        })
    }

    /**
     * Follows addBank's pattern without the checkState branch. Success posts the bus event and
     * emits onAddRelativeSuccess with msg. Codes "0011" and "0012" emit onAddRelativeSendImg with
     * the request, and any other failure toasts msg.
     */
    fun addRelativeBank(req : ReqAddRelationBank){
        execute(false, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>?) {
                hideLoading()
                if (t?.success()!!) {
                    RxBusEventManager.postEvent(RxAddBankSuccess().apply {
                        setSuccess(true)
                    })
                    setValue("onAddRelativeSuccess", t.msg)
                } else {
                    if (TextUtils.equals(t?.code, "0011") || TextUtils.equals(
                            t?.code,
                            "0012"
                        )
                    ) {
                        setValue("onAddRelativeSendImg", req)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            }
        })
    }

    fun addScore(req: ReqAddScoreBank) {
        // Uses IResult rather than IResultSuccess, so request failures also reach the screen as
        // OnScoreError.
        execute(req, object : IResult<BaseRsp<RspScoreBank>> {
            override fun onSuccess(t: BaseRsp<RspScoreBank>?) {
                if (t?.success()!!) {
                    // The payload is null when the response has no data, so observers get a null
                    // integral rather than no event.
                    setValue("OnScoreSuccess", t.data?.integral)
                } else {
                    setValue("OnScoreError")
                }
            }

            override fun onFail(t: HandleException?) {
                setValue("OnScoreError")
            }
        })
    }
}
