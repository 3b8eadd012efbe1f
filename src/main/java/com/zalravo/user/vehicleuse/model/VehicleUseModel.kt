/*
 * Sends the two vehicle-use requests through execute and reports results to the activity under
 * keys that match its method names. The list query posts on both success and failure, the failure
 * without data, so the screen gets an answer either way. The review posts only on a successful
 * response and otherwise shows the error text as a dialog toast.
 */
package com.zalravo.user.vehicleuse.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.vehicleuse.bean.VehicleUseBean
import com.zalravo.user.vehicleuse.req.ReqCarBossExamine
import com.zalravo.user.vehicleuse.req.ReqVehicleUserList

/**
 * 车辆使用管理model
 */

class VehicleUseModel : BaseViewModel() {

    /**
     * 查询车辆使用列表
     *
     * @param req ReqVehicleUserList
     */
    fun queryVehicleUserList(req: ReqVehicleUserList) {
        execute(req, object : IResult<BaseRsp<PageList<VehicleUseBean>>> {
            override fun onFail(e: HandleException?) {
                // Posting the key with no value still triggers OnQueryVehicleUserList, which then
                // receives null data.
                setValue("OnQueryVehicleUserList")
            }

            override fun onSuccess(t: BaseRsp<PageList<VehicleUseBean>>) {
                setValue("OnQueryVehicleUserList", t.data)

            }

        })
    }

    /**
     * 车老板审核
     *
     * @param req ReqCarBossExamine
     */
    fun queryCarBossExamine(req: ReqCarBossExamine) {
        execute(req, object : IResult<BaseRsp<ResultData>> {

            override fun onSuccess(t: BaseRsp<ResultData>) {
                // A response can reach onSuccess and still report failure. Only success() lets the
                // activity refresh; otherwise the resultMsg from data is shown instead.
                if (t.success()) {
                    setValue("onQueryCarBossExamine", t)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }

            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }

        })
    }
}
