/*
 * A view model for driver certification screens that sends each request through the inherited
 * execute helper and reports results back to observers by passing string event keys to setValue,
 * sometimes with a payload. Network or handling failures arrive in onFail and are shown as a
 * dialog toast. Some handlers check success() and show the server message when it is false. Others
 * post the raw response without checking. Photo uploads go through the shared file server, and a
 * failed upload opens a dialog that retries the same upload. Some submit methods first check
 * required fields locally and stop at the first empty one, so nothing is sent.
 */
package com.zalravo.certificate.driver.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.bean.UserPromoteBean;
import com.zalravo.certificate.driver.req.CheckVehicleOcr;
import com.zalravo.certificate.driver.req.DictConfigReq;
import com.zalravo.certificate.driver.req.DictConfigRes;
import com.zalravo.certificate.driver.req.ReqAuthIdCard;
import com.zalravo.certificate.driver.req.ReqCarrierArtificialExamine;
import com.zalravo.certificate.driver.req.ReqCheckVehicleLicenseOcr;
import com.zalravo.certificate.driver.req.ReqFaceRecognitionV2;
import com.zalravo.certificate.driver.req.ReqMemberDetail;
import com.zalravo.certificate.driver.req.ReqPerfectInof;
import com.zalravo.certificate.driver.req.ReqSupplementIdCard;
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo;
import com.zalravo.certificate.request.DataList;
import com.zalravo.certificate.request.ExpireDate;
import com.zalravo.certificate.request.PicUrlBean;
import com.zalravo.certificate.request.ReqQueryExpireDateLicense;
import com.zalravo.certificate.request.ReqUploadExpireDateLicense;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.OrcInfo;
import com.zalravo.livecard.ReqFaceInfo;
import com.zalravo.livecard.ReqOcrInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class CertificateModel extends BaseViewModel {

    /**
     * 证照有效期页面——提交资质照片信息
     */
    public void uploadExpireDateLicense(List<PicUrlBean> picUrlList) {
        // The request wraps the given picture list. A successful response posts only the bare key
        // with no payload, so observers learn that the upload worked but get no data back.
        execute(true, new ReqUploadExpireDateLicense(picUrlList), new IResult<BaseRsp<ResultData>>() {

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // success() can be false even when onSuccess runs, so the message comes from the
                // response's own result data and not from an exception.
                if (resultDataBaseRsp.success()) {
                    setValue("onUploadExpireDateSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 司机认证——“车”页面校验行驶证（真实性鉴别）
     */
    public void checkVehicleOcr(ReqCheckVehicleLicenseOcr req) {
        execute(true, req, new IResult<BaseRsp<CheckVehicleOcr>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<CheckVehicleOcr> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // The whole response wrapper is posted, not just its data, so observers unwrap
                    // the CheckVehicleOcr themselves.
                    setValue("onCheckVehicleOcrSuccess", resultDataBaseRsp);
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                    // A separate failure event is posted only when the server rejects the license.
                    // A transport failure in onFail shows a toast but posts neither key, so a
                    // screen waiting on one of these events gets nothing in that case.
                    setValue("onCheckVehicleOcrFailed");
                }
            }
        });
    }

    /**
     * 获取证照有效期页面——资质照片列表
     */
    public void queryExpireDateLicense() {

        execute(true, new ReqQueryExpireDateLicense(), new IResult<BaseRsp<DataList<ExpireDate>>>() {

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<DataList<ExpireDate>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    // Posts the DataList payload itself, so observers receive the unwrapped list
                    // of expiry entries.
                    setValue("onQueryExpireDateLicenseSuccess", pageListBaseRsp.getData());
                } else {
                    showDialogToast(pageListBaseRsp.getData().getResultMsg());
                }
            }
        });

    }

    /**
     * Uploads one local file by path, passing true as the uploader's last argument. A path that
     * does not exist only hides the loading indicator again, with no toast and no event.
     */
    public void upLoadPic(final String file) {
        showLoading(false);

        IFileServer fileServer = CommServer.getFileServer();
        File old = new File(file);
        if (old.exists()) {
            Disposable disposable = fileServer.update(old, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File old, String flowNo) {
                    hideLoading();
                    // The success event carries the uploaded File and the flow number returned by
                    // the file server. Both upload methods use this same key, so observers cannot
                    // tell which one finished.
                    setValue("upLoadPicSuccess", old, flowNo);
                }

                @Override
                public void onFailure(File t, String msg) {
                    hideLoading();
                    showToast(msg);
                    // The flag "1" tells the retry dialog to call upLoadPic again. Each further
                    // failure shows the dialog again, so the user can retry as many times as they
                    // choose.
                    showUploadPicDialog(file, "1");
                }
            }, true);
            // The upload's Disposable is handed to the base class, so the request's lifetime is
            // tied to the view model.
            putDisposable(disposable);
        } else {
            hideLoading();
        }
    }

    /**
     * Same flow as upLoadPic, but it passes true to showLoading and false as the uploader's last
     * argument. Its retry flag is "2", so a retry comes back to this method.
     */
    public void upLoadPicNoZip(final String file) {
        showLoading(true);

        IFileServer fileServer = CommServer.getFileServer();
        File old = new File(file);
        if (old.exists()) {
            Disposable disposable = fileServer.update(old, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File old, String flowNo) {
                    hideLoading();
                    setValue("upLoadPicSuccess", old, flowNo);
                }

                @Override
                public void onFailure(File t, String msg) {
                    hideLoading();
                    showToast(msg);
                    showUploadPicDialog(file, "2");
                }
            }, false);
            putDisposable(disposable);
        } else {
            hideLoading();
        }
    }

    /**
     * The flag only selects which upload method the OK button runs again. Any value other than "1"
     * or "2" just closes the dialog with no retry. The dialog is dismissed after the retry call
     * starts.
     */
    private void showUploadPicDialog(String file, String flag){
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("图片上传失败，请重新上传！");
        dialogBuilder.setOkListener((dialog, which) -> {
            if(TextUtils.equals(flag, "1")){
                upLoadPic(file);
            }else if(TextUtils.equals(flag, "2")){
                upLoadPicNoZip(file);
            }
            dialog.dismiss();
        });
        showDialog(dialogBuilder);
    }

    /**
     * 提交身份证信息，成功后查询人脸识别信息
     */
    public void memberAuthAddIdCard(ReqAuthIdCard req) {
        // Both requests run one after the other inside a single Observable, via blocking
        // sendRequest calls, so execute sees them as one call and makes one callback.
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {

            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                BaseRsp<ResultData> memberAuthResult = (BaseRsp) req.sendRequest();
                // A plain success, or the specific result code "MC300175", moves on to fetching
                // face info. Any other failure skips the second request and is emitted unchanged,
                // so its message reaches the failure branch below.
                if (memberAuthResult.success() || TextUtils.equals(memberAuthResult.getData().getResultCode(), "MC300175")) {
                    ReqFaceInfo reqFaceInfo = new ReqFaceInfo();
                    reqFaceInfo.setIdCardName(req.getIdCardName());
                    reqFaceInfo.setIdCardNo(req.getIdCardNo());
                    // The face-info response replaces the auth response. What gets emitted is the
                    // face request's result, and the auth result is dropped.
                    memberAuthResult = (BaseRsp) reqFaceInfo.sendRequest();
                }
                emitter.onNext(memberAuthResult);
                emitter.onComplete();
            }
        });
        execute(true, observable, new IResult<BaseRsp<ResultData>>() {

            @Override
            public void onSuccess(BaseRsp<ResultData> result) throws Exception {
                if (result.success()) {
                    ResultData resultData = result.getData();
                    // The event is posted only when the data is a FaceInfo. A successful response
                    // that still holds the auth request's ResultData posts nothing and shows no
                    // message.
                    if (resultData instanceof FaceInfo) {
                        setValue("onAuthAddIdCardSuccess", resultData);
                    }
                } else {
                    showDialogToast(result.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException exception) {
                showDialogToast(exception.getMessage());
            }
        });
    }

    /**
     * 晋升大v信息
     */
    public void userPromote(ReqPerfectInof req) {
        execute(true, req, new IResult<BaseRsp<UserPromoteBean>>() {

            @Override
            public void onSuccess(BaseRsp<UserPromoteBean> baseRsp) throws Exception {
                // Posted without checking success(), so observers of userPromoteSuccess must
                // inspect the response themselves.
                setValue("userPromoteSuccess", baseRsp);
            }

            @Override
            public void onFail(HandleException exception) {
                showDialogToast(exception.getMessage());
            }
        });
    }

    /**
     * 字典接口
     */
    public void queryDictConfig() {
        DictConfigReq req = new DictConfigReq();
        execute(true, req, new IResult<BaseRsp<DictConfigRes>>() {

            @Override
            public void onSuccess(BaseRsp<DictConfigRes> result) throws Exception {
                // Like userPromote, the full response is forwarded whether or not success() holds.
                setValue("queryDictConfigSuccess", result);
            }

            @Override
            public void onFail(HandleException exception) {
                showDialogToast(exception.getMessage());
            }
        });
    }

    /**
     * 成员详情
     */
    public void getMemberDetail() {
        ReqMemberDetail memberDetail = new ReqMemberDetail();
        execute(true, memberDetail, new IResult<BaseRsp<MemberDetails>>() {

            @Override
            public void onSuccess(BaseRsp<MemberDetails> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onMemberDetailSuccess", baseRsp.getData());
                } else {
                    // This handler and its onFail use getMsg() on the response and the exception,
                    // unlike most methods here, which use getResultMsg() and getMessage().
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });

    }

    /**
     * 补充身份证/身份证过期/ 信息填写错误
     */
    public void submitSupplementIdCard(ReqSupplementIdCard supplementIdCard) {
        // The front photo is checked before the back photo, so only the first missing one is
        // reported. The request is sent only when both URLs are non-empty.
        if(TextUtils.isEmpty(supplementIdCard.getFrontIdCardUrl())){
            showToast("身份证正面照片不能为空！");
            return;
        }
        if(TextUtils.isEmpty(supplementIdCard.getNegativeIdCardUrl())){
            showToast("身份证反面照片不能为空！");
            return;
        }
        execute(false, supplementIdCard, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onsubmitSupplementIdCardSuccess", baseRsp.getData());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 校验风险证件照片后提交会员信息
     */
    public void updateSeniorMemberInfo(MemberDetails data, ReqUpdateMemberInfo req, String vehicleFlag) {
        // Each photo is required only when Utils.checkIsRisk says its audit field in data marks it
        // as risky. The checks run in a fixed order and stop at the first failure, so the user
        // sees one toast at a time.
        if(Utils.checkIsRisk(data.getFrontIdCardRiskAudit()) && TextUtils.isEmpty(req.getFrontIdCardUrl())){
            showToast("身份证正面照片不能为空！");
            return;
        }
        if(Utils.checkIsRisk(data.getNegativeIdCardRiskAudit()) && TextUtils.isEmpty(req.getNegativeIdCardUrl())){
            showToast("身份证反面照片不能为空！");
            return;
        }
        if(Utils.checkIsRisk(data.getDriverLicRiskAudit()) && TextUtils.isEmpty(req.getDriverLicUrl())){
            showToast("驾驶证照片不能为空！");
            return;
        }
        if(Utils.checkIsRisk(data.getRoadTransportPermitRiskAudit()) && TextUtils.isEmpty(req.getRoadTransportPermitUrl())){
            showToast("道路运输证不能为空！");
            return;
        }
        // The qualification certificate number is the one field here that is required with no risk
        // check, so it is always needed.
        if(TextUtils.isEmpty(req.getQualificateNo())){
            showToast("请填写从业资格证号");
            return;
        }
        if(Utils.checkIsRisk(data.getPlantainRiskAudit()) && TextUtils.isEmpty(req.getPlantainUrl())){
            showToast("车前照片不能为空！");
            return;
        }
        if(Utils.checkIsRisk(data.getTrailerNewRiskAudit()) && TextUtils.isEmpty(req.getTrailerNewUrl())){
            showToast("挂车行驶证主副页不能为空！");
            return;
        }
        if(Utils.checkIsRisk(data.getTriverPermitRiskAudit()) && TextUtils.isEmpty(req.getTriverPermitUrl())){
            // A vehicleFlag of "1" picks the plain license wording. Any other value, including
            // null, uses the tractor license wording.
            if(TextUtils.equals(vehicleFlag, "1")){
                showToast("行驶证主副页不能为空！");
            }else{
                showToast("牵引车行驶证主副页不能为空！");
            }
            return;
        }
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                if (dataBaseRsp.success()) {
                    // Both overloads of updateSeniorMemberInfo post this same key, so an observer
                    // cannot tell which one produced it.
                    setValue("updateSeniorMemberInfoSuccess");
                } else {
                    showDialogToast(dataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 人工审核
     */
    public void submitExaming() {
        execute(true, new ReqCarrierArtificialExamine(), new IResult<BaseRsp<ResultData>>() {

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // The response is forwarded whether or not success() is true. The request object
                // is built empty here.
                setValue("submitCarrierExamingSuccess", resultDataBaseRsp);
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * 校验身份证照片后提交会员信息
     */
    public void updateSeniorMemberInfo(ReqUpdateMemberInfo req) {
        // This overload always requires both ID card photos and does no risk check on them.
        if(TextUtils.isEmpty(req.getFrontIdCardUrl())){
            showToast("身份证正面照片不能为空！");
            return;
        }
        if(TextUtils.isEmpty(req.getNegativeIdCardUrl())){
            showToast("身份证反面照片不能为空！");
            return;
        }
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                if (dataBaseRsp.success()) {
                    setValue("updateSeniorMemberInfoSuccess");
                } else {
                    showDialogToast(dataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 人脸识别认证
     */
    public void faceRecognitionV2(ReqFaceRecognitionV2 req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // As in several other methods here, the raw response is posted and success() is
                // left for the observer to check.
                setValue("faceRecognitionSuccess", resultDataBaseRsp);
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * 获取OCR信息
     */
    public void getOrcInfo() {
        execute(true, new ReqOcrInfo(), new IResult<BaseRsp<OrcInfo>>() {

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<OrcInfo> orcInfoBaseRsp) throws Exception {
                if (orcInfoBaseRsp.success()) {
                    // Posts only the OrcInfo data. When success() is false, the server message is
                    // shown from that same data object.
                    setValue("onOrcInfoSuccess", orcInfoBaseRsp.getData());
                } else {
                    showDialogToast(orcInfoBaseRsp.getData().getResultMsg());
                }
            }
        });

    }

}
