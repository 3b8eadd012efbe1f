/*
 * Drives enterprise certification: it loads member details, uploads a picture file and submits the
 * certification request after local checks. Results reach the observing screen through setValue
 * under string keys, while errors appear as toasts or dialogs. A failed upload opens a dialog
 * whose OK button calls upLoadPic again with the same path, so retries can repeat until an upload
 * succeeds or the user stops confirming. Upload subscriptions are handed to putDisposable.
 */
package com.zalravo.certificate.enterprises.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.driver.bean.MemberDetails;
import com.zalravo.certificate.driver.req.ReqMemberDetail;
import com.zalravo.certificate.enterprises.req.ReqEnterPriseCertification;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class EnterPriseModel extends BaseViewModel {


    public void getMemberDetail() {
        ReqMemberDetail reqMemberDetail = new ReqMemberDetail();
        // A response whose success() is false shows its message in a dialog toast and posts
        // nothing. Observers of onMemberDetailSuccess then receive no value at all.
        execute(false, reqMemberDetail, new IResult<BaseRsp<MemberDetails>>() {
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
     * Loading is shown first and hidden on every path. If the file does not exist, loading is
     * hidden at once with no toast and no posted value. On failure, the error is toasted and a
     * retry is offered.
     */
    public void upLoadPic(String path) {
        showLoading(false);
        IFileServer fileServer = CommServer.getFileServer();
        File file = new File(path);
        if (file.exists()) {
            Disposable disposable = fileServer.update(file, new IFileServer.OnFileUploaderListener() {
                @Override
                public void onSuccess(File file, String value) {
                    hideLoading();
                    // The string the uploader returns for the file is posted unchanged for the
                    // screen to store.
                    setValue("upLoadPicSuccess", value);
                }

                @Override
                public void onFailure(File file, String error) {
                    hideLoading();
                    showToast(error);
                    showUploadPicDialog(path);
                }
            }, true);
            // Keeping the subscription in the model lets it be disposed together with the model's
            // other work.
            putDisposable(disposable);
        } else {
            hideLoading();
        }
    }

    private void showUploadPicDialog(String path) {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle("提示");
        builder.setMessage("图片上传失败，请重新上传！");
        // OK restarts the whole upload, loading indicator included, with the same path, then
        // closes the dialog.
        builder.setOkListener((dialog, which) -> {
            upLoadPic(path);
            dialog.dismiss();
        });
        showDialog(builder);
    }

    /**
     * Fields are checked in a fixed order, and the first empty one stops the submit with its own
     * toast. For example, with contacter set but contacterPhone empty, only "紧急联系号码不能为空！" appears
     * and no request is sent. promoteType, transportNo, busiLicence and legalIdCardUrl are not
     * checked here.
     */
    public void enterPriseUserPromote(ReqEnterPriseCertification request) {
        if (TextUtils.isEmpty(request.getContacter())) {
            showToast("注册人不能为空！");
            return;
        }
        if (TextUtils.isEmpty(request.getContacterPhone())) {
            showToast("紧急联系号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(request.getCompanyName())) {
            showToast("企业名称不能为空！");
            return;
        }
        String isEntrustRegister = request.getIsEntrustRegister();
        String busiLicUrl = request.getBusiLicUrl();
        if (TextUtils.isEmpty(busiLicUrl)) {
            showToast("营业执照不能为空！");
            return;
        }
        String transportUrl = request.getTransportUrl();
        if (TextUtils.isEmpty(transportUrl)) {
            showToast("道路运输许可证不能为空！");
            return;
        }
        // The authorization letter and registrant ID photo are required only when
        // isEntrustRegister is exactly "1". A null or any other value skips both checks.
        if (TextUtils.equals(isEntrustRegister, "1")) {
            String nonLegalAuthUrl = request.getNonLegalAuthUrl();
            if (TextUtils.isEmpty(nonLegalAuthUrl)) {
                showToast("授权委托书照片不能为空！");
                return;
            }
            String nonLegalIdCardUrl = request.getNonLegalIdCardUrl();
            if (TextUtils.isEmpty(nonLegalIdCardUrl)) {
                showToast("注册人身份证照片不能为空！");
                return;
            }
        }
        execute(false, request, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // The whole response is posted without reading its success flag, leaving that to
                // the observer.
                setValue("enterPriseUserPromoteSuccess", resultDataBaseRsp);
            }

            @Override
            public void onFail(HandleException e) {
                // The failure is both shown as a dialog toast and posted under its own key, so the
                // screen can react beyond the message.
                showDialogToast(e.getMessage());
                setValue("enterPriseUserPromoteFailed", e.getMessage());
            }
        });
    }

}
