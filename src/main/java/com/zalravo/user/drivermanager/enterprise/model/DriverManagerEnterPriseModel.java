/*
 * Sends two requests for the enterprise driver screens and publishes their results under string
 * keys through setValue. The driver list posts under "queryDriverListSuccess" on failure as well
 * as on success, so the observer hears back either way. Adding a driver posts "addDriverSuccess"
 * only when the server reports success, and otherwise shows the message in a dialog toast.
 */
package com.zalravo.user.drivermanager.enterprise.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.drivermanager.enterprise.bean.EnterpriseDriver;
import com.zalravo.user.drivermanager.enterprise.req.ReqAddDriver;
import com.zalravo.user.drivermanager.enterprise.req.ReqEnterPriseDriver;

/**
 * 企业版司机管理
 */
public class DriverManagerEnterPriseModel extends BaseViewModel {

    /**
     * 查询司机列表
     * */
    public void queryDriverList(ReqEnterPriseDriver req) {
        execute(req, new IResult<BaseRsp<PageList<EnterpriseDriver>>>() {
            @Override
            public void onFail(HandleException t) {
                // On failure the key is posted with no page data, so the receiver must cope with a
                // missing list.
                setValue("queryDriverListSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EnterpriseDriver>> pageListBaseRsp) throws Exception {
                setValue("queryDriverListSuccess",pageListBaseRsp.getData());
            }
        });
    }

    /**
     * 添加司机
     * */
    public void addDriver(ReqAddDriver req){
        execute(false,req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException t) {
                showDialogToast(t.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> dataBaseRsp) throws Exception {
                // A reply can reach onSuccess and still carry a failed business result. success()
                // separates the two cases, and for a failure the server's message is shown instead
                // of posting.
                if (dataBaseRsp.success()){
                    setValue("addDriverSuccess",dataBaseRsp);
                }else {
                    showDialogToast(dataBaseRsp.getMsg());
                }
            }
        });
    }
}
