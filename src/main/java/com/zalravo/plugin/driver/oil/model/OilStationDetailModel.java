/*
 * Requests a fuel station's details with the loading indicator shown. It posts the data under
 * "onInfoSuccess" on success, or shows the reply message in a dialog toast otherwise.
 */
package com.zalravo.plugin.driver.oil.model;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.driver.oil.model.request.ReqStationDetail;

/**
 * 加油站详情
 */
public class OilStationDetailModel extends BaseViewModel {

    public void queryDetail(ReqStationDetail req){
        execute(true,req,rOilStationDetailBaseRsp -> {
            if(rOilStationDetailBaseRsp.success()){
                setValue("onInfoSuccess" ,rOilStationDetailBaseRsp.getData());
            }else {
                showDialogToast(rOilStationDetailBaseRsp.getMsg());
            }
        });
    }
}
