/*
 * Backs the user profile screen by running server requests and posting their outcomes under string
 * keys through setValue, with dialog toasts for messages the user should see. queryInfo fetches
 * the user record and the volunteer medal info side by side. saveHead and saveCity send profile
 * changes and call queryInfo again once the server reports success, so the profile is reloaded
 * after each change. webLogin, checkOilCode and checkHugeOrderDetailQrcode each check a scanned
 * code with the server and report the result under their own keys.
 */
package com.zalravo.user.info.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.entity.FileData;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.driver.oil.entity.EMerchInfo;
import com.zalravo.plugin.driver.oil.model.request.ReqMerchCode;
import com.zalravo.user.info.req.ReqCheckHugeOrderDetailQrcode;
import com.zalravo.user.info.req.ReqWebLogin;
import com.zalravo.user.model.entity.ReqUpdateUseInfo;
import com.zalravo.user.volunteer.req.ReqVolunteerMedalInfo;
import com.zalravo.user.volunteer.req.RspVolunteerMedalInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class UserInfoModel extends BaseViewModel {

    /**
     * Starts two independent requests, and neither waits for the other, so the user-info and medal
     * keys may arrive in either order.
     */
    public void queryInfo() {
        execute(CommServer.getUserServer().queryUserInfo(), new IResult<EUser>() {
            @Override
            public void onSuccess(EUser eUser) throws Exception {
                setValue("onUserInfoSuccess", eUser);
            }

            @Override
            public void onFail(HandleException handleException) {
                showDialogToast(handleException.getMsg());
            }
        });
        execute(new ReqVolunteerMedalInfo(), new IResult<BaseRsp<RspVolunteerMedalInfo>>() {
            @Override
            public void onSuccess(BaseRsp<RspVolunteerMedalInfo> rspBaseRsp) {
                // A non-success reply and a failed call both post the key with no payload, so the
                // listener gets one signal whatever went wrong.
                if (rspBaseRsp.success()) {
                    setValue("onReqVolunteerMedalInfo", rspBaseRsp.getData());
                } else {
                    setValue("onReqVolunteerMedalInfo");
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onReqVolunteerMedalInfo");
            }
        });
    }

    public void saveHead(String path) {
        Observable<BaseRsp<ResultData>> task;
        // An empty or null path skips the upload and sends an empty head URL straight to the
        // profile update.
        if (TextUtils.isEmpty(path)) {
            task = new ReqUpdateUseInfo().buildHead("").getTask();
        } else {
            // Otherwise the file is uploaded first and the returned URL feeds the profile update;
            // flatMap chains them so the update runs only after the upload replies.
            task = Observable.just(path).flatMap(new Function<String, ObservableSource<BaseRsp<FileData>>>() {
                @Override
                public ObservableSource<BaseRsp<FileData>> apply(String s) throws Exception {
                    IFileServer fileServer = CommServer.getFileServer();
                    return fileServer.update(new File(s));
                }
            }).flatMap(new Function<BaseRsp<FileData>, ObservableSource<BaseRsp<ResultData>>>() {
                @Override
                public ObservableSource<BaseRsp<ResultData>> apply(BaseRsp<FileData> fileDataBaseRsp) throws Exception {
                    if (fileDataBaseRsp.success()) {
                        String url = fileDataBaseRsp.getData().getUrl();
                        return new ReqUpdateUseInfo().buildHead(url).getTask();
                    } else {
                        // A failed upload becomes a reply of the update's type that carries the
                        // upload's code, data and message, so the single subscriber below sees it
                        // as an unsuccessful result rather than an error.
                        BaseRsp<ResultData> rsp = new BaseRsp<>();
                        rsp.setCode(fileDataBaseRsp.getCode());
                        rsp.setData(fileDataBaseRsp.getData());
                        rsp.setMsg(fileDataBaseRsp.getMsg());
                        return Observable.just(rsp);
                    }
                }
            });
        }

        execute(true, task, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                // The server message is shown whether or not the save succeeded; only success
                // reloads the profile.
                showDialogToast(rsp.getMsg());
                if (rsp.success()) {
                    queryInfo();
                }
            }
        });
    }


    public void saveCity(ReqUpdateUseInfo reqUpdateUseInfo) {

        execute(true, reqUpdateUseInfo.buildCity(), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                showDialogToast(rsp.getMsg());
                if (rsp.success()) {
                    queryInfo();
                }
            }
        });
    }

    public void webLogin(String qrCode) {
        // Success posts onLoginWeb with no argument, while a non-success reply or a failed call
        // posts it with a message, so the listener can tell the cases apart by whether a message
        // is present.
        execute(true, new ReqWebLogin(qrCode), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onLoginWeb", e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onLoginWeb");
                } else {
                    setValue("onLoginWeb", resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    public void checkOilCode(String qr) {
        // A success reply posts onOilInput with both the scanned code and the merchant info; a
        // failure of either kind is reported under onLoginWeb with a message, the same key and
        // shape webLogin uses for its errors.
        execute(true, new ReqMerchCode(qr), new IResult<BaseRsp<EMerchInfo>>() {
            @Override
            public void onSuccess(BaseRsp<EMerchInfo> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onOilInput", qr, baseRsp.getData());
                } else {
                    setValue("onLoginWeb", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onLoginWeb", e.getMessage());
            }
        });
    }

    /**
     * 检测大单详情二维码
     *
     * @param hugeOrderId
     */
    public void checkHugeOrderDetailQrcode(String hugeOrderId) {
        // Only success is posted, and it carries the id back so the listener knows which order
        // passed; a non-success reply is shown as a toast instead.
        execute(true, new ReqCheckHugeOrderDetailQrcode(hugeOrderId), rsp -> {
            if (rsp.success()) {
                setValue("onCheckHugeOrderDetailQrcode", hugeOrderId);
            } else {
                showDialogToast(rsp.getMsg());
            }
        });
    }
}
