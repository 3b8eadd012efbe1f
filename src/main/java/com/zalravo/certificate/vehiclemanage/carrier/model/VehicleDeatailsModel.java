/*
 * A view model for carrier vehicle screens. Most public methods build or take one request object
 * and pass it to the inherited execute, together with a callback. On success the callback
 * publishes a result to observers under a string key through setValue. On a failed or non-success
 * response it usually shows a toast or a dialog toast instead. Picture upload goes through the
 * shared file server and offers a retry dialog when it fails. Because eventOnOff returns true, the
 * @RxBusEvent handlers run, and they turn bus events into value-less keys that the view observes.
 */
package com.zalravo.certificate.vehiclemanage.carrier.model;

import android.text.TextUtils;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.driver.req.CheckVehicleOcr;
import com.zalravo.certificate.driver.req.ReqCheckVehicleLicenseOcr;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.certificate.vehiclemanage.bean.VehicleExamineTypeCount;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqVehicleHastenAudit;
import com.zalravo.certificate.vehiclemanage.carowner.req.RspHastenAudit;
import com.zalravo.certificate.vehiclemanage.carrier.req.CheckCanAddVehicleReq;
import com.zalravo.certificate.vehiclemanage.carrier.req.CheckCanAddVehicleRes;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqCarPerfect;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqCarrierDeleteVehicle;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqQueryDictConfigV3;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqSaveVehicle;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqSubmitVehicle;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqUpdateVehicleAttribute;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleDetails;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleExamineTypeCount;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleList;
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV3;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverDeleteVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverSaveOrUpdateVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carrier.rxevent.DriverUpdateAttributeVehicleEvent;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseVehicleSubmit;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 承运人车辆管理
 */
public class VehicleDeatailsModel extends BaseViewModel {

    /**
     * 上传图片
     *
     * @param filePath 路径
     */
    public void upLoadPic(String filePath) {
        // Loading is shown before the file check, so each exit path below, including the
        // missing-file branch, has to call hideLoading itself.
        showLoading(false);
        IFileServer fileServer = CommServer.getFileServer();
        File file = new File(filePath);
        // If the path names no existing file, only the loading indicator is hidden; nothing is
        // published and no toast is shown, so observers of "upLoadPicSuccess" get no signal at
        // all.
        if (file.exists()) {
            // On success the URL returned by the file server is published under
            // "upLoadPicSuccess"; the local File is not passed on.
            Disposable dis = fileServer.update(file, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File file, String url) {
                    hideLoading();
                    setValue("upLoadPicSuccess", url);
                }

                @Override
                public void onFailure(File file, String message) {
                    hideLoading();
                    showToast(message);
                    // After the server message is shown, a retry dialog is built for the same
                    // path; each retry re-enters upLoadPic, so every further failure opens a new
                    // dialog.
                    showUploadPicDialog(filePath);
                }
            }, true);
            // The upload's Disposable is handed to the base class through putDisposable; only the
            // existing-file branch creates one.
            putDisposable(dis);
        } else {
            hideLoading();
        }
    }

    /**
     * The OK listener captures filePath and calls upLoadPic again before dismissing. No other
     * button listener is set here, so leaving the dialog any other way ends the upload attempt.
     */
    private void showUploadPicDialog(final String filePath) {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle("提示");
        builder.setMessage("图片上传失败，请重新上传！");
        builder.setOkListener((dialog, which) -> {
            upLoadPic(filePath);
            dialog.dismiss();
        });
        showDialog(builder);
    }

    /**
     * 车辆明细
     *
     * @param vehicleId 车辆id
     */
    public void queryVehicleDetail(String vehicleId) {
        ReqVehicleDetails vehicleDetails = new ReqVehicleDetails();
        vehicleDetails.setVehicleId(vehicleId);
        // The whole BaseRsp, not only its data, is published under "onVehicleDetail". A
        // non-success response or a failure only toasts, so the observer is not called in those
        // cases.
        execute(true, vehicleDetails, new IResult<BaseRsp<VehicleDetailsBean>>() {
            @Override
            public void onSuccess(BaseRsp<VehicleDetailsBean> rspVehicleDetails) throws Exception {
                if (rspVehicleDetails.success()) {
                    setValue("onVehicleDetail", rspVehicleDetails);
                } else {
                    showToast(rspVehicleDetails.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
            }
        });
    }


    /**
     * 删除车辆
     *
     * @param vehicleId 车辆id
     */
    public void deleteVehicleInfo(String vehicleId) {
        ReqCarrierDeleteVehicle reqCarrierDeleteVehicle = new ReqCarrierDeleteVehicle();
        reqCarrierDeleteVehicle.setVehicleId(vehicleId);
        // Errors here use showDialogToast instead of the plain toast used by the detail query.
        // Success publishes the full response under "onDeleteVehicleInfo".
        execute(true, reqCarrierDeleteVehicle, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("onDeleteVehicleInfo", rspBase);
                } else {
                    showDialogToast(rspBase.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    /**
     * 查询数据字典
     */
    public void queryDict() {
        // Only getData() of the dictionary response is published, unlike the detail and count
        // queries, which publish the full BaseRsp.
        execute(true, new ReqQueryDictConfigV3(), new IResult<BaseRsp<RspQueryDictConfigV3>>() {
            @Override
            public void onSuccess(BaseRsp<RspQueryDictConfigV3> rspQueryDictConfigV3BaseRsp) throws Exception {
                if (rspQueryDictConfigV3BaseRsp.success()) {
                    setValue("onQueryDictSuccess", rspQueryDictConfigV3BaseRsp.getData());
                } else {
                    showDialogToast(rspQueryDictConfigV3BaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    /**
     * 查询车辆审核类型数量
     */
    public void queryVehicleExamineTypeCount() {
        // The full response is published under "queryTypeCountSuccess", so the observer unwraps
        // the count itself.
        execute(true, new ReqVehicleExamineTypeCount(), new IResult<BaseRsp<VehicleExamineTypeCount>>() {
            @Override
            public void onSuccess(BaseRsp<VehicleExamineTypeCount> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("queryTypeCountSuccess", rspBase);
                } else {
                    showDialogToast(rspBase.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }


    /**
     * 更新车辆属性
     */
    public void updateVehicleAttribute(final ReqUpdateVehicleAttribute reqUpdateVehicleAttribute) {
        // The caller fills in the attribute request; this method adds no checks before sending it.
        execute(true, reqUpdateVehicleAttribute, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("updateVehicleAttributeSuccess", rspBase);
                } else {
                    showDialogToast(rspBase.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    /**
     * 保存或修改车辆
     */
    public void saveOrUpdateVehicleInfo(ReqSaveVehicle reqSaveVehicle) {
        // Precondition: the road transport permit URL must be set. TextUtils.isEmpty treats null
        // and a zero-length string alike, so either one stops the method with a toast before any
        // request is sent.
        String roadTransportPermitUrl = reqSaveVehicle.getRoadTransportPermitUrl();
        if (TextUtils.isEmpty(roadTransportPermitUrl)) {
            showToast("道路运输证不能为空！");
            return;
        }
        execute(true, reqSaveVehicle, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    // The same key is published by submitVehicleInfo and
                    // reqEnterPriseVehicleSubmit, and also by updateCarPerfect without a value. An
                    // observer of "onSaveOrUpdateSuccess" therefore cannot tell which request
                    // finished.
                    setValue("onSaveOrUpdateSuccess", rspBase);
                } else {
                    showDialogToast(rspBase.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    /**
     * 提交车辆修改
     */
    public void submitVehicleInfo(ReqSubmitVehicle reqSubmitVehicle) {
        // This is the same permit-URL precondition as in saveOrUpdateVehicleInfo. An empty URL
        // returns before execute, so no loading state is entered.
        String roadTransportPermitUrl = reqSubmitVehicle.getRoadTransportPermitUrl();
        if (TextUtils.isEmpty(roadTransportPermitUrl)) {
            showToast("道路运输证不能为空！");
            return;

        }
        execute(true, reqSubmitVehicle, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("onSaveOrUpdateSuccess", rspBase);
                } else {
                    showDialogToast(rspBase.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });

    }


    /**
     * 提交企业车辆
     */
    public void reqEnterPriseVehicleSubmit(ReqEnterPriseVehicleSubmit reqSubmitVehicle) {
        // Unlike the two methods above, this one does not check the permit URL before sending the
        // request.
        execute(true, reqSubmitVehicle, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("onSaveOrUpdateSuccess", rspBase);
                } else {
                    showDialogToast(rspBase.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });

    }

    /**
     * 查询车辆信息
     */
    public void queryVehicleInfo(final ReqVehicleList reqVehicleInfo) {
        // This call uses the execute overload without the leading boolean. Each outcome publishes
        // under "queryMemberVehicleList": success carries the PageList, while a non-success
        // response or a failure uses the value-less form. The list observer is therefore notified
        // every time and never gets a toast.
        execute(reqVehicleInfo, new IResult<BaseRsp<PageList<VehicleBean>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<VehicleBean>> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("queryMemberVehicleList", rspBase.getData());
                } else {
                    setValue("queryMemberVehicleList");
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("queryMemberVehicleList");
            }
        });
    }

    /**
     * 校验能否新增车辆
     */
    public void checkCanAddVehicle() {
        // The request is sent with no fields set. Only the response data is published, and errors
        // go to a dialog toast.
        CheckCanAddVehicleReq req = new CheckCanAddVehicleReq();
        execute(req, new IResult<BaseRsp<CheckCanAddVehicleRes>>() {
            @Override
            public void onSuccess(BaseRsp<CheckCanAddVehicleRes> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("checkCanAddVehicleSuccess", rspBase.getData());
                } else {
                    showDialogToast(rspBase.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    /**
     * 开启事件订阅
     */
    @Override
    public boolean eventOnOff() {
        // Returning true turns on event subscription for this model, which the four @RxBusEvent
        // handlers below depend on.
        return true;
    }

    /**
     * This overload shares its name with the delete request method but is told apart by its event
     * parameter type. It forwards only events whose isRefresh is true, under a key different from
     * "onDeleteVehicleInfo".
     */
    @RxBusEvent(from = "删除承运人车辆成功")
    public void deleteVehicleInfo(DriverDeleteVehicleEvent vehicleEvent) {
        if (vehicleEvent.isRefresh()) {
            setValue("onRxEvnetDeleteSuccess");
        }
    }

    /**
     * Only refreshing events pass through. They publish "onRxEventSaveUpdateSuccess", not the
     * "onSaveOrUpdateSuccess" key used by the request callbacks.
     */
    @RxBusEvent(from = "新增、修改承运人车辆成功")
    public void saveOrupdateSuccess(DriverSaveOrUpdateVehicleEvent vehicleEvent) {
        if (vehicleEvent.isRefresh()) {
            setValue("onRxEventSaveUpdateSuccess");
        }
    }

    /**
     * The payload is a plain Boolean rather than an event object; only a true value publishes
     * "onAddCteVehicleSuccess", and false is ignored.
     */
    @RxBusEvent(from = "新增车老板成功")
    public void addCteVehicleSuccess(Boolean addVehicleSuccess) {
        if (addVehicleSuccess) {
            setValue("onAddCteVehicleSuccess");
        }
    }

    /**
     * As with the other handlers, an event with isRefresh false is dropped without any effect.
     */
    @RxBusEvent(from = "修改承运人车辆属性成功")
    public void updateCteVehicleSuccess(DriverUpdateAttributeVehicleEvent driverUpdateVehicleEvent) {
        if (driverUpdateVehicleEvent.isRefresh()) {
            setValue("onEventUpdateCteVehicleSuccess");
        }
    }

    //行驶证ocr校验
    public void checkVehicleOcr(final ReqCheckVehicleLicenseOcr bean) {
        // A transport failure shows only e.getMessage() and publishes nothing. A non-success
        // response instead shows the result message taken from its data and also publishes
        // "onCheckVehicleOcrFailed", so the screen can react to a rejected license.
        execute(true, bean, new IResult<BaseRsp<CheckVehicleOcr>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<CheckVehicleOcr> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onCheckVehicleOcrSuccess", resultDataBaseRsp);
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                    setValue("onCheckVehicleOcrFailed");
                }
            }
        });
    }

    /**
     * 车辆催审
     *
     * @param vehicleId 车辆id
     */
    public void queryVehicleHastenAudit(String vehicleId) {
        ReqVehicleHastenAudit req = new ReqVehicleHastenAudit();
        req.setVehicleId(vehicleId);
        // Success publishes the response data under "OnVehicleHastenAuditSuccess".
        execute(true, req, new IResult<BaseRsp<RspHastenAudit>>() {
            @Override
            public void onSuccess(BaseRsp<RspHastenAudit> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("OnVehicleHastenAuditSuccess", resultDataBaseRsp.getData());
                } else {
                    // A non-success response whose data result code equals "0002" is published
                    // exactly like a success. TextUtils.equals returns false for a null code, so
                    // such a response falls through to the dialog toast with the data's result
                    // message.
                    if (TextUtils.equals(resultDataBaseRsp.getData().getResultCode(), "0002")) {
                        setValue("OnVehicleHastenAuditSuccess", resultDataBaseRsp.getData());
                    } else {
                        showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                    }
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }


    /**
     * 完善车辆信息
     *
     * @param carPerfect 车辆信息
     */
    public void updateCarPerfect(ReqCarPerfect carPerfect) {
        // This call passes false as the first argument and supplies an IResultSuccess, so no
        // onFail handler is written here. Success publishes "onSaveOrUpdateSuccess" with no value,
        // while the other three methods that use this key pass the full response.
        execute(false, carPerfect, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onSaveOrUpdateSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
}
