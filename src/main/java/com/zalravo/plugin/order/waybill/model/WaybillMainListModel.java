/*
 * init reads the logged-in user's relation on an observable and publishes it as onRelationSuccess.
 * queryUserInfo refreshes the user information and signals onAutoUISuccess.
 */
package com.zalravo.plugin.order.waybill.model;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.IRelation;

import io.reactivex.Observable;

public class WaybillMainListModel extends BaseViewModel {
    public void init() {
        // The login lookup runs inside Observable.create, so it happens when execute subscribes
        // rather than when init is called.
        execute(Observable.create(emitter -> {
            ELogin eLogin = CommServer.getUserServer().getLogin();
            IRelation relation = eLogin.getRelation();
            emitter.onNext(relation);
            emitter.onComplete();
        }), t -> {
            setValue("onRelationSuccess", t);
        });
    }

    public void queryUserInfo() {
        execute(CommServer.getUserServer().queryUserInfo(), new IResultSuccessNoFail<EUser>() {
            @Override
            public void onSuccess(EUser eUser) throws Exception {
                // The fetched EUser is not passed on. The event only signals that the query
                // succeeded.
                setValue("onAutoUISuccess");
            }
        });
    }

}
