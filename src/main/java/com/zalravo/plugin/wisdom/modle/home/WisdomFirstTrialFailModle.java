/*
 * Fetches the current user from the shared user server, derives a view status from that user with
 * AutoHelper.checkViewStatus, and publishes it as onAuthentShow. The query's Disposable is handed
 * to putDisposable, and a failed query is ignored, so no event is emitted.
 */
package com.zalravo.plugin.wisdom.modle.home;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.AutoHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class WisdomFirstTrialFailModle extends BaseViewModel {

    public void queryUserInfo() {
        Disposable disposable = CommServer.getUserServer().queryUserInfo(new IResult<EUser>() {
            @Override
            public void onFail(HandleException e) {

            }

            @Override
            public void onSuccess(EUser eUser) throws Exception {
                handAuthentication(eUser);
            }
        });
        putDisposable(disposable);
    }

    private void handAuthentication(EUser eUser) {
        // Because checkViewStatus runs inside the map step of an Observable, an exception it
        // throws becomes an Rx error passed through execute rather than being thrown at the
        // caller.
        execute(Observable.just(eUser).map(user -> AutoHelper.checkViewStatus(user))
                ,viewStatus -> setValue("onAuthentShow", viewStatus));
    }
}
