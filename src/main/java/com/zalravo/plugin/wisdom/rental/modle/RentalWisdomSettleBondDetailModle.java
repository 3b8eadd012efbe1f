/*
 * Loads the detail of a single frozen bond record and posts it under onSettleBondDetailSuccess for
 * the detail screen.
 */
package com.zalravo.plugin.wisdom.rental.modle;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalSettleBondDetail;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalSettleBondDetail;

public class RentalWisdomSettleBondDetailModle extends BaseViewModel {
    /**
     * Looks up one bond record by freezeId. Loading is hidden on both paths. A refused response
     * or a transport failure shows a dialog toast.
     */
    public void querySettleBondDetail(String freezeId) {
        showLoading(true);
        ReqRentalSettleBondDetail reqSettleBondDetail = new ReqRentalSettleBondDetail();
        // The request is keyed by freezeId, not by the plain record id that the other detail
        // models set.
        reqSettleBondDetail.setFreezeId(freezeId);
        execute(reqSettleBondDetail, new IResult<BaseRsp<RspRentalSettleBondDetail>>() {
            @Override
            public void onFail(HandleException e) {
                hideLoading();
                // The transport failure path shows the exception's getMessage text, while the
                // refused-response path shows the server's getMsg text.
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<RspRentalSettleBondDetail> pageListBaseRsp) throws Exception {
                hideLoading();
                if (pageListBaseRsp.success()) {
                    setValue("onSettleBondDetailSuccess", pageListBaseRsp.getData());
                } else {
                    showDialogToast(pageListBaseRsp.getMsg());
                }
            }
        });
    }
}
