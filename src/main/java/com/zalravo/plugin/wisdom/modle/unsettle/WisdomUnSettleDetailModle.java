/*
 * Fetches one settlement detail by id, posting its data under "onSettleDetailSuccess" or showing
 * the response message in a dialog toast when the response is unsuccessful.
 */
package com.zalravo.plugin.wisdom.modle.unsettle;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.wisdom.req.unsettle.ReqUnSettleDetail;

public class WisdomUnSettleDetailModle extends BaseViewModel {

    public void querySettleDetail(String settleId) {
        ReqUnSettleDetail req = new ReqUnSettleDetail();
        // The settlement id is sent as the request's detail id.
        req.setDetailId(settleId);
        execute(req, rsp -> {
            if (rsp.success()) {
                setValue("onSettleDetailSuccess",rsp.getData());
            } else {
                showDialogToast(rsp.getMsg());

            }
        });
    }
}
