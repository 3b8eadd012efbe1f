/*
 * Drives the enterprise vehicle screens: each public method sends one request and reports back
 * through setValue under a string key that the observing view listens for, or through toasts and
 * dialogs on failure. The read methods (list, detail, length and type) post data, while add,
 * update and delete post the whole response on success and show the server message otherwise.
 * Photo upload goes through the shared file server. If it fails, a dialog offers a retry whose OK
 * button calls upLoadPic again with the same path, so retries repeat until one succeeds or the
 * user stops confirming.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.certificate.vehiclemanage.enterprise.bean.VehicleLeghtType;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseDeleteVehicle;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseNewVehicle;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseUpdateVehicle;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseVehicleDetails;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseVehicleLenght;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseVehicleType;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterpriseVehicleList;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class EnterPriseVehicleModel extends BaseViewModel {


    /**
     * Loading is shown before the existence check, so the missing-file branch must hide it again;
     * that branch posts nothing, and the caller gets no result event.
     */
    public void upLoadPic(String uploadName){
        showLoading(false);
        IFileServer util = CommServer.getFileServer();
        File file = new File(uploadName);
        if (file.exists()){
            Disposable disposable = util.update(file, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File file, String data) {
                    hideLoading();
                    // data is the string the file server returns for this upload, passed unchanged
                    // to the "upLoadPicSuccess" observer.
                    setValue("upLoadPicSuccess", data);
                }

                @Override
                public void onFailure(File file, String msg) {
                    hideLoading();
                    showToast(msg);
                    showUploadPicDialog(uploadName);
                }

            }, true);
            putDisposable(disposable);
        } else {
            hideLoading();
        }
    }

    /**
     * 显示上传图片失败的提示
     */
    private void showUploadPicDialog(String uploadName){
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle("提示");
        builder.setMessage("图片上传失败，请重新上传！");
        // The OK listener re-enters upLoadPic with the same path, which shows loading again; each
        // further failure opens another dialog.
        builder.setOkListener((dialog, which) ->{
            upLoadPic(uploadName);
            dialog.dismiss();
        });
        showDialog(builder);
    }

    /**
     * Both a non-success response and a transport failure post "queryMemberVehicleList" with no
     * value, so the observer must treat an empty event as a failed load; only success carries the
     * PageList.
     */
    public void queryVehicleList(ReqEnterpriseVehicleList req){

        execute(req, new IResult<BaseRsp<PageList<VehicleBean>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<VehicleBean>> rspBase) throws Exception {
                if (rspBase.success()){
                    setValue("queryMemberVehicleList", rspBase.getData());
                }else {
                    setValue("queryMemberVehicleList");
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("queryMemberVehicleList");
            }

        });
    }

    public void addCteVehicle(ReqEnterPriseNewVehicle req){
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()){
                    // updateCteVehicle uses this same key, so one observer handles both add and
                    // update results and receives the full BaseRsp rather than just its data.
                    setValue("onAddCteVehicleSuccess",rspBase);
                }else {
                    showDialogToast(rspBase.getMsg());
                }

            }
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    public void updateCteVehicle(ReqEnterPriseUpdateVehicle req){
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()){
                    // This shares "onAddCteVehicleSuccess" with addCteVehicle, so an observer
                    // cannot tell the two apart from the key alone.
                    setValue("onAddCteVehicleSuccess",rspBase);
                }else {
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
     * Only vehicleId is set on the request, and vehicleIds stays unset. Failures here show a plain
     * toast, not the dialog toast used by add, update and delete.
     */
    public void queryVehicleDetail(String vehicleId){
        ReqEnterPriseVehicleDetails req = new ReqEnterPriseVehicleDetails();
        req.setVehicleId(vehicleId);
        execute(true, req, new IResult<BaseRsp<VehicleDetailsBean>>() {
            @Override
            public void onSuccess(BaseRsp<VehicleDetailsBean> baseRsp) throws Exception {
                if (baseRsp.success()){
                    setValue("onQueryVehicleDetail", baseRsp.getData());
                }else {
                    showToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
            }
        });
    }

    public void queryVehiclLegth(){
        ReqEnterPriseVehicleLenght req = new ReqEnterPriseVehicleLenght();
        // The response is a page of VehicleLeghtType. A failure posts the key with no value, and
        // success posts getData() without checking success().
        execute(true, req, new IResult<BaseRsp<PageList<VehicleLeghtType>>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("queryVehiclLegthSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<VehicleLeghtType>> pageListBaseRsp) throws Exception {
                setValue("queryVehiclLegthSuccess", pageListBaseRsp.getData());
            }
        });
    }

    public void queryVehicleType(){
        ReqEnterPriseVehicleType req = new ReqEnterPriseVehicleType();
        // The response has the same shape as in queryVehiclLegth but is reported under
        // "queryVehicleTypeSuccess", so the two lists reach separate observers.
        execute(true, req, new IResult<BaseRsp<PageList<VehicleLeghtType>>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("queryVehicleTypeSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<VehicleLeghtType>> pageListBaseRsp) throws Exception {
                setValue("queryVehicleTypeSuccess", pageListBaseRsp.getData());
            }
        });
    }

    public void deleteVehicleInfo(String vehicleId){
        ReqEnterPriseDeleteVehicle req = new ReqEnterPriseDeleteVehicle();
        req.setVehicleId(vehicleId);
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rspBase) throws Exception {
                if (rspBase.success()){
                    // Posts the whole BaseRsp under "onDeleteVehicleInfo"; a server-side refusal
                    // appears only as a dialog toast carrying the server message.
                    setValue("onDeleteVehicleInfo",rspBase);
                }else {
                    showDialogToast(rspBase.getMsg());
                }

            }
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

}
