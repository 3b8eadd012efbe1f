/*
 * Runs the waybill exception requests and publishes their answers as named values for the screen.
 * queryExceptionOrderAuditList feeds the list, queryWaybillDeatils feeds one case, and
 * exceptionOrderSubmit sends the proof. uploadFiles hands each image path to the file server with
 * this model as the listener, and onSuccess then publishes that file together with its URL.
 * Request errors show as dialog toasts, while upload errors use a plain toast.
 */
package com.zalravo.user.exception.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.exception.bean.WaybillDetails;
import com.zalravo.user.exception.bean.WaybillException;
import com.zalravo.user.exception.req.ReqWayBillList;
import com.zalravo.user.exception.req.ReqWayDetails;
import com.zalravo.user.exception.req.ReqWaybillSubmit;

import java.io.File;
import java.util.List;

/**
 * Waybill exception cases: the list, one case, uploading the proof images and sending the proof.
 * Results go out as queryExceptionListSuccess, onWaybillDetailsSuccess, upLoadPicSuccess and
 * submitSuccess.
 */
public class ExceptionModel extends BaseViewModel implements IFileServer.OnFileUploaderListener {

    /**
     * Every outcome reaches the list; a failure comes without a page.
     */
    public void queryExceptionOrderAuditList(ReqWayBillList req) {
        execute(req, new IResult<BaseRsp<PageList<WaybillException>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<WaybillException>> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("queryExceptionListSuccess", rsp.getData());
                } else {
                    showDialogToast(rsp.getMsg());
                    setValue("queryExceptionListSuccess");
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
                setValue("queryExceptionListSuccess");
            }
        });
    }

    public void queryWaybillDeatils(ReqWayDetails req) {
        // Unlike the list query, a failure here sets no value, so the observer hears only of a
        // successful reply.
        execute(true, req, new IResult<BaseRsp<WaybillDetails>>() {
            @Override
            public void onSuccess(BaseRsp<WaybillDetails> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onWaybillDetailsSuccess", rsp);
                } else {
                    showDialogToast(rsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    public void exceptionOrderSubmit(ReqWaybillSubmit req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                if (rsp.success()) {
                    // The whole reply is published, not just its data, in the same way as
                    // onWaybillDetailsSuccess.
                    setValue("submitSuccess", rsp);
                } else {
                    showDialogToast(rsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    /**
     * Each image is uploaded on its own, so each answers with its own upLoadPicSuccess.
     */
    public void uploadFiles(List<String> files) {
        // A null list is ignored. An empty path inside the list gets a toast from upLoadPic and is
        // skipped, while the other files still upload.
        if (files == null) return;
        for (String file : files) {
            upLoadPic(file);
        }
    }

    public void upLoadPic(String file) {
        if (TextUtils.isEmpty(file)) {
            showToast("请选择文件");
            return;
        }
        // putDisposable ties the upload to this model, and this model is passed as the listener,
        // so onSuccess or onFailure below answer for this file.
        putDisposable(CommServer.getFileServer().update(new File(file), this));
    }

    @Override
    public void onSuccess(File tag, String url) {
        // The File comes back as tag, so when several uploads run at once the screen can match
        // each URL to its image.
        setValue("upLoadPicSuccess", tag, url);
    }

    @Override
    public void onFailure(File tag, String error) {
        showToast(error);
    }
}
