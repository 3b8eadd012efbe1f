/*
 * Fetches the current user and posts the outcome under "onUserInfoSuccess" or "onUserInfoFailed".
 * handAuthentication maps a user through AutoHelper.checkViewStatus and posts the resulting
 * ViewStatus under "onAuthentShow".
 */
package com.zalravo.certificate.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.ViewStatus;

import io.reactivex.Observable;

public class UserAuthentModel extends BaseViewModel {
    public void getUserInfo() {
        // Unlike the enterprise model's calls, this execute passes true as its first argument.
        execute(  true, CommServer.getUserServer().queryUserInfo(),new IResult<EUser>(){

            @Override
            public void onFail(HandleException e) {
                setValue("onUserInfoFailed",e.getMessage());
            }

            @Override
            public void onSuccess(EUser user) throws Exception {
                // When success() is false, the same success key is posted through the one-argument
                // setValue without the user, so observers must handle a missing value.
                if (user.success())
                {
                    setValue("onUserInfoSuccess",user);
                }else {
                    setValue("onUserInfoSuccess");
                }

            }
        });
    }

    private void handAuthentication(EUser user) {
        // Observable.just wraps the given user so the status check runs inside execute's pipeline.
        // IResultSuccessNoFail supplies no failure callback, so nothing is posted if the check
        // throws.
        execute(Observable.just(user).map(eUser -> AutoHelper.checkViewStatus(eUser)), new IResultSuccessNoFail<ViewStatus>() {
            @Override
            public void onSuccess(ViewStatus viewStatus) throws Exception {
                setValue("onAuthentShow",viewStatus);
            }
        });

    }
}
