/*
 * Holds the loaded bid detail and the submit result as LiveData for the offer screen and makes
 * both requests through the base class's execute. On a non-success response or a failure, each
 * call shows the message in a dialog toast and leaves its LiveData unchanged.
 */
package com.zalravo.tender.offer

import android.arch.lifecycle.MutableLiveData
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.tender.req.BiddingExpectDetailDto
import com.zalravo.tender.req.ReqCarrierBiddingExpect
import com.zalravo.tender.req.ReqQueryBiddingCarrierExpectDetail
import com.zalravo.tender.req.RspQueryBiddingCarrierExpectDetail
import com.calvidor.lib.mvvm.service.BaseViewModel

class TenderOfferViewModel : BaseViewModel() {
    val detailData: MutableLiveData<BiddingExpectDetailDto> = MutableLiveData()
    val signUpFlag: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Setting null gives the LiveData a value, so an observer attached later is called once
        // with null and hides the content until data arrives.
        detailData.value = null
    }

    fun querySignUpDetail(noticeCode: String, state: String) {
        execute(true, ReqQueryBiddingCarrierExpectDetail(
                noticeCode,
                state
        ), object : IResult<BaseRsp<RspQueryBiddingCarrierExpectDetail>> {
            override fun onSuccess(success: BaseRsp<RspQueryBiddingCarrierExpectDetail>) {
                if (success.success()) {
                    // A success response with no data stores null, which the screen handles as not
                    // loaded.
                    detailData.value = success.data?.BiddingExpectDetailDto
                } else {
                    showDialogToast(success.msg)
                }
            }
            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    fun carrierBiddingExpect(req: ReqCarrierBiddingExpect) {
        execute(true, req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(success: BaseRsp<ResultData>) {
                if (success.success()) {
                    // This is the only place the flag is set, and only to true.
                    signUpFlag.value = true
                } else {
                    showDialogToast(success.msg)
                }
            }
            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

}
