/*
 * Submits a ReqDoLeaseDriverFileEdit request with no loading flag. On success the server message,
 * not data, goes to setValue under onSuccess; otherwise the message is shown as a dialog toast.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqDoLeaseDriverFileEdit;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * 租车申请
 */
public class LeaseEditApplyUploadNextDriverModle extends BaseViewModel {

    /**
     * 提交数据
     */
    public void commitData(ReqDoLeaseDriverFileEdit req) {
        execute(req, baseRsp -> {
            if (baseRsp.success()) {
                setValue("onSuccess", baseRsp.getMsg());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
