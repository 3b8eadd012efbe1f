/*
 * Issues the scan-to-cash requests and reports their outcomes to observers through setValue under
 * string keys. getCashData posts the queried cash data or an error message, or posts
 * onReplaceEquipment when the server marks a replaced device. sendAuthenticationSMS and
 * checkAuthenticationCode handle the SMS check, and doCash and cancelDeposit confirm or cancel the
 * deposit. getCashData takes a system time string, and getSystemTime posts one under
 * onSysTimeSuccess.
 */
package com.zalravo.plugin.wisdom.scancash.modle

import android.text.TextUtils
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.data.entity.ECommTime
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.data.request.ReqCurrentTime
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom
import com.zalravo.plugin.wisdom.scancash.req.ReqCashCancleDeposit
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.ReqCashData
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticaton
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashData

/**
 * 二维码扫描提现
 */
class ScanCashModle : BaseViewModel() {
    /**
     * 提现
     */
    fun doCash(req: ReqCashConfirmDeposit) {
        // Only the success callback is given, and the whole response is posted without checking
        // success(), so observers of onCashSuccess must inspect it.
        execute(false, req, object : IResultSuccess<BaseRsp<RspCashConfirmDeposit>> {
            override fun onSuccess(t: BaseRsp<RspCashConfirmDeposit>) {
                hideLoading()
                setValue("onCashSuccess", t)
            }
        })
    }

    /**
     * 获取提现信息
     */
    fun getCashData(cashQrcode: String, systemTime: String, city: String?) {
        val req = ReqCashData()
        req.setCashQrcode(cashQrcode)
        req.setSystemTime(systemTime)
        req.setCity(city)
        execute(true, req, object : IResult<BaseRsp<RspCashData>> {
            override fun onFail(e: HandleException) {
                setValue("onQueryError", e.getMsg())
            }

            override fun onSuccess(t: BaseRsp<RspCashData>) {
                if (t.success()) {
                    // 成功
                    setValue("onQuerySuccess", t.getData())
                } else {
                    // TextUtils.equals is null-safe, so a failed response with no data, or with a
                    // checkState other than "1", falls through to onQueryError.
                    if (TextUtils.equals("1", t.getData()?.checkState)) {
                        // 设备更换过,需要二次校验
                        setValue("onReplaceEquipment", t.getMsg())
                    } else {
                        setValue("onQueryError", t.getMsg())
                    }
                }
            }
        })
    }

    /**
     * 发送验证码
     */
    fun sendAuthenticationSMS(login: ELogin) {
        val reqSendCode = ReqSendCodeWisdom()
        reqSendCode.setType(ReqSendCodeWisdom.TYPE_SMS)
        reqSendCode.setModuleType("13")
        // The mobile number comes from the passed login, which is posted back on success so the
        // observer receives the same user.
        reqSendCode.setMobile(login.mobile)
        execute(false, reqSendCode, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(resultDataBaseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (resultDataBaseRsp.success()) {
                    setValue("onSendAuthenticationCodeSuccess", login)
                } else {
                    // A failure shows a toast and posts no event, so observers waiting on the
                    // success key receive nothing.
                    showToast(resultDataBaseRsp.getMsg())
                }
            }
        })
    }

    /**
     * 校验验证码
     */
    fun checkAuthenticationCode(verifyCode: ReqWisdomAuthenticaton) {
        execute(false, verifyCode, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(resultDataBaseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (resultDataBaseRsp.success()) {
                    // Success posts a key-only event, and the server message is shown as a toast
                    // in both outcomes.
                    setValue("onCheckAuthenticationCodeSuccess")
                }
                showToast(resultDataBaseRsp.getMsg())
            }
        })
    }

    /**
     * 获取系统时间
     */
    fun getSystemTime() {
        showLoading(true)
        execute(ReqCurrentTime(), object : IResult<BaseRsp<ECommTime>> {
            override fun onFail(e: HandleException) {
                hideLoading()
                // Both failure paths, a failed call and an unsuccessful response, post
                // onSysTimeError with a message, so one observer handles either.
                setValue("onSysTimeError", e.getMsg())
            }

            override fun onSuccess(t: BaseRsp<ECommTime>) {
                hideLoading()
                if (t.success()) {
                    val eCommTime = t.getData()
                    setValue("onSysTimeSuccess", eCommTime)
                } else {
                    setValue("onSysTimeError", t.getMsg())
                }
            }
        })
    }

    /**
     * 取消提现
     */
    fun cancelDeposit(req: ReqCashCancleDeposit) {
        showLoading(true)
        execute(req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                hideLoading()
                // The message goes to onCancelDepositSuccess or onCancelDepositError depending on
                // success(); no failure callback is given.
                if (t.success()) {
                    setValue("onCancelDepositSuccess", t.getMsg())
                } else {
                    setValue("onCancelDepositError", t.getMsg())
                }
            }
        })
    }

}
