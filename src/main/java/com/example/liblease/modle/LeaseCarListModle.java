/*
 * Fetches the lease list and checks whether the user may rent. Neither request passes the loading
 * flag or calls hideLoading. The list reports its page or an error message under onSuccess and
 * onError. The permission check passes its data under onCarRentalSuccess and shows a dialog toast
 * when rejected.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqCarRental;
import com.example.liblease.req.ReqLeaseCarList;
import com.example.liblease.rsp.RLeaseCarList;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class LeaseCarListModle extends BaseViewModel {

    /**
     * 查询租车信息
     */
    public void queryList() {
        // A new empty request is built on each call. A rejected reply and a failed call both end
        // under onError with their messages.
        execute(new ReqLeaseCarList(), new IResult<BaseRsp<PageList<RLeaseCarList>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RLeaseCarList>> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onSuccess", baseRsp.getData());
                } else {
                    setValue("onError", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("onError", e.getMsg());
            }
        });
    }

    /**
     * 查询租车权限
     */
    public void queryCarRental() {
        // The request and handling match LeaseHomeModle.queryCarRental. Only the success key is
        // ever set, never an error key.
        execute(new ReqCarRental(), baseRsp -> {
            if (baseRsp.success()) {
                setValue("onCarRentalSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
