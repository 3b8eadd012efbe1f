/*
 * Lists lease handover records and sends a handover request. queryList sends no loading flag and
 * sets onError with no message for both a rejected reply and a failed call. interchange passes
 * true and clears loading first. On success it posts an RxBusInterchangeSuccess on the bus, the
 * event type LeaseApplyRentalModle.onInterchangeSuccess takes, then sets onInterchangeSuccess with
 * the server message.
 */
package com.example.liblease.modle;

import com.example.liblease.postdata.RxBusInterchangeSuccess;
import com.example.liblease.req.ReqInterchange;
import com.example.liblease.req.ReqInterchangeAction;
import com.example.liblease.rsp.RspLeaseInterchange;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class LeaseInterchangeModle extends BaseViewModel {

    /**
     * 查询交车数据
     */
    public void queryList(ReqInterchange req) {
        execute(req, new IResult<BaseRsp<PageList<RspLeaseInterchange>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspLeaseInterchange>> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onSuccess", baseRsp.getData());
                } else {
                    // No message is passed, unlike the other list models, so observers only learn
                    // that the query did not succeed.
                    setValue("onError");
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onError");
            }
        });
    }

    /**
     * 用户请求交车
     */
    public void interchange(ReqInterchangeAction req) {
        execute(true, req, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                // The event is posted only on success, so bus listeners are never told of a
                // rejected handover. This screen's own result follows under onInterchangeSuccess.
                RxBusEventManager.postEvent(new RxBusInterchangeSuccess(true));
                setValue("onInterchangeSuccess", baseRsp.getMsg());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
