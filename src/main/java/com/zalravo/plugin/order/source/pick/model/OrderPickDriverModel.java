/*
 * Loads pages of drivers to pick from, choosing the request by the logged-in user's relation, and
 * hands results to observers under string keys. init reads and caches the relation, then posts
 * whether it isCys under "onRelation". queryBigCarrierDriver reuses that cached relation, or reads
 * it itself if init has not run first. A page query ends by posting "onPickDriverSuccess" with the
 * page data on success, or with no value on failure.
 */
package com.zalravo.plugin.order.source.pick.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.source.pick.entity.EDriverUser;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBigCarrierDriver;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBossCarrierDriver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class OrderPickDriverModel extends BaseViewModel {

    /**
     * Null until init or the first query fills it from the login data; both methods share it.
     */
    IRelation relation;

    public void init() {
        execute(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                relation = CommServer.getUserServer().getLogin().getRelation();
                // Emits exactly one boolean and then completes, so observers get a single
                // "onRelation" value per init call.
                if (relation.isCys()) {
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }), cys -> setValue("onRelation", cys));
    }

    public void queryBigCarrierDriver(final int nowPage, final String driverMobile) {
        execute(Observable.create((ObservableOnSubscribe<BaseRsp<PageList<EDriverUser>>>) emitter -> {
            if (relation == null) {
                relation = CommServer.getUserServer().getLogin().getRelation();
            }
            // isBoss is checked first, so a relation that reports both gets the boss request,
            // which pages by nowPage alone and ignores driverMobile.
            if (relation.isBoss()) {
                ReqQueryBossCarrierDriver reqQueryBossCarrierDriver = new ReqQueryBossCarrierDriver(nowPage);
                BaseRsp<PageList<EDriverUser>> rsp = reqQueryBossCarrierDriver.sendRequest();
                emitter.onNext(rsp);
            } else if (relation.isCys()) {
                ReqQueryBigCarrierDriver reqQueryBigCarrierDriver = new ReqQueryBigCarrierDriver(nowPage, driverMobile);
                BaseRsp<PageList<EDriverUser>> rsp = reqQueryBigCarrierDriver.sendRequest();
                emitter.onNext(rsp);
            }
            // When the relation is neither boss nor cys, nothing is emitted before completion, so
            // result is not invoked and no "onPickDriverSuccess" is posted.
            emitter.onComplete();
        }), result);


    }

    /**
     * Shared callback for every page query; onSuccess passes getData() straight through without a
     * success() check.
     */
    private final IResult<BaseRsp<PageList<EDriverUser>>> result = new IResult<BaseRsp<PageList<EDriverUser>>>() {

        @Override
        public void onFail(HandleException e) {
           showDialogToast(e.getMsg());
           // Posting the key with no value lets observers of "onPickDriverSuccess" react to a
           // failure as well, right after the dialog toast.
           setValue("onPickDriverSuccess");
        }

        @Override
        public void onSuccess(BaseRsp<PageList<EDriverUser>> pageListBaseRsp) throws Exception {
            setValue("onPickDriverSuccess",pageListBaseRsp.getData());
        }
    };

}
