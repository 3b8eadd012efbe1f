/*
 * Loads payment data and submits a payment through the inherited execute. On success the result is
 * published with setValue; on failure the server message appears as a dialog toast.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqLeasePayment;
import com.example.liblease.req.ReqLeasePaymentData;
import com.calvidor.lib.mvvm.service.BaseViewModel;

public class LeasePaymentModle extends BaseViewModel {

    public void queryData(ReqLeasePaymentData data) {
        execute(true, data, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    public void paymentAction(ReqLeasePayment reqLeasePayment) {
        // Passes false to execute, unlike queryData, yet still calls hideLoading before checking
        // the response.
        execute(false, reqLeasePayment, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onPaymentSuccess", baseRsp.getMsg());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
