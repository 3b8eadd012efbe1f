/*
 * Lists records with ReqVehicleInspection and submits a ReqVehicleInspectionAction through the
 * inherited execute, publishing the outcomes with setValue.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqVehicleInspection;
import com.example.liblease.req.ReqVehicleInspectionAction;
import com.example.liblease.rsp.RspLeaseVehicleInspection;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class LeaseVehicleInspectionModle extends BaseViewModel {

    /**
     * Call failures and unsuccessful responses both publish "onError" with no message, so
     * observers learn only that it failed. Paged data goes under "onSuccess".
     */
    public void queryList(ReqVehicleInspection reqVehicleInspection) {
        execute(reqVehicleInspection, new IResult<BaseRsp<PageList<RspLeaseVehicleInspection>>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onError");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspLeaseVehicleInspection>> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onSuccess", baseRsp.getData());
                } else {
                    setValue("onError");
                }
            }
        });
    }

    public void vehicleInspection(ReqVehicleInspectionAction req) {
        // Success carries no payload. A failure shows the server message in a dialog toast instead
        // of being published.
        execute(true, req, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onInspectionSuccess");
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }
}
