/*
 * Runs the owner-certification requests for the screens in this package and posts each result
 * under a string key, such as upLoadPicSuccess or onAuthSuccess, that matches a @LiveDataMatch
 * method name in CarOwnerRiskCertificationActivity. Picture uploads go through the shared file
 * server, and a failed upload toasts the error and offers a dialog that repeats the same upload.
 * The ID-card method chains two requests inside one Observable, so the screen sees a single
 * response. The other methods hand a request object to execute and either post the result or show
 * the response's message in a dialog toast. The class keeps no fields of its own.
 */
package com.zalravo.certificate.carowner.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.req.ReqAuthIdCard;
import com.zalravo.certificate.driver.req.ReqFaceRegoin;
import com.zalravo.certificate.driver.req.ReqMemberDetail;
import com.zalravo.certificate.driver.req.ReqSubmitExamingForFaceFailed;
import com.zalravo.certificate.driver.req.ReqUpdateMemberInfo;
import com.zalravo.certificate.driver.req.carrierBossSubmit2Examing;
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

/**
 * 描述：货主认证相关操作类
 */
public class CarOwnerModel extends BaseViewModel {
    /**
     *  上传压缩图片
     */
    public void upLoadPic(final String filePath) {
        showLoading(false);
        IFileServer fileServer = CommServer.getFileServer();
        File oldFile = new File(filePath);
        // A path that no longer points to a file ends the call with only hideLoading, so nothing
        // is posted and no retry dialog opens.
        if (oldFile.exists()){
            // The last argument, true here and false in upLoadPicNoZip, is the only difference
            // between the two uploads apart from the retry flag; onSuccess posts the uploaded File
            // and its URL together.
            Disposable disposable  = fileServer.update(oldFile, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File oldFile, String url) {
                    hideLoading();
                    setValue("upLoadPicSuccess",oldFile,url);
                }
                @Override
                public void onFailure(File tag, String error) {
                    hideLoading();
                    showToast(error);
                    // Flag "1" makes the dialog's OK button call upLoadPic again with the same
                    // path, so each failure can lead to another attempt.
                    showUploadPicDialog(filePath,"1");
                }
            },true);
            // The upload's Disposable is handed to the base class through putDisposable rather
            // than kept in this class.
            putDisposable(disposable);
        } else {
            hideLoading();
        }
    }

    /**
     *  上传无需压缩图片
     */
    public void upLoadPicNoZip(final String filePath) {
        showLoading(false);
        IFileServer fileServer = CommServer.getFileServer();
        File oldFile = new File(filePath);
        if (oldFile.exists()){
            Disposable disposable  = fileServer.update(oldFile, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File oldFile, String url) {
                    hideLoading();
                    setValue("upLoadPicSuccess",oldFile,url);
                }
                @Override
                public void onFailure(File tag, String error) {
                    hideLoading();
                    showToast(error);
                    // Flag "2" routes the retry back to upLoadPicNoZip, so the retry uses the same
                    // upload mode as the first attempt.
                    showUploadPicDialog(filePath,"2");
                }
            },false);
            putDisposable(disposable);
        } else {
            hideLoading();
        }
    }

    /**
     * Builds the retry prompt shared by both uploads; flag selects which upload OK repeats, and
     * any other flag only dismisses the dialog.
     */
    private void showUploadPicDialog(String filePath, String flag){
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("图片上传失败，请重新上传！");
        dialogBuilder.setOkListener((dialog, which) -> {
            if (TextUtils.equals(flag,"1")){
                upLoadPic(filePath);
            }else if (TextUtils.equals(flag,"2")){
                upLoadPicNoZip(filePath);
            }
            dialog.dismiss();
        });
        showDialog(dialogBuilder);
    }

    /**
     * 上传身份证信息
     */
    public void memberAuthAddIdCard(ReqAuthIdCard reqAuthIdCard) {
        // Both requests run inside one Observable, so execute sees only the final response: either
        // the ID-card response, or the face-info response that replaces it.
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                // sendRequest runs synchronously inside subscribe, and its raw result is cast to
                // BaseRsp before use.
                BaseRsp<ResultData> memberAuthResult = (BaseRsp) reqAuthIdCard.sendRequest();
                BaseRsp rsp = memberAuthResult;
                // The face-info step runs when the ID-card call succeeds or when its result code
                // is MC300175; in any other case the ID-card response itself is emitted, and its
                // result message is shown below.
                if (rsp.success() || TextUtils.equals(rsp.getData().getResultCode(), "MC300175")) {
                    // The face-info request reuses the name and ID number that were just sent in
                    // reqAuthIdCard.
                    ReqFaceInfo faceInfo = new ReqFaceInfo();
                    faceInfo.setIdCardName(reqAuthIdCard.getIdCardName());
                    faceInfo.setIdCardNo(reqAuthIdCard.getIdCardNo());
                    rsp = (BaseRsp) faceInfo.sendRequest();
                }
                emitter.onNext(rsp);
                emitter.onComplete();
            }
        });
        execute(true, observable, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> memberAuthResultBaseRsp) throws Exception {
                if (memberAuthResultBaseRsp.success()) {
                    ResultData result = memberAuthResultBaseRsp.getData();
                    // Only FaceInfo data is posted; a successful response carrying any other
                    // ResultData type gives the screen no result and no message.
                    if (result instanceof FaceInfo) {
                        setValue("onAuthAddIdCardSuccess", result);
                    }
                } else {
                    showDialogToast(memberAuthResultBaseRsp.getData().getResultMsg());
                }
            }
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * 人脸识别操作
     */
    public void faceRecognition(ReqFaceRegoin reqFaceRegoin){
        // The whole response is posted whether or not it reports success, and
        // faceRecognitionSuccess in the activity picks the next page from its codes.
        execute(true, reqFaceRegoin, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                setValue("faceRecognitionSuccess",dataBaseRsp);
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * 获取用户信息详情
     */
    public void getMemberDetail() {
        ReqMemberDetail memberDetailReq = new ReqMemberDetail();
        // Unlike most methods here, a failed response shows getMsg of the response itself rather
        // than the result message inside its data, and onFail uses getMsg instead of getMessage.
        execute(false, memberDetailReq, new IResult<BaseRsp<MemberDetails>>() {
            @Override
            public void onSuccess(BaseRsp<MemberDetails> memberDetailsBaseRsp) throws Exception {
                if (memberDetailsBaseRsp.success()) {
                    setValue("onMemberDetailSuccess", memberDetailsBaseRsp.getData());
                } else {
                    showDialogToast(memberDetailsBaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    /**
     * 提交审核
     */
    public void submitExaming() {
        // The response is posted as it is under submitExamingSuccess, whether it reports success
        // or not.
        execute(true, new carrierBossSubmit2Examing(), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                setValue("submitExamingSuccess",dataBaseRsp);
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * 人脸识别失败后提交审核
     */
    public void submitExamingForFaceFailed() {
        // As with submitExaming, the response is posted whether or not it succeeded.
        execute(true, new ReqSubmitExamingForFaceFailed(), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                setValue("submitExamingForFaceFailedSuccess",dataBaseRsp);
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * 编辑信息
     */
    public void updateSeniorMemberInfo(ReqUpdateMemberInfo reqUpdateMemberInfo) {
        execute(false, reqUpdateMemberInfo, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                if (dataBaseRsp.success()) {
                    // Only the key is posted, with no data; a failed response shows the result
                    // message from its data instead.
                    setValue("updateSeniorMemberInfoSuccess");
                } else {
                    showDialogToast(dataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * Fetches the face-verification parameters; on success the FaceInfo goes to onAuthSuccess,
     * which stores them in the activity and starts liveness detection.
     */
    public void getFaceInfo() {
        ReqFaceInfo reqFaceInfo = new ReqFaceInfo();
        execute(false, reqFaceInfo, new IResult<BaseRsp<FaceInfo>>() {
            @Override
            public void onSuccess(BaseRsp<FaceInfo> faceInfoBaseRsp) throws Exception {
                if (faceInfoBaseRsp.success()) {
                    setValue("onAuthSuccess", faceInfoBaseRsp.getData());
                } else {
                    showDialogToast(faceInfoBaseRsp.getData().getResultMsg());
                }
            }
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    /**
     * Posts the OCR data under onOrcInfoSuccess when the response succeeds, and otherwise shows
     * the result message from its data.
     */
    public void getOrcInfo() {
        execute(true, new ReqOcrInfo(), new IResult<BaseRsp<OrcInfo>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<OrcInfo> orcInfoBaseRsp) throws Exception {
                if (orcInfoBaseRsp.success()){
                    setValue("onOrcInfoSuccess", orcInfoBaseRsp.getData());
                }else {
                    showDialogToast(orcInfoBaseRsp.getData().getResultMsg());
                }
            }
        });
    }
}
