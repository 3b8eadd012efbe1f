/*
 * Fetches the detail of one budget order, given its id and type, and publishes it as
 * onBudgetDetailSuccess. Both callbacks call hideLoading, so the loading state is cleared whether
 * the call fails or succeeds.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.budget.ReqBudgetDetail;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;

public class WisdomBudgetDetailModle extends BaseViewModel {

    public void querySettleDetail(String ordId,String ordType) {
        ReqBudgetDetail reqSettleDetail=new ReqBudgetDetail();
        reqSettleDetail.setOrdId(ordId);
        reqSettleDetail.setOrdType(ordType);
        execute(true,reqSettleDetail,new IResult<BaseRsp<RspBudgetDetail>>() {
            @Override
            public void onFail(HandleException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(BaseRsp<RspBudgetDetail> pageListBaseRsp) throws Exception {
                hideLoading();
                // An unsuccessful response and a failed call both end with no event and no
                // message, so observers only ever hear about success.
                if (pageListBaseRsp.success()) {
                    setValue("onBudgetDetailSuccess",pageListBaseRsp.getData());
                }
            }
        });
    }


}
