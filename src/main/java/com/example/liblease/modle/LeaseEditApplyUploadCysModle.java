/*
 * Loads the upload file data for editing and relays the submit screen's success event. The reply
 * arrives typed as RspLeaseFilePersonBoss and is converted to RspLeaseFileCys before reaching
 * observers under onSuccess; a rejection shows a dialog toast. No loading flag is passed here,
 * unlike the Boss edit model.
 */
package com.example.liblease.modle;

import com.example.liblease.LeaseUtils;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqQueryFileData;
import com.example.liblease.rsp.RspLeaseFileCys;
import com.example.liblease.rsp.RspLeaseFilePersonBoss;
import com.google.gson.Gson;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;

public class LeaseEditApplyUploadCysModle extends BaseViewModel {

    /**
     * 查询当前租车所需要上传的文件
     */
    public void queryFileData(ReqQueryFileData req) {
        // Only a success callback is given. The screen takes the reply as the company's files.
        execute(req, new IResultSuccess<BaseRsp<RspLeaseFilePersonBoss>>() {
            @Override
            public void onSuccess(BaseRsp<RspLeaseFilePersonBoss> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    // The string from LeaseUtils.creatJson is parsed by Gson as RspLeaseFileCys.
                    // Gson fills only the fields whose JSON names match, and the rest keep their
                    // defaults.
                    setValue("onSuccess", new Gson().fromJson(LeaseUtils.creatJson(baseRsp.getData()), RspLeaseFileCys.class));
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }

    @RxBusEvent(from = "提交进件页面")
    public void onRxBusApplyFileSuccess(RxBusApplyFileSuccess data) {
        if (data == null) {
            return;
        }
        // Only a non-null event with flag true sets the key, and it carries no value.
        if (data.flag) {
            setValue("onRxBusApplyFileSuccess");
        }
    }

    /**
     * This returns true to the base class event switch. Among the three edit upload models, only
     * this one overrides it.
     */
    @Override
    public boolean eventOnOff() {
        return true;
    }
}
