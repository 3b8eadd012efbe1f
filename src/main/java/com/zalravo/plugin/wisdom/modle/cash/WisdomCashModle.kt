/*
 * Backs the cash-withdrawal flow with server calls: loading bank cards, applying for and
 * confirming a deposit, fetching server time, and querying related persons and withdrawal counts.
 * Each method sends one request through the inherited execute and posts the payload to the view
 * with setValue under its own key. Methods that call showLoading first clear it again in both
 * callbacks, and the IResultSuccess calls implement only onSuccess. Some response codes are turned
 * into their own keys instead of a toast, so the screen can react without parsing the response.
 */
package com.zalravo.plugin.wisdom.modle.cash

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
import com.zalravo.plugin.wisdom.req.cash.ReqApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.ReqCashBank
import com.zalravo.plugin.wisdom.req.cash.ReqCashCount
import com.zalravo.plugin.wisdom.req.cash.RspApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspCashCount
import com.zalravo.plugin.wisdom.req.cash.RspWisdomCashTime
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit

/**
 * @Description: 提现操作 业务能力
 */
class WisdomCashModle : BaseViewModel() {


    fun getBankData() {

        showLoading(true)
        // Sent after showLoading, and both callbacks clear the indicator before acting on the
        // outcome.
        execute(ReqCashBank(), object : IResult<BaseRsp<PageList<RspBankList>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<RspBankList>>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onQueryBankListSuccess", baseRsp.data)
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


    fun applyDepositNoHUE(reqCheckCashPwd: ReqApplyDepositNoHUE) {

        showLoading(true)

        execute(reqCheckCashPwd, object : IResult<BaseRsp<RspApplyDepositNoHUE>> {
            override fun onSuccess(baseRsp: BaseRsp<RspApplyDepositNoHUE>) {

                hideLoading()
                if (baseRsp.success()) {

                    setValue("onDepositNoHUESuccess", baseRsp.data)
                } else if (TextUtils.equals(baseRsp.data?.resultCode, "0001")) {

                    // Reached when the response is not successful but its payload carries
                    // resultCode 0001. The server's resultMsg is written into the request's msg
                    // and the request itself is posted as onCashMoneyOverLoad. With a null payload
                    // the equals check is false, so a toast is shown instead.
                    reqCheckCashPwd.msg = baseRsp.data?.resultMsg
                    setValue("onCashMoneyOverLoad", reqCheckCashPwd)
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

    fun confirmDeposit(reqCashConfirmDeposit: ReqCashConfirmDeposit) {

        showLoading(true)
        execute(reqCashConfirmDeposit, object : IResult<BaseRsp<RspCashConfirmDeposit>> {
            override fun onSuccess(baseRsp: BaseRsp<RspCashConfirmDeposit>) {

                hideLoading()
                if (baseRsp.success()) {

                    setValue("onConfirmDepositSuccess", baseRsp.data)
                } else {

                    // PA109 in the payload routes its resultMsg to onPwdError. A null payload or
                    // code is compared as the empty string, which fails the check and falls
                    // through to the toast.
                    if (TextUtils.equals("PA109", baseRsp.data?.resultCode ?: "")) {

                        setValue("onPwdError", baseRsp.data?.resultMsg)
                    } else {

                        showDialogToast(baseRsp.msg)
                    }
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }
        })
    }


    /**
     * Mutates the caller's times object: the server time is copied into currentTimeInterval and
     * that same instance is posted, so the caller sees the change in its own reference. A
     * successful response with a null payload posts nothing and shows no toast.
     */
    fun getSystemTime(times: RspWisdomCashTime) {

        showLoading(true)
        execute(ReqCurrentTime(), object : IResult<BaseRsp<ECommTime>> {
            override fun onSuccess(baseRsp: BaseRsp<ECommTime>) {

                hideLoading()
                if (baseRsp.success()) {

                    baseRsp.data?.run {

                        times.currentTimeInterval = time
                        setValue("onSysTimeSuccess", times)
                    }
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

    // 查询关联人
    fun queryRelative() {

        execute(true, ReqQueryRelative(), object : IResultSuccess<BaseRsp<RspQueryRelativeParent>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryRelativeParent>) {

                hideLoading()

                if (baseRsp.success()) {

                    setValue("onQueryRelativeSuccess", baseRsp.data)
                } else {

                    showDialogToast(baseRsp.msg)
                }


            }
        })

    }



    fun queryCashCount() {

        execute(true, ReqCashCount(), object : IResultSuccess<BaseRsp<RspCashCount>> {
            override fun onSuccess(t: BaseRsp<RspCashCount>) {

                hideLoading()

                // A non-success response is neither toasted nor posted, so observers of
                // onQueryCashCountSuccess receive nothing in that case.
                if (t.success()) {

                    setValue("onQueryCashCountSuccess", t.data)
                }
            }
        })

    }


}
