/*
 * View model for the carrier boss's invited car owners: it sends the list query and the release
 * request through BaseViewModel.execute, and reports each outcome to the screen either as a named
 * setValue event or as a dialog toast.
 */
package com.zalravo.user.carownerlist.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.carownerlist.bean.CarOwnerBean
import com.zalravo.user.carownerlist.req.ReqQueryCarrierBossRelationList
import com.zalravo.user.drivermanager.carowner.req.ReqRelieveDriver

class CarOwnerModel : BaseViewModel() {

    /**
     * 查询邀请的车主
     */
    fun queryCarrierBossRelationList(req: ReqQueryCarrierBossRelationList) {
        execute(true, req, object : IResult<BaseRsp<PageList<CarOwnerBean>>> {

            override fun onFail(exception: HandleException) {
                // A failed query still posts the same event name that success uses, but without
                // any page data.
                setValue("OnQueryCarrierBossRelationListSuccess")
            }

            override fun onSuccess(baseRsp: BaseRsp<PageList<CarOwnerBean>>) {
                setValue("OnQueryCarrierBossRelationListSuccess", baseRsp.data)
            }
        })
    }

    /*车主解除关系*/
    fun releaseCteRelation(req: ReqRelieveDriver) {
        execute(false, req, object : IResult<BaseRsp<ResultData>> {
            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }

            override fun onSuccess(dataBaseRsp: BaseRsp<ResultData>) {
                // onSuccess only means a response arrived; success() decides whether the release
                // was accepted, and only then is the event posted, otherwise the server's msg is
                // shown.
                if (dataBaseRsp.success())
                    setValue("releaseCteRelationSuccess", dataBaseRsp)
                else
                    showDialogToast(dataBaseRsp.msg)
            }
        })

    }
}
