/*
 * Runs two carrier policy queries and hands their data to observers: the policy state of one order
 * under "onInsuranceFragment" and the policy money under "onMoney". Each callback posts data only
 * when the response reports success() and otherwise shows the response message as a plain toast.
 * The callbacks are success-only types, so neither defines its own failure handling.
 */
package com.zalravo.plugin.order.source.pick.model;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.source.pick.entity.ECarrierPolicyMoney;
import com.zalravo.plugin.order.source.pick.entity.ECarrierPolicyState;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCarrierPolicyMoney;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryCarrierPolicyState;

public class OrderPickInsuranceModel extends BaseViewModel {

    public void queryCarrierPolicyState(String orderId) {
        // The leading true flag is passed only here; queryCarrierPolicyMoney uses the execute
        // overload without it.
        execute(true, new ReqQueryCarrierPolicyState(orderId), new IResultSuccessNoFail<BaseRsp<ECarrierPolicyState>>() {
            @Override
            public void onSuccess(BaseRsp<ECarrierPolicyState> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onInsuranceFragment", rsp.getData());
                } else {
                    showToast(rsp.getMsg());
                }
            }
        });
    }

    public void queryCarrierPolicyMoney(ReqQueryCarrierPolicyMoney reqData){
        execute(reqData, new IResultSuccessNoFail<BaseRsp<ECarrierPolicyMoney>>() {
            @Override
            public void onSuccess(BaseRsp<ECarrierPolicyMoney> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onMoney", rsp.getData());
                } else {
                    showToast(rsp.getMsg());
                }
            }
        });
    }
}
