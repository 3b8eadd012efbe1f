/*
 * Fetches the detail of one budget record by id and posts the response data under
 * onBudgetDetailSuccess. A response that reports failure is shown to the user as a dialog toast
 * instead.
 */
package com.zalravo.plugin.wisdom.rental.modle;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalBudgetDetail;

public class RentalWisdomBudgetDetailModle extends BaseViewModel {
    public void querySettleDetail(String ordId) {
        ReqRentalBudgetDetail reqSettleDetail = new ReqRentalBudgetDetail();
        reqSettleDetail.setId(ordId);
        execute(reqSettleDetail, pageListBaseRsp -> {
            if (pageListBaseRsp.success()) {
                setValue("onBudgetDetailSuccess", pageListBaseRsp.getData());
            } else {
                showDialogToast(pageListBaseRsp.getMsg());
            }
        });
    }
}
