/*
 * Wraps the enterprise vehicle screens' server calls: picture upload, listing, adding, editing,
 * viewing and deleting vehicles, plus fetching length, type and examine-count data. Each query
 * method builds a request, hands it to execute with an IResult callback, and publishes the outcome
 * by string key through setValue for the view to observe. Failures either show a toast or dialog
 * toast, or publish the same key with no value, depending on the method. Add and update publish
 * under one shared key, so an observer cannot tell which one finished.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.model

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean
import com.zalravo.certificate.vehiclemanage.bean.VehicleExamineTypeCount
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleExamineTypeCount
import com.zalravo.certificate.vehiclemanage.enterprise.bean.VehicleLeghtType
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseDeleteVehicle
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseNewVehicle
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseUpdateVehicle
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseVehicleDetails
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseVehicleLenght
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseVehicleType
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterpriseVehicleList
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import java.io.File

/**
 * Holds no fields of its own; all loading, toast, dialog and disposable handling comes from
 * BaseViewModel.
 */
class EnterPriseVehicleModelV1: BaseViewModel() {

    /**
     * Shows loading and uploads the local file at this path through the common file server. On
     * success, the returned URL is published under "upLoadPicSuccess"; on failure, a toast and a
     * retry dialog are shown.
     */
    fun upLoadPic(file: String) {
        showLoading(false)
        val fileServer = CommServer.getFileServer()
        val old = File(file)
        // When the file does not exist, loading is hidden and nothing is published, so an observer
        // of "upLoadPicSuccess" gets no callback at all.
        if (old.exists()) {
            fileServer.update(old, object : IFileServer.OnFileUploaderListener {
                override fun onSuccess(tag: File, url: String) {
                    hideLoading()
                    setValue("upLoadPicSuccess", url)
                }

                override fun onFailure(tag: File, error: String) {
                    hideLoading()
                    showToast(error)
                    // Each failure opens a dialog whose OK button calls upLoadPic again with the
                    // same path, so retries continue for as long as the user confirms.
                    showUploadPicDialog(file)
                }
            }, true)
                .run { putDisposable(this) }
        } else {
            hideLoading()
        }
    }

    /**
     * Builds a notice dialog saying the picture upload failed and should be retried. The OK
     * listener starts the new upload before dismissing the dialog.
     */
    private fun showUploadPicDialog(file: String) {
        showDialog(
            DialogBuilder().apply {
                setTitle("提示")
                setMessage("图片上传失败，请重新上传！")
                setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        upLoadPic(file)
                        dialog.dismiss()
                    }
                })
            }
        )
    }

    /**
     * Unlike the other calls, this one omits the leading boolean argument to execute. Page data
     * goes under "queryMemberVehicleList". A business failure or an exception publishes that key
     * with no value, so the observer is called in every outcome.
     */
    fun queryVehicleList(req: ReqEnterpriseVehicleList) {
        execute(req, object : IResult<BaseRsp<PageList<VehicleBean>>> {
            override fun onSuccess(rspBase: BaseRsp<PageList<VehicleBean>>) {
                if (rspBase.success()) {
                    setValue("queryMemberVehicleList", rspBase.getData())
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
     * Publishes the whole BaseRsp rather than its data under "onAddCteVehicleSuccess". The server
     * message or the exception message is shown as a dialog toast, and nothing is published on
     * failure.
     */
    fun addCteVehicle(req: ReqEnterPriseNewVehicle) {
        execute(true, req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    setValue("onAddCteVehicleSuccess", baseRsp)
                } else {
                    showDialogToast(baseRsp.getMsg())
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.getMsg())
            }
        })
    }

    /**
     * Publishes to the same "onAddCteVehicleSuccess" key as addCteVehicle, so one observer handles
     * both adding and editing.
     */
    fun updateCteVehicle(req: ReqEnterPriseUpdateVehicle) {
        execute(true, req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    setValue("onAddCteVehicleSuccess", baseRsp)
                } else {
                    showDialogToast(baseRsp.getMsg())
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.getMsg())
            }
        })
    }

    /**
     * Wraps the id in a detail request and publishes only the data under "onQueryVehicleDetail".
     * Errors use a plain toast, not a dialog toast, and publish nothing.
     */
    fun queryVehicleDetail(vehicleId: String) {
        execute(true,
            ReqEnterPriseVehicleDetails().apply { setVehicleId(vehicleId) }, object : IResult<BaseRsp<VehicleDetailsBean>> {
                override fun onSuccess(baseRsp: BaseRsp<VehicleDetailsBean>) {
                    if (baseRsp.success()) {
                        setValue("onQueryVehicleDetail", baseRsp.getData())
                    } else {
                        showToast(baseRsp.getMsg())
                    }
                }

                override fun onFail(e: HandleException) {
                    showToast(e.getMsg())
                }
            })
    }

    /**
     * Does not check success(), so baseRsp.data is published under "queryVehiclLegthSuccess" even
     * when the server reports failure. An exception publishes that key with no value.
     */
    fun queryVehiclLegth() {
        execute(true,
            ReqEnterPriseVehicleLenght(), object : IResult<BaseRsp<PageList<VehicleLeghtType>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<VehicleLeghtType>>) {
                    setValue("queryVehiclLegthSuccess", baseRsp.data)
                }

                override fun onFail(e: HandleException) {
                    setValue("queryVehiclLegthSuccess")
                }
            })
    }

    /**
     * Follows the same pattern as queryVehiclLegth, under "queryVehicleTypeSuccess", and reuses
     * VehicleLeghtType as the element type.
     */
    fun queryVehicleType() {
        execute(true,
            ReqEnterPriseVehicleType(), object : IResult<BaseRsp<PageList<VehicleLeghtType>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<VehicleLeghtType>>) {
                    setValue("queryVehicleTypeSuccess", baseRsp.data)
                }

                override fun onFail(e: HandleException) {
                    setValue("queryVehicleTypeSuccess")
                }
            })
    }

    /**
     * On success, publishes the full response under "onDeleteVehicleInfo". Server and exception
     * messages appear as a dialog toast.
     */
    fun deleteVehicleInfo(vehicleId: String) {
        execute(true,
            ReqEnterPriseDeleteVehicle().apply { setVehicleId(vehicleId) }, object : IResult<BaseRsp<ResultData>> {
                override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                    if (baseRsp.success()) {
                        setValue("onDeleteVehicleInfo", baseRsp)
                    } else {
                        showDialogToast(baseRsp.getMsg())
                    }
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.getMsg())
                }
            })
    }

    /**
     * On success, publishes the full BaseRsp rather than its data under "queryTypeCountSuccess".
     * Failures show a dialog toast.
     */
    fun queryVehicleExamineTypeCount(){
        execute(true,
            ReqVehicleExamineTypeCount(), object : IResult<BaseRsp<VehicleExamineTypeCount>> {
                override fun onSuccess(baseRsp: BaseRsp<VehicleExamineTypeCount>) {
                    if (baseRsp.success()) {
                        setValue("queryTypeCountSuccess", baseRsp)
                    } else {
                        showDialogToast(baseRsp.getMsg())
                    }
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.getMsg())
                }
            })
    }

}
