/*
 * Fetches the detail of one recharge record by id. A successful response posts its data under
 * onSettleBondDetailSuccess, and a refused one shows the server message as a dialog toast.
 */
package com.zalravo.plugin.wisdom.rental.modle;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalRechargeDetail;

public class RentalWisdomRechargeDetailModle extends BaseViewModel {
    public void querySettleBondDetail(String id) {
        ReqRentalRechargeDetail reqSettleBondDetail = new ReqRentalRechargeDetail();
        reqSettleBondDetail.setId(id);
        execute(reqSettleBondDetail, pageListBaseRsp -> {
            if (pageListBaseRsp.success()) {
                setValue("onSettleBondDetailSuccess", pageListBaseRsp.getData());
            } else {
                showDialogToast(pageListBaseRsp.getMsg());
            }
        });
    }
}
