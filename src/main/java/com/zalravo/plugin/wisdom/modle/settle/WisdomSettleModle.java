/*
 * Runs a paged settlement query built by the caller and maps every outcome to a key. Data goes out
 * under "onSettleSuccess", while both a failed call and an unsuccessful response post
 * "onSettleError" with no payload, giving the view a single error path.
 */
package com.zalravo.plugin.wisdom.modle.settle;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.settle.ReqSettle;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettle;

public class WisdomSettleModle  extends BaseViewModel {

    public void querySettle(ReqSettle req) {
        execute(req, new IResult<BaseRsp<PageList<RspSettle>>>() {
            @Override
            public void onFail(HandleException e) {
                // No message is passed on, so the view cannot tell a call failure from a rejected
                // request.
                setValue("onSettleError");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspSettle>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onSettleSuccess", pageListBaseRsp.getData());
                } else {
                    setValue("onSettleError");
                }
            }
        });
    }
}
