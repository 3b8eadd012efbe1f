/*
 * Backs the vehicle detail screens. Each request method builds or receives a request object,
 * passes it to the base class `execute` with a callback, and on success publishes the result under
 * a string key through `setValue`; failures mostly become toasts or dialog toasts instead. The
 * view layer must observe these keys, and some keys are shared: save and submit both publish
 * `onSaveOrUpdateSuccess`. Image upload retries by opening a dialog that calls `upLoadPic` again.
 * The `@RxBusEvent` handlers turn bus events into keyed notifications only when the event's
 * refresh flag or tag is set.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.model

import android.text.TextUtils

import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.driver.req.CheckVehicleOcr
import com.zalravo.certificate.driver.req.ReqCheckVehicleLicenseOcr
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.bean.VehicleExamineTypeCount
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqVehicleHastenAudit
import com.zalravo.certificate.vehiclemanage.carowner.req.RspHastenAudit
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqCarrierDeleteVehicle
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqSaveVehicle
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqSubmitVehicle
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqUpdateVehicleAttribute
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleDetails
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleExamineTypeCount
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleList
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverSaveOrUpdateVehicleEvent
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverUpdateAttributeVehicleEvent
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData

import java.io.File

/**
 * 车辆详情
 */
class EnterPriseVehicleDetailsModelV1 : BaseViewModel() {
    /**
     * 上传图片
     */
    fun upLoadPic(file: String) {
        // Loading is shown before the file check, so the branch where the file is missing must
        // hide it again itself.
        showLoading(false)
        val fileServer: IFileServer = CommServer.getFileServer()
        val old = File(file)
        // If the file is missing, nothing is uploaded and no key is published; the caller only
        // sees the loading indicator close.
        if (old.exists()) {
            val upload = fileServer.update(old, object : IFileServer.OnFileUploaderListener {
                override fun onSuccess(tag: File, url: String) {
                    hideLoading()
                    // On success, only the returned URL is published, not the file, so observers
                    // get a plain string under `upLoadPicSuccess`.
                    setValue("upLoadPicSuccess", url)
                }

                override fun onFailure(tag: File, error: String) {
                    hideLoading()
                    showToast(error)
                    // Each failure shows the error and then offers a retry dialog for the same
                    // path, so a user can retry any number of times, with each new failure opening
                    // a new dialog.
                    showUploadPicDialog(file)
                }
            }, true)
            // The upload's disposable is handed to the base class together with the other work
            // this view model owns.
            putDisposable(upload)
        } else {
            hideLoading()
        }
    }

    /**
     * 图片上传失败弹框
     */
    fun showUploadPicDialog(file: String) {
        val dialogBuilder = DialogBuilder()
        dialogBuilder.title = "提示"
        dialogBuilder.message = "图片上传失败，请重新上传！"
        // Only an OK listener is set: confirming restarts the whole upload, including the loading
        // indicator, before dismissing.
        dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                upLoadPic(file)
                dialog.dismiss()
            }
        })
        showDialog(dialogBuilder)
    }

    /**
     * 查询车辆详情
     */
    fun queryVehicleDetail(vehicleId: String) {
        val req = ReqVehicleDetails()
        req.setVehicleId(vehicleId)
        // A null response would throw at the `!!` below, so the callback relies on `execute`
        // passing a non-null `BaseRsp`.
        execute(true, req, object : IResult<BaseRsp<VehicleDetailsBean>?> {
            override fun onSuccess(baseRsp: BaseRsp<VehicleDetailsBean>?) {
                if (baseRsp!!.success()) {
                    setValue("onVehicleDetail", baseRsp)
                } else {
                    // This failure path uses a plain toast, while most other request methods here
                    // use `showDialogToast`.
                    showToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showToast(e.msg)
            }
        })
    }

    /**
     * 承运人删除车辆
     */
    fun deleteVehicleInfo(vehicleId: String) {
        val req = ReqCarrierDeleteVehicle()
        req.vehicleId = (vehicleId)
        // On success the whole response is published under `onDeleteVehicleInfo`; a failure
        // publishes nothing, so observers only hear about successful deletes.
        execute(true, req, object : IResult<BaseRsp<ResultData?>?> {
            override fun onSuccess(rspBase: BaseRsp<ResultData?>?) {
                if (rspBase!!.success()) {
                    setValue("onDeleteVehicleInfo", rspBase)
                } else {
                    showDialogToast(rspBase.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * 车辆审核类型统计
     */
    fun queryVehicleExamineTypeCount() {
        // Takes no input: a fresh empty request is sent each time, and the whole response goes out
        // under `queryTypeCountSuccess`.
        execute(true, ReqVehicleExamineTypeCount(), object : IResult<BaseRsp<VehicleExamineTypeCount?>?> {
            override fun onSuccess(baseRsp: BaseRsp<VehicleExamineTypeCount?>?) {
                if (baseRsp!!.success()) {
                    setValue("queryTypeCountSuccess", baseRsp)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * 修改车辆属性
     */
    fun updateVehicleAttribute(req: ReqUpdateVehicleAttribute) {
        // The caller builds the request; this method only sends it and routes the result to
        // `updateVehicleAttributeSuccess` or a dialog toast.
        execute(true, req, object : IResult<BaseRsp<ResultData?>?> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData?>?) {
                if (baseRsp!!.success()) {
                    setValue("updateVehicleAttributeSuccess", baseRsp)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * 保存车辆信息
     */
    fun saveOrUpdateVehicleInfo(req: ReqSaveVehicle) {
        val roadTransportPermitUrl: String? = req.roadTransportPermitUrl
        // The road transport permit URL is a precondition. For null or "", `TextUtils.isEmpty` is
        // true, so a toast is shown and no request is sent.
        if (TextUtils.isEmpty(roadTransportPermitUrl)) {
            showToast("道路运输证不能为空！")
            return
        }
        execute(true, req, object : IResult<BaseRsp<ResultData?>?> {
            override fun onSuccess(rspBase: BaseRsp<ResultData?>?) {
                if (rspBase!!.success()) {
                    setValue("onSaveOrUpdateSuccess", rspBase)
                } else {
                    showDialogToast(rspBase.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * 提交车辆信息
     */
    fun submitVehicleInfo(req: ReqSubmitVehicle) {
        val roadTransportPermitUrl: String? = req.roadTransportPermitUrl
        // Same precondition as save; a submit without the permit URL never reaches the server.
        if (TextUtils.isEmpty(roadTransportPermitUrl)) {
            showToast("道路运输证不能为空！")
            return
        }
        execute(true, req, object : IResult<BaseRsp<ResultData?>?> {
            override fun onSuccess(rspBase: BaseRsp<ResultData?>?) {
                if (rspBase!!.success()) {
                    // Submit publishes the same key as save, so an observer of
                    // `onSaveOrUpdateSuccess` cannot tell which one finished.
                    setValue("onSaveOrUpdateSuccess", rspBase)
                } else {
                    showDialogToast(rspBase.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * 查询车辆列表
     */
    fun queryVehicleInfo(req: ReqVehicleList) {
        // This is the only call here that omits the leading `true` argument to `execute`.
        execute(req, object : IResult<BaseRsp<PageList<VehicleBean>?>?> {
            override fun onSuccess(rspBase: BaseRsp<PageList<VehicleBean>?>?) {
                if (rspBase!!.success()) {
                    // Success publishes only the page data, which may itself be null. Server
                    // failure and transport failure both publish the same key with no value, so
                    // observers must handle an empty notification.
                    setValue("queryMemberVehicleList", rspBase.data)
                } else {
                    setValue("queryMemberVehicleList")
                }
            }

            override fun onFail(e: HandleException) {
                setValue("queryMemberVehicleList")
            }
        })
    }

    /**
     * 删除车辆成功通知
     */
    @RxBusEvent(from = "删除承运人车辆成功")
    fun deleteVehicleInfo(event: DriverDeleteVehicleEvent) {
        // This overload of `deleteVehicleInfo` is the bus handler and differs from the network
        // method only by parameter type. Events with `isRefresh` false are ignored.
        if (event.isRefresh) {
            setValue("onRxEvnetDeleteSuccess")
        }
    }

    /**
     * 保存车辆或修改车辆成功回调通知
     */
    @RxBusEvent(from = "新增、修改承运人车辆成功")
    fun saveOrupdateSuccess(event: DriverSaveOrUpdateVehicleEvent) {
        if (event.isRefresh) {
            setValue("onRxEventSaveUpdateSuccess")
        }
    }

    /**
     * 新增车老板成功
     */
    @RxBusEvent(from = "新增车老板成功")
    fun addCteVehicleSuccess(tag: Boolean) {
        // The bus delivers a bare `Boolean` here; false is dropped without any notification.
        if (tag) {
            setValue("onAddCteVehicleSuccess")
        }
    }

    /**
     * 修改承运人车辆属性成功
     */
    @RxBusEvent(from = "修改承运人车辆属性成功")
    fun updateCteVehicleSuccess(driverUpdateVehicleEvent: DriverUpdateAttributeVehicleEvent) {
        // Only refreshing attribute updates reach the view, under a key separate from
        // `updateVehicleAttributeSuccess`.
        if (driverUpdateVehicleEvent.isRefresh) {
            setValue("onEventUpdateCteVehicleSuccess")
        }
    }

    /**
     * 通过OCR验证行驶证信息
     */
    fun checkVehicleOcr(req: ReqCheckVehicleLicenseOcr) {
        execute(true, req, object : IResult<BaseRsp<CheckVehicleOcr?>?> {
            override fun onSuccess(resultDataBaseRsp: BaseRsp<CheckVehicleOcr?>?) {
                if (resultDataBaseRsp!!.success()) {
                    setValue("onCheckVehicleOcrSuccess", resultDataBaseRsp)
                } else {
                    // On failure the message is read from the response data's `resultMsg` rather
                    // than `msg`, so this path expects non-null data. The failed key is published
                    // after the toast so the view can reset its state.
                    showDialogToast(resultDataBaseRsp.data!!.resultMsg)
                    setValue("onCheckVehicleOcrFailed")
                }
            }

            override fun onFail(e: HandleException) {
                // This `onFail` reads `e.message`, while the earlier methods read `e.msg`.
                showDialogToast(e.message)
            }
        })
    }

    /**
     * 车辆催审查询
     */
    fun queryVehicleHastenAudit(vehicleId: String) {
        val req = ReqVehicleHastenAudit()
        req.vehicleId = vehicleId
        execute(true, req, object : IResult<BaseRsp<RspHastenAudit?>?> {
            override fun onSuccess(rsp: BaseRsp<RspHastenAudit?>?) {
                if (rsp!!.success()) {
                    // Only the response data is published, not the whole `BaseRsp`.
                    setValue("OnVehicleHastenAuditSuccess", rsp.getData())
                } else {
                    // A non-success response whose result code equals "0002" is still published
                    // under the success key, exactly like a success. Any other code is shown as a
                    // dialog toast and publishes nothing.
                    if (TextUtils.equals(rsp.getData()!!.resultCode, "0002")) {
                        setValue("OnVehicleHastenAuditSuccess", rsp.getData())
                    } else {
                        showDialogToast(rsp.getData()!!.resultMsg)
                    }
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }
        })
    }
}
