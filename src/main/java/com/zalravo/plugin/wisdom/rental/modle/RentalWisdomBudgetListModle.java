/*
 * Runs a paged budget-record query and reports the outcome to observers under two keys: the page
 * list goes to getBudgetRecordListSuccess, and a message string goes to getBudgetRecordListError.
 */
package com.zalravo.plugin.wisdom.rental.modle;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalQueryBudget;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudget;

public class RentalWisdomBudgetListModle extends BaseViewModel {
    public void queryBudget(ReqRentalQueryBudget rentalQueryBudget) {
        execute(rentalQueryBudget, new IResult<BaseRsp<PageList<RspRentalBudget>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspRentalBudget>> data) throws Exception {
                if (data.success()) {
                    setValue("getBudgetRecordListSuccess", data.getData());
                } else {
                    // A server refusal and a transport failure share one error key, so an observer
                    // handles both through the same message path.
                    setValue("getBudgetRecordListError", data.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                setValue("getBudgetRecordListError", e.getMsg());
            }
        });
    }

}
