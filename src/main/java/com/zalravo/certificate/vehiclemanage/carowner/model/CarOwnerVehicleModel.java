/*
 * Serves as the view model for a vehicle owner's vehicle screens. Each public method builds or
 * takes a request, passes it to the inherited execute with an IResult callback, and on success
 * publishes a result through setValue under a string key that the observing screen listens for.
 * Most failures are shown to the user as a toast or dialog toast instead. Adding and updating a
 * vehicle check required fields locally before any request is sent. Image upload goes through the
 * shared file server and offers a retry dialog. Two bus-event handlers turn refresh events into
 * keyed values.
 */
package com.zalravo.certificate.vehiclemanage.carowner.model;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.http.down.HttpDownHelper;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.certificate.vehiclemanage.bean.VehicleExamineTypeCount;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqCarOwnerDeleteVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqCarOwnerNewVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqChangeSelectOil;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqHandleVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqSubmitVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqUpdateOrderVerify;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqUpdateVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqVehicleHastenAudit;
import com.zalravo.certificate.vehiclemanage.carowner.req.RspHastenAudit;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerDeleteVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerUpdateVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.ReceptionSublease;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.ReqQuerySeniorCarrierBoss;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.ReqReceptionSublease;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.ReqSubleaseBossVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.ReqSubleaseVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.SubleaseVehicle;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.SubletSearchAdapterBean;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqQueryDictConfigV3;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleDetails;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleExamineTypeCount;
import com.zalravo.certificate.vehiclemanage.carrier.req.ReqVehicleList;
import com.zalravo.certificate.vehiclemanage.carrier.req.RspQueryDictConfigV3;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;

/**
 * Declares no fields of its own, so every result leaves through setValue keys, toasts or dialogs
 * rather than through stored state.
 */
public class CarOwnerVehicleModel extends BaseViewModel {

    /**
     * Checks fields in a fixed order and stops at the first gap with a toast, so no request is
     * sent: plate number, then transport permit photo, then licence photos chosen by vehicleFlag.
     * Flag "1" needs the driving licence URL, and flag "2" needs both the tractor and the trailer
     * licence URLs. Any other flag, null included, skips the licence checks entirely. For example,
     * flag "2" with the licence URL set but an empty trailer URL shows the trailer message and
     * returns.
     */
    public void addCteVehicle(ReqCarOwnerNewVehicle req) {
        if (TextUtils.isEmpty(req.getPlateNumber())) {
            showToast("请输入车牌号");
            return;
        }
        if (TextUtils.isEmpty(req.getRoadTransportPermitUrl())) {
            showToast("运输证照片不能为空");
            return;
        }
        if (TextUtils.equals(req.getVehicleFlag(), "1")) {
            if (TextUtils.isEmpty(req.getTriverPermitUrl())) {
                showToast("行驶证主副页不能为空");
                return;
            }
        } else if (TextUtils.equals(req.getVehicleFlag(), "2")) {
            if (TextUtils.isEmpty(req.getTriverPermitUrl())) {
                showToast("牵引车行驶证主副页不能为空");
                return;
            }
            if (TextUtils.isEmpty(req.getTrailerNewUrl())) {
                showToast("挂车行驶证主副页不能为空");
                return;
            }
        }
        // A server-side failure (success() false) and a transport failure both end in a dialog
        // toast. Only success publishes, and it passes the whole response rather than its data.
        execute(true, req, new IResult<BaseRsp<ResultData>>() {

            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("onAddCteVehicleSuccess", rspBase);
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

    public void queryDict() {
        // Publishes only the response's data under onQueryDictSuccess, not the wrapping response
        // as the add and update calls do.
        execute(true, new ReqQueryDictConfigV3(), new IResult<BaseRsp<RspQueryDictConfigV3>>() {

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<RspQueryDictConfigV3> rspQueryDictConfigV3BaseRsp) throws Exception {
                if (rspQueryDictConfigV3BaseRsp.success()) {
                    setValue("onQueryDictSuccess", rspQueryDictConfigV3BaseRsp.getData());
                } else {
                    showDialogToast(rspQueryDictConfigV3BaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 上传图片
     */
    public void upLoadPic(String file) {
        // Loading is shown before the existence check, so the missing-file branch below must hide
        // it again itself.
        showLoading(true);
        IFileServer fileServer = CommServer.getFileServer();
        File old = new File(file);
        // A path that does not exist ends silently: the spinner is hidden, with no toast and no
        // published value.
        if (old.exists()) {
            Disposable disposable = fileServer.update(old, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File tag, String url) {
                    hideLoading();
                    // The uploaded file's URL, not its local path, is what observers of
                    // upLoadPicSuccess receive.
                    setValue("upLoadPicSuccess", url);
                }

                @Override
                public void onFailure(File tag, String error) {
                    hideLoading();
                    showToast(error);
                    // After the error toast, a retry dialog is offered for the same path. Each
                    // later failure can raise it again, with no limit on attempts.
                    showUploadPicDialog(file);
                }
            }, true);
            // The upload's Disposable is handed to putDisposable so the model holds it rather than
            // dropping it.
            putDisposable(disposable);
        } else {
            hideLoading();
        }
    }

    /**
     * Builds the retry prompt. Only an OK listener is set, so the dialog's other buttons do
     * nothing further.
     */
    private void showUploadPicDialog(String file) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("图片上传失败，请重新上传！");
        dialogBuilder.setOkListener((dialog, which) -> {
            // Starts the retry before dismissing, re-entering upLoadPic with the original path so
            // the whole existence check and upload run again.
            upLoadPic(file);
            dialog.dismiss();
        });
        showDialog(dialogBuilder);
    }

    public void handleCteVehicle(ReqHandleVehicle req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {

            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("handleCteVehicleSuccess", rspBase);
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

    public void queryVehicleList(ReqVehicleList req) {
        // Uses the execute overload without the boolean flag. Neither failure path shows any
        // message.
        execute(req, new IResult<BaseRsp<PageList<VehicleBean>>>() {

            @Override
            public void onSuccess(BaseRsp<PageList<VehicleBean>> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("queryMemberVehicleList", rspBase.getData());
                } else {
                    // Server and transport failures publish the same key with no payload, so an
                    // observer must tell a page result from an empty signal by the value it
                    // receives.
                    setValue("queryMemberVehicleList");
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("queryMemberVehicleList");
            }
        });
    }

    public void queryVehicleExamineTypeCount() {
        // Publishes the whole response, not just its data, under queryTypeCountSuccess.
        execute(true, new ReqVehicleExamineTypeCount(), new IResult<BaseRsp<VehicleExamineTypeCount>>() {

            @Override
            public void onSuccess(BaseRsp<VehicleExamineTypeCount> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("queryTypeCountSuccess", baseRsp);
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    public void queryVehicleDetail(String vehicleId) {
        ReqVehicleDetails req = new ReqVehicleDetails();
        req.setVehicleId(vehicleId);
        // Passes false where most calls here pass true, and reports errors with a plain toast
        // instead of a dialog toast.
        execute(false, req, new IResult<BaseRsp<VehicleDetailsBean>>() {

            @Override
            public void onSuccess(BaseRsp<VehicleDetailsBean> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onVehicleDetail", baseRsp);
                } else {
                    showToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
            }
        });
    }

    public void deleteVehicleInfo(String vehicleId){
        ReqCarOwnerDeleteVehicle req = new ReqCarOwnerDeleteVehicle();
        req.setVehicleId(vehicleId);
        // Success publishes under onDeleteVehicleInfo. The bus handler further down shares that
        // method name but publishes a different key.
        execute(true, req, new IResult<BaseRsp<ResultData>>() {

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
     * Repeats addCteVehicle's checks in the same order on a ReqSubmitVehicle, so a change to one
     * rule set should be made in both. It shares its name with the bus handler below, which takes
     * a different parameter type.
     */
    public void updateCteVehicle(ReqSubmitVehicle req) {
        if (TextUtils.isEmpty(req.getPlateNumber())) {
            showToast("请输入车牌号");
            return;
        }
        if (TextUtils.isEmpty(req.getRoadTransportPermitUrl())) {
            showToast("运输证照片不能为空");
            return;
        }
        if (TextUtils.equals(req.getVehicleFlag(), "1")) {
            if (TextUtils.isEmpty(req.getTriverPermitUrl())) {
                showToast("行驶证主副页不能为空");
                return;
            }
        } else if (TextUtils.equals(req.getVehicleFlag(), "2")) {
            if (TextUtils.isEmpty(req.getTriverPermitUrl())) {
                showToast("牵引车行驶证主副页不能为空");
                return;
            }
            if (TextUtils.isEmpty(req.getTrailerNewUrl())) {
                showToast("挂车行驶证主副页不能为空");
                return;
            }
        }
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("onUpdateCteVehicleSuccess", rspBase);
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
     * Runs no field checks before sending, unlike updateCteVehicle.
     */
    public void updateExpireVehicle(ReqSubmitVehicle req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("onUpdateExpireVehicleSuccess", rspBase);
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
     * Overload for ReqUpdateVehicle. It publishes the same key as the ReqSubmitVehicle version, so
     * observers cannot tell which request type succeeded.
     */
    public void updateExpireVehicle(ReqUpdateVehicle req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()) {
                    setValue("onUpdateExpireVehicleSuccess", rspBase);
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
     * Wraps the URL in a single-item Observable whose map step downloads the file. The result is
     * the absolute path of the saved file.
     */
    public void loadFile(String url, String fileName) {
        execute(true, Observable.just(url)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // The download target is fileName inside the app's file cache directory,
                        // so the caller's name decides where the file is written.
                        File file = new File(AppCacheManager.getFileCache(), fileName);
                        return new HttpDownHelper.Builder(s).setTagFile(file).start().getAbsolutePath();
                    }
                }), new IResult<String>() {
            @Override
            public void onSuccess(String path) throws Exception {
                setValue("downLoadSuccess", path);
            }

            @Override
            public void onFail(HandleException e) {
                // Reads getMessage() here, where several other methods read getMsg().
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * 交验
     */
    public void updateOrderVerify(ReqUpdateOrderVerify req) {
        // Success publishes the key with no payload.
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("UpdateOrderVerifySuccess");
                } else {
                    // On a server failure, the message comes from the response data's result
                    // message rather than from the response's getMsg(), so it depends on data
                    // being present.
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    public void changeSelectOil(ReqChangeSelectOil req) {
        // Follows the same pattern as updateOrderVerify: success publishes a bare key, and failure
        // shows the data's result message.
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("changeSelectOilSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }


    /**
     * Always returns true, turning on event handling for this model; the two RxBusEvent methods
     * below are its handlers.
     */
    @Override
    public boolean eventOnOff() {
        return true;
    }

    @RxBusEvent(from = "车老板更新车辆成功")
    public void updateCteVehicle(CarOwnerUpdateVehicleEvent event) {
        // Relays the event only when isRefresh() is true. It publishes a bare key distinct from
        // onUpdateCteVehicleSuccess, so request results and bus events reach observers separately.
        if (event.isRefresh()) {
            setValue("updateEventCteVehicle");
        }
    }

    @RxBusEvent(from = "车老板删除车辆成功")
    public void onDeleteVehicleInfo(CarOwnerDeleteVehicleEvent event) {
        // Also gated on isRefresh(). It publishes onDeleteVehicleInfoEventSuccess, a key different
        // from this method's own name, which deleteVehicleInfo uses as its key.
        if (event.isRefresh()) {
            setValue("onDeleteVehicleInfoEventSuccess");
        }
    }


    /**
     * 车辆催审
     */
    public void queryVehicleHastenAudit(String vehicleId) {
        ReqVehicleHastenAudit req = new ReqVehicleHastenAudit();
        req.setVehicleId(vehicleId);
        // Never publishes a value. Every response ends in a dialog, and success() is not checked,
        // so only the result code chooses the message.
        execute(true, req, new IResult<BaseRsp<RspHastenAudit>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<RspHastenAudit> rsp) throws Exception {
                // Code "0002" and code "0003" each get a fixed local message. Any other code, such
                // as "0001", shows the server's result message as sent.
                if (TextUtils.equals("0002", rsp.getData().getResultCode())) {//已催审
                    showDialogToast("已催审核，请勿重复操作");
                } else if (TextUtils.equals("0003", rsp.getData().getResultCode())) {//未超时
                    showDialogToast("未超时，请耐心等待");
                } else {
                    showDialogToast(rsp.getData().getResultMsg());
                }
            }
        });
    }


    /**
     * app管控转包,返回标志
     */
    public void queryReceptionSubleaseApp() {
        execute(true, new ReqReceptionSublease(), new IResult<BaseRsp<ReceptionSublease>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ReceptionSublease> rsp) throws Exception {
                if (rsp.success()) {
                    // Publishes under OnReqReceptionSublease, whose capital O sets it apart from
                    // the other keys; observers must match it exactly.
                    setValue("OnReqReceptionSublease", rsp.getData());
                } else {
                    showDialogToast(rsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 查询转包车辆信息
     */
    public void querySubLeaseCteVehicleInfo(String vehicleId) {
        ReqSubleaseVehicle req = new ReqSubleaseVehicle();
        req.setVehicleId(vehicleId);
        execute(true, req, new IResult<BaseRsp<SubleaseVehicle>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<SubleaseVehicle> rsp) throws Exception {
                if (rsp.success()) {
                    // Success passes only the response data, a SubleaseVehicle, to observers of
                    // onSubletVehicleSuccess.
                    setValue("onSubletVehicleSuccess", rsp.getData());
                } else {
                    showDialogToast(rsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 查询转包大车老板
     */
    public void querySeniorCarrierBoss(String mobile) {
        // The phone number entered by the user is the only search input sent.
        ReqQuerySeniorCarrierBoss req = new ReqQuerySeniorCarrierBoss();
        req.setMobile(mobile);
        execute(true, req, new IResult<BaseRsp<SubletSearchAdapterBean>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<SubletSearchAdapterBean> subletSearchAdapterBeanBaseRsp) throws Exception {
                if (subletSearchAdapterBeanBaseRsp.success()) {
                    setValue("onQuerySeniorCarrierBoss", subletSearchAdapterBeanBaseRsp.getData());
                } else {
                    // On a server failure, the message is shown and the same data is still
                    // published, so observers of onQuerySeniorCarrierBoss receive a value for both
                    // outcomes.
                    showDialogToast(subletSearchAdapterBeanBaseRsp.getData().getResultMsg());
                    setValue("onQuerySeniorCarrierBoss", subletSearchAdapterBeanBaseRsp.getData());
                }
            }
        });
    }

    /**
     * 查询大车老板转包
     */
    public void querySubleaseBossVehicle(String userId, String vehicleId, String search) {
        // The single vehicleId argument is passed to setVehicleIds, and the search text becomes
        // the new boss's mobile number.
        ReqSubleaseBossVehicle req = new ReqSubleaseBossVehicle();
        req.setUserId(userId);
        req.setVehicleIds(vehicleId);
        req.setNewBossMobile(search);
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // Reuses the onQuerySeniorCarrierBoss key but with a ResultData payload.
                    // Observers of that key can receive either a SubletSearchAdapterBean or a
                    // ResultData and must check which one arrived.
                    setValue("onQuerySeniorCarrierBoss", resultDataBaseRsp.getData());
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }
}
