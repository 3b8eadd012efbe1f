/*
 * Requests cash-back info through the inherited execute call and reports the outcome by key. A
 * successful response posts its data under "onCashBackInfoSuccess" for observers, while a failed
 * call or an unsuccessful response only shows its message in a dialog toast.
 */
package com.zalravo.plugin.wisdom.modle.huecallback;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.huecallback.ReqHueCallBack;
import com.zalravo.plugin.wisdom.rsp.huecallback.RspHueCallBack;

public class WisdomHueCallBackModle  extends BaseViewModel {

    /**
     * No loading indicator is shown or hidden around this request.
     */
    public void getCashBackInfo(ReqHueCallBack req) {
        execute(false, req, new IResult<BaseRsp<RspHueCallBack>>() {
            @Override
            public void onSuccess(BaseRsp<RspHueCallBack> rspHueCallBackBaseRsp) throws Exception {
                if (rspHueCallBackBaseRsp.success()) {
                    setValue("onCashBackInfoSuccess", rspHueCallBackBaseRsp.getData());
                } else {
                    showDialogToast(rspHueCallBackBaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }
}
