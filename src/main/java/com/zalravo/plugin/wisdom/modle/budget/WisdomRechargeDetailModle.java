/*
 * Requests a recharge detail and publishes its data as onRechargeDetailSuccess, or shows the
 * server's message in a dialog toast when the response is unsuccessful. hideLoading runs first in
 * either case.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.wisdom.req.budget.ReqRechargeDetail;

public class WisdomRechargeDetailModle extends BaseViewModel {

    public void querySettleBondDetail(ReqRechargeDetail reqRechargeDetail) {
        execute(true,reqRechargeDetail,pageListBaseRsp -> {
            hideLoading();
            if(pageListBaseRsp.success())
                setValue("onRechargeDetailSuccess",pageListBaseRsp.getData());
            else
                showDialogToast(pageListBaseRsp.getMsg());
        });
    }
}
