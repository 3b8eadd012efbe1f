/*
 * Sends four lease requests through the inherited execute and routes each response. When success()
 * is true, the payload goes to observers via setValue under a named key; otherwise the server
 * message is shown or published. queryList alone supplies an onFail handler, while the other
 * methods pass a lambda that sees only the response.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqBondMoney;
import com.example.liblease.req.ReqCarRental;
import com.example.liblease.req.ReqLeaseMy;
import com.example.liblease.req.ReqQueryBondMoney;
import com.example.liblease.rsp.RspLeaseMyList;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class LeaseMyModle extends BaseViewModel {

    /**
     * Call failures and unsuccessful responses both publish a message under "onError", so
     * observers cannot tell them apart by key.
     */
    public void queryList(ReqLeaseMy reqLeaseMy) {
        execute(reqLeaseMy, new IResult<BaseRsp<PageList<RspLeaseMyList>>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspLeaseMyList>> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onSuccess", baseRsp.getData());
                } else {
                    setValue("onError", baseRsp.getMsg());
                }
            }
        });
    }

    public void queryBondMoney(ReqQueryBondMoney reqQueryBondMoney) {
        execute(true, reqQueryBondMoney, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onQueryBondMoneySuccess", baseRsp.getData());
            } else {
                // Failures are only toasted, never published, so observers of this flow hear about
                // success alone.
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    public void bondMoney(ReqBondMoney reqBondMoney) {
        execute(true, reqBondMoney, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                // On success this publishes the server message rather than getData().
                setValue("onBondMoneySuccess", baseRsp.getMsg());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    public void queryCarRental() {
        // A new ReqCarRental is built per call, and unlike the calls that pass true to execute,
        // there is no hideLoading here.
        execute(new ReqCarRental(), baseRsp -> {
            if (baseRsp.success()) {
                setValue("onCarRentalSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
