/*
 * Runs the vehicle query for the bill filter. A successful response puts its page list under
 * onQueryVehicleSuccess. On a refused response or a failed call, this model shows the message
 * itself and then sets onQueryVehicleError with no value.
 */
package com.zalravo.plugin.wisdom.modle.budget;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryVehicle;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

/**
 * 账本的车辆筛选
 */
public class WisdomBudgetVehicleModle extends BaseViewModel {

    public void queryVehicle(ReqQueryVehicle reqQueryVehicle) {
        execute(reqQueryVehicle, new IResult<BaseRsp<PageList<RspBudgetVehilcle>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<RspBudgetVehilcle>> data) throws Exception {
                if (data.success()) {
                    setValue("onQueryVehicleSuccess", data.getData());
                } else {
                    // The message is shown here, so the error key carries nothing and the screen
                    // needs only to end loading.
                    showDialogToast(data.getMsg());
                    setValue("onQueryVehicleError");
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
                setValue("onQueryVehicleError");
            }
        });
    }
}
