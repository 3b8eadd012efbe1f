/*
 * Pages through the settlement bond records of one book and posts each page to observers. A
 * refusal and a transport failure both post a bare error key.
 */
package com.zalravo.plugin.wisdom.rental.modle;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalSettleBond;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalSettleBond;

public class RentalWisdomSettleBondModle extends BaseViewModel {
    public void querySettle(int nowPage, String bookId) {
        ReqRentalSettleBond reqSettleBond = new ReqRentalSettleBond();
        // nowPage is taken straight from the caller, so advancing or resetting the page is the
        // caller's job. The page size is fixed at 10 on every call.
        reqSettleBond.setNowPage(nowPage);
        reqSettleBond.setBookId(bookId);
        reqSettleBond.setPageSize(10);
        execute(reqSettleBond, new IResult<BaseRsp<PageList<RspRentalSettleBond>>>() {
            @Override
            public void onFail(HandleException e) {
                // The error key carries no message, so observers cannot tell a transport failure
                // from a server refusal.
                setValue("onSettleBondError");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspRentalSettleBond>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onSettleBondSuccess", pageListBaseRsp.getData());
                } else {
                    setValue("onSettleBondError");
                }
            }
        });
    }
}
