/*
 * Runs three independent queries for the credit page: the user's credit score, a single dictionary
 * config entry and a bond config score range. Each builds a default request and hands it to
 * execute with a success callback. A successful response sets its own key (onQueryData,
 * onQueryDict or onQueryBond) with the response data, and a failed one shows the server message in
 * a dialog toast. The methods share no state, so callers may run them in any order.
 */
package com.zalravo.user.credit.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.credit.req.ReqQueryBondConfigScore
import com.zalravo.user.credit.req.ReqQueryDictConfigScore
import com.zalravo.user.credit.req.ReqQueryUserCreditScore
import com.zalravo.user.credit.req.RspQueryBondConfigScore
import com.zalravo.user.credit.req.RspQueryDictConfigScore
import com.zalravo.user.credit.req.RspQueryUserCreditScore

class UserCreditModel : BaseViewModel() {

    fun queryData() {
        execute(
            true,
            ReqQueryUserCreditScore(),
            object : IResultSuccess<BaseRsp<RspQueryUserCreditScore>> {
                override fun onSuccess(t: BaseRsp<RspQueryUserCreditScore>) {
                    if (t.success()) {
                        // The data is passed on as it is, and the code does not check it for null
                        // even when the response succeeds.
                        setValue("onQueryData", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            })
    }

    fun queryDict() {
        execute(
            true,
            ReqQueryDictConfigScore(),
            object : IResultSuccess<BaseRsp<RspQueryDictConfigScore>> {
                override fun onSuccess(t: BaseRsp<RspQueryDictConfigScore>) {
                    if (t.success()) {
                        setValue("onQueryDict", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            })
    }

    fun queryBond() {
        execute(
            true,
            ReqQueryBondConfigScore(),
            object : IResultSuccess<BaseRsp<RspQueryBondConfigScore>> {
                override fun onSuccess(t: BaseRsp<RspQueryBondConfigScore>) {
                    if (t.success()) {
                        setValue("onQueryBond", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            })
    }
}
