/*
 * Submits a bank-account add request and sorts the outcome for the view. Success posts the server
 * message, while failures are split by response code.
 */
package com.zalravo.plugin.wisdom.modle.bank

import android.text.TextUtils
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank
import com.zalravo.plugin.wisdom.req.bank.RspAddBank

/**
 * @Description: 校验打款金额
 */
class WisdomCheckBankMoneyModle : BaseViewModel() {

    fun addBank(reqAddBank: ReqAddBank) {

        execute(true, reqAddBank, object : IResultSuccess<BaseRsp<RspAddBank>> {
            override fun onSuccess(t: BaseRsp<RspAddBank>) {
                hideLoading()
                if (t.success()){

                    setValue("onAddBankSuccess",t.msg)

                }else{
                    // Codes 0011 and 0012 post the original request back under onSendImg so the
                    // screen can follow up with it. Any other failure posts the whole response
                    // under onAddBankError.
                    if (TextUtils.equals(t.code,"0011") || TextUtils.equals(t.code,"0012")){
                        setValue("onSendImg",reqAddBank)
                    }else{
                        setValue("onAddBankError",t)

                    }
                }
            }

        })
    }
}
