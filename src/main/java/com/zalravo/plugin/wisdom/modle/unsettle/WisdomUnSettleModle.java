/*
 * Queries one page of unsettled trades. On success the page list goes under onUnSettleSuccess. On
 * a refused response or a failed call, the model shows the message and then sets onUnSettleError
 * with no value, so the screen only has to stop loading.
 */
package com.zalravo.plugin.wisdom.modle.unsettle;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.unsettle.ReqUnSettle;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettle;

/**
 * 未结算交易列表
 */
public class WisdomUnSettleModle extends BaseViewModel {

    public void queryUnSettle(ReqUnSettle req) {
        execute(req, new IResult<BaseRsp<PageList<RspUnSettle>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspUnSettle>> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onUnSettleSuccess", rsp.getData());
                } else {
                    // The toast comes first, so the user sees the reason even if the screen
                    // ignores the error key.
                    showDialogToast(rsp.getMsg());
                    setValue("onUnSettleError");
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
                setValue("onUnSettleError");
            }
        });
    }
}
