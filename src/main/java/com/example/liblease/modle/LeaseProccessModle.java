/*
 * Sends a ReqLeaseProccess through execute and calls hideLoading. On success the data is published
 * under "onSuccess"; otherwise the message is shown in a dialog toast.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqLeaseProccess;
import com.calvidor.lib.mvvm.service.BaseViewModel;

public class LeaseProccessModle extends BaseViewModel {

    public void queryList(ReqLeaseProccess reqLeaseProccess) {
        execute(true, reqLeaseProccess, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
