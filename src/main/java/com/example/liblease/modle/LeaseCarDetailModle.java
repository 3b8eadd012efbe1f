/*
 * Loads one page of a lease contract's detail records and sends a renewal request. queryDetail
 * makes no loading calls and reports data or an error message under onSuccess and onError.
 * askExtend passes true and clears loading first; on success it sets only the key
 * onAskExtendSuccess, with no value.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqLeaseCarDetail;
import com.example.liblease.req.ReqLeaseExtend;
import com.example.liblease.rsp.RLeaseCarDetail;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class LeaseCarDetailModle extends BaseViewModel {

    /**
     * 查询租车详情
     */
    public void queryDetail(int nowPage, String contractID) {
        ReqLeaseCarDetail req = new ReqLeaseCarDetail();
        // nowPage is copied into the request as given; this class keeps no paging state of its
        // own.
        req.setNowPage(nowPage);
        req.setContractId(contractID);
        // There is no loading flag and no hideLoading. A rejected reply and a failed call both end
        // under onError, so one observer covers every failure.
        execute(req, new IResult<BaseRsp<PageList<RLeaseCarDetail>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RLeaseCarDetail>> baseRsp) throws Exception {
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
     * 申请续租
     */
    public void askExtend(ReqLeaseExtend req) {
        execute(true, req, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                // Only the key is set, with no payload. A rejection shows a dialog toast instead.
                setValue("onAskExtendSuccess");
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
