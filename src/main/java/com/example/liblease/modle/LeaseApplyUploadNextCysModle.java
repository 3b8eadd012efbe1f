/*
 * commitData submits a filled ReqDoLeaseCysFile request with the flag true. The reply handler
 * clears loading, then passes the server message, not data, to setValue under onSuccess, or shows
 * it as a dialog toast when rejected.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqDoLeaseCysFile;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * 租车申请
 */
public class LeaseApplyUploadNextCysModle extends BaseViewModel {

    /**
     * 提交数据
     */
    public void commitData(ReqDoLeaseCysFile req) {
        execute(true, req, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onSuccess", baseRsp.getMsg());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
