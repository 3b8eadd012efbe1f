/*
 * Queries a result with a new request on each call. After hideLoading it signals "onSuccess" or
 * "onError" with no payload, so the server message is not passed on.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqLeaseRefundWebResult;
import com.calvidor.lib.mvvm.service.BaseViewModel;

public class LeaseRefnudWebModle extends BaseViewModel {
    public void queryResult() {
        execute(true, new ReqLeaseRefundWebResult(), baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onSuccess");
            } else {
                setValue("onError");
            }
        });
    }

}
