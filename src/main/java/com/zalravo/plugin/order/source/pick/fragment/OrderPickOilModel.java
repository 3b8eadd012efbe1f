/*
 * Oil card queries for the pick flow. Each method sends one request through execute and, for a
 * successful response, posts the data with setValue under a string key, the same kind of key the
 * fragments' handlers are named after. queryOrderConfig and queryStrongOilFlag post under the same
 * key, so one handler receives both results. Only queryRelationOrderConfig reacts to an
 * unsuccessful response, by showing its message in a dialog toast.
 */
package com.zalravo.plugin.order.source.pick.fragment;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.source.pick.UIPickData;
import com.zalravo.plugin.order.source.pick.entity.EOilInfo;
import com.zalravo.plugin.order.source.pick.entity.Vehicle;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryExpectVehicle;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryOrderConfig;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryStrongOilFlag;

public class OrderPickOilModel extends BaseViewModel {

    public void queryOrderConfig(String orderId) {
        System.out.println("----------查询油卡配置---"+orderId);
        // An unsuccessful response posts nothing, and the observer simply gets no update.
        execute(new ReqQueryOrderConfig(orderId), new IResultSuccessNoFail<BaseRsp<EOilInfo>>() {
            @Override
            public void onSuccess(BaseRsp<EOilInfo> eOilInfoBaseRsp) {
                if (eOilInfoBaseRsp.success()) {
                    setValue("onQueryOrderConfigSuccess", eOilInfoBaseRsp.getData());
                }
            }
        });
    }
    public void queryStrongOilFlag(String orderId){
        // Uses a different request but the "onQueryOrderConfigSuccess" key, so its result replaces
        // or is replaced by queryOrderConfig's in whichever order they finish.
        execute(new ReqQueryStrongOilFlag(orderId), new IResultSuccessNoFail<BaseRsp<EOilInfo>>() {
            @Override
            public void onSuccess(BaseRsp<EOilInfo> eOilInfoBaseRsp) {
                if (eOilInfoBaseRsp.success()) {
                    setValue("onQueryOrderConfigSuccess", eOilInfoBaseRsp.getData());
                }
            }
        });
    }

    public void queryAwardOilCardMoneyFun(String fuelType, UIPickData pickData){

    }

    public void queryExpectVehicle(String orderId) {
        // Posts the expected vehicle for the order only on success.
        execute(new ReqQueryExpectVehicle(orderId), new IResultSuccessNoFail<BaseRsp<Vehicle>>() {
            @Override
            public void onSuccess(BaseRsp<Vehicle> eVehicleBaseRsp) {
                if (eVehicleBaseRsp.success()) {
                    setValue("onQueryExpectVehicleSuccess", eVehicleBaseRsp.getData());
                }
            }
        });

    }

    /**
     * 查询关联订单配置
     *
     * @param orderId 订单ID
     */
    public void queryRelationOrderConfig(String orderId) {
        // Uses the execute overload with a leading true and posts under its own key, so relation
        // config results stay separate from the order config results.
        execute(true, new ReqQueryOrderConfig(orderId), new IResultSuccessNoFail<BaseRsp<EOilInfo>>() {
            @Override
            public void onSuccess(BaseRsp<EOilInfo> eOilInfoBaseRsp) {
                if (eOilInfoBaseRsp.success()) {
                    setValue("onQueryRelationOrderConfigSuccess", eOilInfoBaseRsp.getData());
                } else {
                    showDialogToast(eOilInfoBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

}
