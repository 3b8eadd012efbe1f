/*
 * A view model for the family-bank screens: it sends the add-relative application and the
 * relative-list query. Successful results are published through setValue under "onApplySuccess"
 * (the server message) and "onQueryRelativeSuccess" (the response data). Any response whose
 * success() is false is shown with showDialogToast instead.
 */
package com.zalravo.plugin.wisdom.bank.modle

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.bank.req.ReqApplyAddFamilyBank
import com.zalravo.plugin.wisdom.bank.req.ReqQueryRelative
import com.zalravo.plugin.wisdom.bank.req.RspQueryRelativeParent

/**
 * 家族银行相关
 */
class WisdomFamilyAddBankApplyModle : BaseViewModel() {
    /**
     * 添加家族银行请求
     */
    fun applyAddBank(req: ReqApplyAddFamilyBank) {
        // hideLoading runs in both callbacks, so the loading state ends on a business failure and
        // on an exception alike.
        execute(false, req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(data: BaseRsp<ResultData>) {
                hideLoading()
                if (data.success()) {
                    setValue("onApplySuccess", data.msg)
                } else {
                    showDialogToast(data.msg)
                }
            }

            override fun onFail(exception: HandleException) {
                hideLoading()
                showDialogToast(exception.msg)
            }
        })
    }

    /**
     * 查询家族关系
     */
    fun queryRelative() {
        // This path overrides only onSuccess and calls no hideLoading, so a failed request
        // publishes nothing here.
        execute(ReqQueryRelative(), object : IResultSuccess<BaseRsp<RspQueryRelativeParent>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryRelativeParent>) {
                if (baseRsp.success()) {
                    setValue("onQueryRelativeSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
