/*
 * Loads vehicles for the pick screen and the carrier boss relation list, handing each result to
 * setValue. The user's relation is fetched once and cached in a field that decides which vehicle
 * request is sent.
 */
package com.zalravo.plugin.order.source.pick.model;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBigCarrierVehicle;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCarrierBossRelationList;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryVehicle;

import io.reactivex.Observable;

public class OrderPickCarModel extends BaseViewModel {

    /**
     * Filled lazily from the login on the first queryVehicle call and reused afterwards; it is
     * read and written inside the Observable body.
     */
    IRelation relation;

    public void queryVehicle(int nowPage, String plateNumber) {
        Observable<BaseRsp<PageList<EVehicle>>> observable = Observable.create(emitter -> {
            if (relation == null) {
                relation = CommServer.getUserServer().getLogin().getRelation();
            }
            BaseRsp<PageList<EVehicle>> rsp;
            // When isCys() is true, the paged search uses nowPage and plateNumber. Otherwise
            // ReqQueryVehicle is sent with no arguments and both parameters are ignored.
            if (relation.isCys()) {
                rsp = new ReqQueryBigCarrierVehicle(nowPage, plateNumber).sendRequest();
            } else {
                rsp = new ReqQueryVehicle().sendRequest();
            }
            emitter.onNext(rsp);
            emitter.onComplete();
        });
        execute(true, observable, new IResultSuccess<BaseRsp<PageList<EVehicle>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<EVehicle>> t) throws Exception {
                if (t.success()) {
                    setValue("onQueryVehicleSuccess", t.getData());
                } else {
                    // A failed response reuses the same key with no data, so the receiver must
                    // handle a missing payload.
                    setValue("onQueryVehicleSuccess");
                }
            }
        });
    }

    public void queryCarrierBossRelationList() {
            // The whole response is passed on whether or not it succeeded, leaving the check to
            // the receiver.
            execute(true, new ReqQueryCarrierBossRelationList("1"), new IResultSuccess<BaseRsp<PageList<ResultData>>>() {
                @Override
                public void onSuccess(BaseRsp<PageList<ResultData>> pageListBaseRsp) throws Exception {
                    setValue("OnQueryCarrierBossRelationListSuccess", pageListBaseRsp);
                }
            });
    }
}
