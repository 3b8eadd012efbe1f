/*
 * Reads the relation from the login inside an Observable and hands it to setValue as
 * onShowSearchUI, leaving unset the inherited relation field that queryVehicle caches.
 */
package com.zalravo.plugin.order.source.pick.model;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;

import io.reactivex.Observable;

public class OrderPickCarMoreModel extends OrderPickCarModel {

    public void init() {
        execute(true, Observable.create(emitter -> {
            IRelation relation = CommServer.getUserServer().getLogin().getRelation();
            emitter.onNext(relation);
            emitter.onComplete();
        }), relation -> {
            setValue("onShowSearchUI", relation);
        });
    }
}
