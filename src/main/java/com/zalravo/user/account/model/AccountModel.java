/*
 * Each public method hands a request object or an Observable to the inherited execute helper along
 * with an IResult callback. Transport errors arrive in onFail and are shown with showDialogToast.
 * Responses arrive in onSuccess and are published to observers with setValue under a fixed string
 * key. Most callbacks check success() first and, on a failed response, show the result message
 * from the response data instead of publishing. memberAuthAddIdCard differs because it chains two
 * requests in one Observable, so the second runs only after the first succeeds.
 */
package com.zalravo.user.account.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.OrcInfo;
import com.zalravo.livecard.ReqFaceInfo;
import com.zalravo.livecard.ReqOcrInfo;
import com.zalravo.user.account.req.AccountInfoBean;
import com.zalravo.user.account.req.AccountInfoList;
import com.zalravo.user.account.req.ReqAccountInfo;
import com.zalravo.user.account.req.ReqAuthenticationAddIDcard;
import com.zalravo.user.account.req.ReqFaceRecognition;
import com.zalravo.user.account.req.ReqPwdMember;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AccountModel extends BaseViewModel {

    /**
     * @param reqFaceRecognition 人脸识别授权
     */
    public void faceRecognition(ReqFaceRecognition reqFaceRecognition) {
        // Publishes the whole response under onFaceRecognition without checking success(), so
        // observers must inspect the response themselves.
        execute(true, reqFaceRecognition, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                setValue("onFaceRecognition", baseRsp);
            }
        });
    }

    /**
     * 认证新增身份证，成功后再查询人脸识别信息
     *
     * @param req
     */
    public void memberAuthAddIdCard(ReqAuthenticationAddIDcard req) {
        // Both requests run in one subscription. The ID card authentication is sent first and,
        // only if it succeeds, a face info query is built from the same name and ID number. The
        // emitted value is the last response received, so a failure seen later can come from
        // either step.
        Observable<BaseRsp<ResultData>> result = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                BaseRsp<ResultData> memberAuthResult = req.sendRequest();
                // Held as a raw BaseRsp so the variable can be reassigned to the face info
                // response.
                BaseRsp rsp = memberAuthResult;
                if (rsp.success()) {
                    ReqFaceInfo reqFaceInfo = new ReqFaceInfo();
                    reqFaceInfo.setIdCardName(req.getIdCardName());
                    reqFaceInfo.setIdCardNo(req.getIdCardNo());
                    rsp = reqFaceInfo.sendRequest();
                }
                emitter.onNext(rsp);
                emitter.onComplete();
            }
        });
        execute(true, result, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    ResultData resultData = baseRsp.getData();
                    // A successful response whose data is not a FaceInfo publishes nothing and
                    // shows nothing.
                    if (resultData instanceof FaceInfo) {//成功
                        setValue("onAuthAddIdCardSuccess", resultData);
                    }
                } else {//失败
                    // Result code "600" goes to observers as onAuthAddIdCardFailed with no
                    // payload; any other failure code only shows its result message.
                    if (TextUtils.equals(baseRsp.getData().getResultCode(), "600")) {
                        setValue("onAuthAddIdCardFailed");
                    } else {
                        showDialogToast(baseRsp.getData().getResultMsg());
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
     * @param reqPwdMember 设置新密码
     */
    public void setNewPassword(ReqPwdMember reqPwdMember) {
        execute(false, reqPwdMember, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    // Posts the full response on success; a failed response shows the message from
                    // its data and posts nothing.
                    setValue("setNewPasswordSuccess", baseRsp);
                } else {
                    showDialogToast(baseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * @param reqAccountInfo 获取账户信息
     */
    public void queryAccountInfo(ReqAccountInfo reqAccountInfo) {
        execute(false, reqAccountInfo, new IResult<BaseRsp<AccountInfoList<AccountInfoBean>>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<AccountInfoList<AccountInfoBean>> accountInfoListBaseRsp) throws Exception {
                if (accountInfoListBaseRsp.success()) {
                    // Only the data, the account info list, is posted, not the wrapping response.
                    setValue("onQueryAccountInfoSuccess", accountInfoListBaseRsp.getData());
                } else {
                    showDialogToast(accountInfoListBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * @desc:orc识别
     */
    public void getOrcInfo() {
        // A fresh ReqOcrInfo with no fields set is sent, so the method takes no input; on success
        // only the OrcInfo data is posted.
        execute(true, new ReqOcrInfo(), new IResult<BaseRsp<OrcInfo>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<OrcInfo> orcInfoBaseRsp) throws Exception {
                if (orcInfoBaseRsp.success()) {
                    setValue("onOrcInfoSuccess", orcInfoBaseRsp.getData());
                } else {
                    showDialogToast(orcInfoBaseRsp.getData().getResultMsg());
                }
            }
        });
    }
}
