/*
 * Runs three server checks, each through execute with true as the first argument and a
 * success-only callback, then either posts the result by key with setValue or shows the server
 * message in a dialog toast.
 */
package com.zalravo.plugin.wisdom.modle.password

import android.text.TextUtils
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.bank.req.ReqHaveRelative
import com.zalravo.plugin.wisdom.req.ReqCheckSetPassword
import com.zalravo.plugin.wisdom.req.bank.ReqHaveAuthRelationBank
import com.zalravo.plugin.wisdom.rsp.home.RspCheckSetPassWord

class WisdomManageModle : BaseViewModel() {


    /**
     * 检查是否设置密码
     */
    fun checkCashOptEnable() {
        execute(
            true,
            ReqCheckSetPassword(),
            object : IResultSuccess<BaseRsp<RspCheckSetPassWord?>> {
                override fun onSuccess(baseRsp: BaseRsp<RspCheckSetPassWord?>) {
                    // Each callback here calls hideLoading before looking at the result, whatever
                    // the outcome.
                    hideLoading()
                    if (baseRsp.success()) {
                        setValue("onCheckSetPassWordSuccess", baseRsp.data)
                    } else {
                        // A failed check posts nothing, so observers of onCheckSetPassWordSuccess
                        // only ever hear about successes while the user sees the message instead.
                        showDialogToast(baseRsp.msg)
                    }
                }
            })
    }


    fun haveRelative() {
        execute(
            true, ReqHaveRelative(),
            object : IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(baseRsp: BaseRsp<ResultData>?) {
                    hideLoading()
                    // Unlike the other two checks, this posts the whole response, which may be
                    // null, without testing success(), so the observer must judge the outcome
                    // itself.
                    setValue("onHaveRelativeSuccess", baseRsp)
                }
            })
    }

    fun haveAuth() {
        execute(true, ReqHaveAuthRelationBank(),
            object : IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                    hideLoading()
                    if (baseRsp.success()) {
                        // Posts the key alone with no payload; the event itself is the signal.
                        setValue("onHaveAuthSuccess")
                    } else {
                        // 结果码 0001 时不提示
                        if (!TextUtils.equals("0001", baseRsp.data?.resultCode)) {
                            showDialogToast(baseRsp.msg)
                        }
                    }
                }
            })
    }


}
