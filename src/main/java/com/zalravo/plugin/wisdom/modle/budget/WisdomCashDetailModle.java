/*
 * Requests a cash detail and publishes its data as onCashDetailSuccess, or shows the server's
 * message in a dialog toast when the response is unsuccessful. hideLoading runs first in either
 * case.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.wisdom.req.budget.ReqCashDetail;

public class WisdomCashDetailModle extends BaseViewModel {

    public void querySettleBondDetail(ReqCashDetail reqCashDetail) {
        execute(true,reqCashDetail,pageListBaseRsp -> {
            hideLoading();
            if (pageListBaseRsp.success()) {
                setValue("onCashDetailSuccess",pageListBaseRsp.getData());
            }else
                showDialogToast(pageListBaseRsp.getMsg());
        });
    }
}
