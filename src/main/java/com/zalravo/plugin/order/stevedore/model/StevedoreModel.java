/*
 * A view model that runs the loading-fee requests and reports each outcome to the screen through
 * setValue under a string key. It is also the listener for file uploads, so every upload that
 * upFile starts reports back into onSuccess or onFailure here. Each upload's Disposable is kept
 * with putDisposable.
 */
package com.zalravo.plugin.order.stevedore.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.stevedore.model.request.ReqCarrierAddLoadPay;
import com.zalravo.plugin.order.stevedore.model.request.ReqQueryCargoList;
import com.zalravo.plugin.order.stevedore.model.request.ReqQueryHandlingChargesDetail;
import com.zalravo.plugin.order.stevedore.model.request.ReqQueryLoadPayPage;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Loading fees: the list, one record, the goods of a waybill, saving a fee and uploading its
 * receipt photos.
 */
public class StevedoreModel extends BaseViewModel implements IFileServer.OnFileUploaderListener {

    /**
     * onPageSuccess is posted on every outcome, with the page only on success, so a listener keyed
     * on it sees each end of the call. On failure it gets no page argument and the message is
     * shown as a toast.
     */
    public void onPageList(int nowPage) {
        execute(new ReqQueryLoadPayPage(nowPage), new IResult<BaseRsp<PageList<ESteveDore>>>() {
            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
                setValue("onPageSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<ESteveDore>> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onPageSuccess", rsp.getData());
                } else {
                    showToast(rsp.getMsg());
                    setValue("onPageSuccess");
                }
            }
        });
    }

    public void queryCargoList(String orderId) {
        // Uses the success-only callback. onCargoListSuccess is posted only when the reply
        // succeeded and both the data and its list are non-null; in every other case nothing is
        // posted.
        execute(new ReqQueryCargoList(orderId), new IResultSuccess<BaseRsp<ReqQueryCargoList.ECargoList>>() {
            @Override
            public void onSuccess(BaseRsp<ReqQueryCargoList.ECargoList> rsp) throws Exception {
                if (rsp.success() && rsp.getData() != null && rsp.getData().getCargoList() != null) {
                    setValue("onCargoListSuccess", rsp.getData().getCargoList());
                }
            }
        });
    }

    public void queryHandlingChargesDetail(String detailId) {
        // Passes a leading true to execute, unlike the list and goods queries. A failed reply is
        // shown with showDialogToast rather than showToast.
        execute(true, new ReqQueryHandlingChargesDetail(detailId), new IResultSuccess<BaseRsp<ESteveDoreDeatil>>() {
            @Override
            public void onSuccess(BaseRsp<ESteveDoreDeatil> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onDetailSuccess", rsp.getData());
                } else {
                    showDialogToast(rsp.getMsg());
                }
            }
        });
    }

    /**
     * Sends the request exactly as the caller built it. On success, onAddLoadPaySuccess is posted
     * with no value.
     */
    public void carrierAddLoadPay(ReqCarrierAddLoadPay req) {
        execute(true, req, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onAddLoadPaySuccess");
                } else {
                    showDialogToast(rsp.getMsg());
                }
            }
        });
    }

    /**
     * Starts one upload per path without waiting for the others. Each result comes back separately
     * through onSuccess or onFailure, carrying a File tag.
     */
    public void upFile(List<String> file) {
        for (String filePath : file) {
            upFile(filePath);
        }
    }

    public void upFile(String file) {
        // Keeping the Disposable with putDisposable ties the upload to this view model's
        // disposables.
        Disposable disposable = CommServer.getFileServer().update(new File(file), this);
        putDisposable(disposable);
    }

    @Override
    public void onSuccess(File tag, String url) {
        setValue("onFileSuccess", tag, url);
    }

    @Override
    public void onFailure(File tag, String error) {
        // On failure the error is shown and also posted under onFileFailure together with the
        // file.
        showToast(error);
        setValue("onFileFailure", tag, error);
    }
}
