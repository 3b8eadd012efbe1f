/*
 * Submits refunds and reads the account balance through the inherited execute, reporting each
 * outcome to observers with setValue.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqRefund;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalQueryAccount;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalHomeAccount;

public class LeaseRefnudModle extends BaseViewModel {

    public void doRefund(ReqRefund reqRefund) {
        execute(true, reqRefund, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                showToast(baseRsp.getMsg());
                // Success is signalled with no payload, because the message has already been shown
                // as a toast.
                setValue("refundOnSuccess");
            } else {
                setValue("refundOnError", baseRsp.getMsg());
            }
        });
    }

    public void getHomeAccount() {
        execute(new ReqRentalQueryAccount(), baseRsp -> {
            // Only the success case is handled; when success() is false, nothing is published or
            // shown.
            if (baseRsp.success()) {
                RspRentalHomeAccount account = baseRsp.getData();
                String balanceMoney = account.getBalanceMoney();
                setValue("onQueryHomeSuccess", balanceMoney);
            }
        });
    }

}
