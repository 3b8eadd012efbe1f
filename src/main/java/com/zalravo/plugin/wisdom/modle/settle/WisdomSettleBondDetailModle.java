/*
 * Loads one settlement bond's detail by its id, showing a loader for the call. Success posts the
 * data under "onSettleBondDetailSuccess", and other outcomes show a dialog toast.
 */
package com.zalravo.plugin.wisdom.modle.settle;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.settle.ReqSettleBondDetail;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBondDetail;

public class WisdomSettleBondDetailModle  extends BaseViewModel {

    public void querySettleBondDetail(String bondId) {
        showLoading(true);
        ReqSettleBondDetail req = new ReqSettleBondDetail();
        // The bond id passed in is sent as the request's freeze id.
        req.setFreezeId(bondId);
        execute(req, new IResult<BaseRsp<RspSettleBondDetail>>() {
            @Override
            public void onFail(HandleException e) {
                // A failed request hides the loader and shows the error message.
                hideLoading();
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<RspSettleBondDetail> rsp) throws Exception {
                // Hiding the loader before checking the result means it clears for both successful
                // and unsuccessful responses.
                hideLoading();
                if (rsp.success()) {
                    setValue("onSettleBondDetailSuccess", rsp.getData());
                } else {
                    showDialogToast(rsp.getMsg());
                }
            }
        });

    }
}
