/*
 * Runs the bill list query and passes the outcome on under result keys. A successful response puts
 * its page list under getBudgetRecordListSuccess. A refused response or a failed call puts only a
 * message under getBudgetRecordListError, so the screen handles a single error case.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryBudget;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;

/**
 * 账单列表（全部、收入、支出）
 */
public class WisdomBudgetListModle extends BaseViewModel {

    public void queryBudget(ReqQueryBudget reqQueryBudget) {
        execute(reqQueryBudget, new IResult<BaseRsp<PageList<RspBudgetIncome>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspBudgetIncome>> data) throws Exception {
                // A response can arrive yet report failure, so success() is checked before the
                // data is used.
                if (data.success()) {
                    setValue("getBudgetRecordListSuccess", data.getData());
                } else {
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
