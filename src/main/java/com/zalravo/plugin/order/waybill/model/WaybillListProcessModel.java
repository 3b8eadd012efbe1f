/*
 * Fetches the waybill counts, then both posts them on the event bus and publishes them as
 * onWaybillSize. Because eventOnOff returns true, a list-refresh event triggers the count query
 * again.
 */
package com.zalravo.plugin.order.waybill.model;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.waybill.entity.EWaybillSize;
import com.zalravo.plugin.order.waybill.entity.RxWayBillRefer;
import com.zalravo.plugin.order.waybill.model.request.ReqQuerySeniorCarrierListCount;

public class WaybillListProcessModel extends BaseViewModel {
    public void querySize(){
        execute(new ReqQuerySeniorCarrierListCount(), new IResultSuccessNoFail<BaseRsp<EWaybillSize>>() {
            @Override
            public void onSuccess(BaseRsp<EWaybillSize> eWaybillSizeBaseRsp) throws Exception {
                // A non-success response is dropped silently, and no failure handler is given, so
                // the last counts stay in place.
                if(eWaybillSizeBaseRsp.success()){
                    postEvent(eWaybillSizeBaseRsp.getData());
                    setValue("onWaybillSize",eWaybillSizeBaseRsp.getData());
                }
            }
        });
    }

    @Override
    public boolean eventOnOff() {
        return true;
    }

    /**
     * Each RxWayBillRefer event re-runs querySize. The event object itself is not read.
     */
    @RxBusEvent(from = "下拉收到刷新运单列表")
    public void sizeRefere(RxWayBillRefer refre) {
        querySize();
    }
}
