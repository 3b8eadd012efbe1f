/*
 * Drives the vehicle-change flow for an order: it loads the vehicles offered for the order,
 * uploads evidence files, checks the chosen vehicle against the consignor, saves the change and
 * queries overload-change info. Results reach the view only as setValue events keyed by name, such
 * as onCarSuccess, onFileSuccess and onSaveSuccess, while server-side failures show a dialog
 * toast. checkUnderTwelveVehicleConsignor calls save only after its check succeeds. Uploads report
 * back through the file-upload listener this class implements, with one callback per file.
 */
package com.zalravo.plugin.order.changecarrier.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.changecarrier.req.Req3ChangeOne
import com.zalravo.plugin.order.changecarrier.req.Req5QueryChangePageInfo
import com.zalravo.plugin.order.changecarrier.req.ReqChangeOverLoad
import com.zalravo.plugin.order.changecarrier.req.RspChangeOverLoad
import com.zalravo.plugin.order.changecarrier.req.RspVehicleData
import com.zalravo.plugin.order.source.pick.model.request.ReqCheckUnderTwelveVehicleConsignor
import java.io.File

class OrderChangeCarrierShipmentsCarModel : BaseViewModel(), IFileServer.OnFileUploaderListener {

    /**
     * Sends the change with changeType "2", the vehicle-change code listed on
     * OrderChangesDetailDto. Only a success callback is given, and it forwards the whole response
     * to onSaveSuccess.
     */
    fun save(orderId: String, car: RspVehicleData, time: String, pic: String, des: String) {
        execute(false, Req3ChangeOne().apply {
            this.changeType = "2"
            this.orderId = orderId
            this.vehicleId = car.vehicleId
            this.plateNumber = car.plateNumber
            this.evidenceUrlStr = pic
            this.actualTime = time
            this.remarks = des
        }, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                setValue("onSaveSuccess", t)
            }
        })
    }

    fun checkUnderTwelveVehicleConsignor(orderId: String, consignorUserId: String?, car: RspVehicleData, time: String, pic: String, des: String) {
        execute(true, ReqCheckUnderTwelveVehicleConsignor().apply {
            vehicleId = car.vehicleId
            this.consignorUserId = consignorUserId
        }, object : IResult<BaseRsp<ResultData>> {
            override fun onFail(error: HandleException) {
                showDialogToast(error.message)
            }

            override fun onSuccess(t: BaseRsp<ResultData>) {
                // A rejected check ends the flow with the server's resultMsg, so save is not
                // reached. A request error goes to onFail instead.
                if (t.success()) {
                    save(orderId, car, time, pic, des)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }
            }
        })
    }

    fun queryChangePageInfo(orderId: String) {
        // Uses the logged-in user's id and the fixed values 1 and 10, so this method makes only
        // this one request.
        execute(true, Req5QueryChangePageInfo(orderId, CommServer.getUserServer().login.userId, 1, 10),
            object : IResultSuccess<BaseRsp<PageList<RspVehicleData>>> {
                override fun onSuccess(t: BaseRsp<PageList<RspVehicleData>>) {
                    if (t.success()) {
                        setValue("onCarSuccess", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            }
        )
    }

    /**
     * Starts one separate upload per path. Each upload reports on its own through onSuccess or
     * onFailure, with its File as the tag, so the view must match results by that tag.
     */
    fun upFile(file: List<String>) {
        file.forEach { upFile(it) }
    }

    fun upFile(file: String) {
        putDisposable(CommServer.getFileServer().update(File(file), this))
    }

    override fun onSuccess(tag: File, url: String) {
        setValue("onFileSuccess", tag, url)
    }

    /**
     * Besides the toast, it fires onFileFailure with the same File tag so the view can tell which
     * path failed.
     */
    override fun onFailure(tag: File, error: String) {
        showToast(error)
        setValue("onFileFailure", tag, error)
    }

    /**
     * Only a successful response's data is sent as onChangeOverLoadSuccess. Otherwise its msg is
     * shown.
     */
    fun onChangeOverLoad(orderId: String) {
        execute(true, ReqChangeOverLoad().apply {
            this.orderId = orderId
        }, object : IResultSuccess<BaseRsp<RspChangeOverLoad>> {
            override fun onSuccess(t: BaseRsp<RspChangeOverLoad>) {
                if (t.success()) {
                    setValue("onChangeOverLoadSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }
}
