/*
 * Pages through settlement bonds ten at a time, posting each page under "onSettleBondSuccess", or
 * posting the payload-free "onSettleBondError" when the response reports failure.
 */
package com.zalravo.plugin.wisdom.modle.settle;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.settle.ReqSettleBond;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond;

public class WisdomSettleBondModle extends BaseViewModel {

    public void querySettle(int nowPage) {
        ReqSettleBond req = new ReqSettleBond();
        req.setNowPage(nowPage);
        // Page size is fixed, so callers only choose the page; for example, nowPage 3 asks for the
        // third block of ten items.
        req.setPageSize(10);
        execute(req, new IResultSuccess<BaseRsp<PageList<RspSettleBond>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspSettleBond>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onSettleBondSuccess", pageListBaseRsp.getData());
                } else {
                    setValue("onSettleBondError");
                }
            }
        });
    }
}
