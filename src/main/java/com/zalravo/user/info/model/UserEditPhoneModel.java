/*
 * View model for changing the bound phone number and for face checks, built on SMSCodeModel's SMS
 * code sending and checking. Every outcome reaches the screen as a named setValue event or a
 * dialog toast. saveNewPhone chains two requests: it first checks the new number's code and
 * submits the update with the old and new credentials only when that check succeeds. getFaceInfo
 * and faceRegionV2 are independent single requests whose successes emit "onAuthSuccess" and
 * "onCheckSuccess".
 */
package com.zalravo.user.info.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.livecard.FaceInfo;
import com.zalravo.livecard.ReqFaceInfo;
import com.zalravo.user.info.req.ReqUserEditFaceRegion;
import com.zalravo.user.model.entity.ReqUpdateUseInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class UserEditPhoneModel extends SMSCodeModel {

    /**
     * The SMSCodeModel callbacks are re-published under their own method names so the screen can
     * receive them as events.
     */
    @Override
    public void onCheckSuccess() {
        setValue("onCheckSuccess");
    }

    @Override
    public void onSendCode(boolean isSuccess, String msg) {
        setValue("onSendCode", isSuccess, msg);
    }


    @Override
    public void onShowImageVerifyCode(ReqSendCode req) {
        setValue("onShowImageVerifyCode", req);
    }



    /**
     * The old-number fields come from the earlier verification step. The new number's code, code
     * type and module type are read from req when the update is built.
     */
    public void saveNewPhone(final String oldMobile, final String oldVerifyCode, final String oldVerifyCodeType, final String oldModuleType, final String phone, final ReqCheckCode req) {

        execute(false, Observable.just(req)
                .flatMap(new Function<ReqCheckCode, ObservableSource<BaseRsp<ResultData>>>() {
                    @Override
                    public ObservableSource<BaseRsp<ResultData>> apply(ReqCheckCode s) throws Exception {
                        return getCheckVerifyCode(s);
                    }
                })
                .flatMap(new Function<BaseRsp<ResultData>, ObservableSource<BaseRsp<ResultData>>>() {
                    @Override
                    public ObservableSource<BaseRsp<ResultData>> apply(BaseRsp<ResultData> s) throws Exception {
                        // Only a successful code check proceeds to the update request. A failed
                        // check is passed through unchanged, so onSuccess receives it and shows
                        // its message as a toast.
                        if (s.success()) {
                            return new ReqUpdateUseInfo()
                                    .buildPhone(oldMobile, oldVerifyCode, oldVerifyCodeType, oldModuleType, phone, req.getVerifyCode(), req.getVerifyCodeType(), req.getModuleType())
                                    .getTask();
                        }else {
                            return Observable.just(s);
                        }
                    }
                }), new IResult<BaseRsp<ResultData>>() {
                    @Override
                    public void onSuccess(BaseRsp<ResultData> resultBaseRsp) throws Exception {
                        if (resultBaseRsp.success()) {
                            // "onEditSuccess" is emitted only when the final response succeeds,
                            // whether that response came from the update or from the
                            // passed-through check.
                            setValue("onEditSuccess");
                        } else {
                            showDialogToast(resultBaseRsp.getMsg());
                        }
                    }

                    @Override
                    public void onFail(HandleException e) {
                        showDialogToast(e.getMsg());
                    }
                });
    }

    public void getFaceInfo() {
        ReqFaceInfo req = new ReqFaceInfo();
        execute(false, req, new IResult<BaseRsp<FaceInfo>>() {
            @Override
            public void onSuccess(BaseRsp<FaceInfo> faceInfoBaseRsp) throws Exception {
                if (faceInfoBaseRsp.success()) {
                    // Hands the FaceInfo payload to the screen.
                    setValue("onAuthSuccess", faceInfoBaseRsp.getData());
                } else {
                    // On failure the message is read from the payload's resultMsg rather than from
                    // the response's msg.
                    showDialogToast(faceInfoBaseRsp.getData().getResultMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
        });
    }

    public void faceRegionV2(String faceid) {
        execute(true, new ReqUserEditFaceRegion(faceid), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // Emits the same event name as onCheckSuccess above, so a successful face
                    // check reaches the screen the same way a successful code check does.
                    setValue("onCheckSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

}
