/*
 * Fetches the current user's profile for the bill-success screen and reports it to the view as
 * onUserInfoSuccess.
 */
package com.zalravo.plugin.order.bill.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EUser;

public class BillSuccessModel extends BaseViewModel {

    public BillSuccessModel() {
    }

    public void queryUserInfo(){
        execute(CommServer.getUserServer().queryUserInfo(), new IResult<EUser>() {
            @Override
            public void onFail(HandleException e) {
                // Failure raises the same event without a user, so the view must cope with the
                // missing payload.
                setValue("onUserInfoSuccess");
            }

            @Override
            public void onSuccess(EUser eUser) throws Exception {
                setValue("onUserInfoSuccess",eUser);
            }
        });
    }
}
