/*
 * Drives the rental-vehicle cash withdrawal screens. Each method sends one request through
 * BaseViewModel.execute and turns the reply into one of two outcomes: a value posted under a
 * string key with setValue, or a dialog toast with the server or exception message. Observers must
 * listen for those exact keys. getBankData, applyDepositNoHUE, confirmDeposit and getSystemTime
 * each pair showLoading(true) with hideLoading in both onSuccess and onFail, so the spinner clears
 * whichever callback runs.
 */
package com.zalravo.plugin.wisdom.rental.modle

import android.text.TextUtils
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.data.entity.ECommTime
import com.zalravo.comm.data.request.ReqCurrentTime
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.bank.req.ReqQueryRelative
import com.zalravo.plugin.wisdom.bank.req.RspQueryRelativeParent
import com.zalravo.plugin.wisdom.req.cash.ReqCashBank
import com.zalravo.plugin.wisdom.req.cash.ReqCashCount
import com.zalravo.plugin.wisdom.req.cash.ReqRentalApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspCashCount
import com.zalravo.plugin.wisdom.req.cash.RspRentalApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspWisdomCashTime
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit

class WisdomRentalCashModle : BaseViewModel() {
    //查询银行卡列表
    fun getBankData(){
        showLoading(true)
        execute(ReqCashBank(), object : IResult<BaseRsp<PageList<RspBankList>>> {
            override fun onSuccess(t: BaseRsp<PageList<RspBankList>>) {
                hideLoading()
                if (t.success()) {
                    // Posts the whole PageList wrapper, not its items, so the
                    // onQueryBankListSuccess observer unpacks the list itself.
                    setValue("onQueryBankListSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

        })
    }

    /**
     * 租赁车提现申请，结果码0001时回传请求并附带结果描述
     */
    fun applyDepositNoHUE(reqNoHue: ReqRentalApplyDepositNoHUE) {

        showLoading(true)
        execute(reqNoHue, object : IResult<BaseRsp<RspRentalApplyDepositNoHUE>> {
            override fun onSuccess(t: BaseRsp<RspRentalApplyDepositNoHUE>) {
                hideLoading()
                if (t.success()) {
                    setValue("onDepositNoHUESuccess", t.data)
                } else if (TextUtils.equals(t.data?.resultCode,"0001")) {
                    // Copies the server's description into the caller's request and then posts
                    // that same request object, so the onCashMoneyOverLoad observer receives the
                    // original fields together with the reason.
                    reqNoHue.msg = t.data?.resultMsg
                    setValue("onCashMoneyOverLoad", reqNoHue)
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

        })
    }

    /**
     * 确认提现申请
     */
    fun confirmDeposit(reqCheckCashPwd: ReqCashConfirmDeposit) {
        showLoading(true)
        execute(reqCheckCashPwd, object : IResult<BaseRsp<RspCashConfirmDeposit>> {
            override fun onSuccess(t: BaseRsp<RspCashConfirmDeposit>) {
                hideLoading()
                if (t.success()) {
                    setValue("onConfirmDepositSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

        })
    }

    /**
     * Writes the server clock into the caller-supplied times object and posts that same object. A
     * successful reply with null data hides the spinner but posts nothing and shows no message.
     */
    fun getSystemTime(times: RspWisdomCashTime) {
        showLoading(true)

        execute(ReqCurrentTime(), object : IResult<BaseRsp<ECommTime>> {
            override fun onSuccess(t: BaseRsp<ECommTime>) {
                hideLoading()
                if (t.success()) {
                    t.data?.let {
                        times.currentTimeInterval = it.time
                        setValue("onSysTimeSuccess",times)
                    }
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

        })
    }


    fun queryRelative() {
        // Uses the execute overload that takes a leading true and an IResultSuccess callback,
        // which defines only onSuccess, so no failure branch is written here.
        execute(true,
            ReqQueryRelative(),
            object : IResultSuccess<BaseRsp<RspQueryRelativeParent>> {
                override fun onSuccess(t: BaseRsp<RspQueryRelativeParent>) {
                    hideLoading()
                    if (t.success()) {
                        setValue("onQueryRelativeSuccess", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }

                }

            })
    }

    fun queryCashCount() {
        val reqCashCount = ReqCashCount()
        // The fixed depositType "2" is the only field set before sending.
        reqCashCount.depositType = "2"
        execute(
            true,
            reqCashCount,
            object : IResultSuccess<BaseRsp<RspCashCount>> {
                override fun onSuccess(t: BaseRsp<RspCashCount>) {
                    hideLoading()
                    // A non-success reply posts nothing and shows no message, so observers of
                    // onQueryCashCountSuccess simply get no update.
                    if (t.success()) {
                        setValue("onQueryCashCountSuccess", t.data)
                    }

                }

            })
    }

}
