/*
 * Sends two order requests through BaseViewModel.execute and passes the results to observers by
 * string key. queryValidityTimeList publishes tender bid data under
 * "onQueryValidityTimeListSuccess". queryBidOrder builds a ReqBidOrder from UIPickData and
 * publishes the raw response under "onOfferResult". Observers must use exactly these keys.
 */
package com.zalravo.plugin.order.source.pick.offline.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.source.pick.UIPickData
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer
import com.zalravo.plugin.order.source.pick.offline.bean.TenderBidData
import com.zalravo.plugin.order.source.pick.offline.request.ReqBidOrder
import com.zalravo.plugin.order.source.pick.offline.request.ReqTenderBidData

class OrderOfflineModel : BaseViewModel() {

    /**
     * This handler publishes nothing when success() is false, so the observer sees only successful
     * data.
     */
    fun queryValidityTimeList(
        req : ReqTenderBidData
    ) {
        execute(req, object : IResultSuccess<BaseRsp<TenderBidData>> {
            override fun onSuccess(baseRsp: BaseRsp<TenderBidData>) {
                if (baseRsp.success()) {
                    setValue("onQueryValidityTimeListSuccess", baseRsp.data)
                }
            }
        })
    }

    fun queryBidOrder(uiPickData: UIPickData) {
        val request = ReqBidOrder(
            orderId = uiPickData.orderId,
            carrierMoney = uiPickData.carrierBidingMoney,
            carrierUserType = CommServer.getUserServer()?.login?.userType,
            expectValidityHours = uiPickData.expectValidityHours,
            vehicleId = uiPickData.vehicle?.vehicleId
        )
        // The bid is filed for the selected driver when one is set, otherwise for the logged-in
        // user. If getUserServer() returns null, both carrierUserType and driverUserId stay null.
        if (uiPickData.driverUser != null) {
            request.driverUserId = uiPickData.driverUser?.driverId
        } else {
            request.driverUserId = CommServer.getUserServer()?.login?.userId
        }
        execute(request, object : IResult<BaseRsp<ResultData>> {
            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }

            // The pick-offer event is posted only on success, but onOfferResult is set either way,
            // so its observer must check success() itself.
            override fun onSuccess(rsp: BaseRsp<ResultData>) {
                if (rsp.success()) {
                    postEvent(RxEventPickOffer(0))
                }
                setValue("onOfferResult", rsp)
            }
        })
    }
}
