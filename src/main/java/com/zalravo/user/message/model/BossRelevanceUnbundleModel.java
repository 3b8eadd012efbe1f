/*
 * Sends a carrier-release request for a notice and reports back to the view. A successful response
 * emits "onHandleInform". An unsuccessful response or a failed call shows the message as a dialog
 * toast. updateInformDealState sends a deal-state update without any result handling here.
 */
package com.zalravo.user.message.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.message.model.req.ReqHandleCarrierRelease;
import com.zalravo.user.message.model.req.ReqUpdateInformDealState;

public class BossRelevanceUnbundleModel extends BaseViewModel {

    public void handleInform(boolean car, ReqHandleCarrierRelease req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> t) {
                // Only the response flag is checked here, unlike the carrier model, which also
                // requires the payload's dealSuccess to be "1".
                if (t.success()) {
                    setValue("onHandleInform");
                } else {
                    showDialogToast(t.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    public void updateInformDealState(String id, String dealState) {
        // Fire-and-forget update through the single-argument execute.
        execute(new ReqUpdateInformDealState(id, dealState));
    }
}
