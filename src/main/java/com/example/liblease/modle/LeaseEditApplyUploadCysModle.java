package com.example.liblease.modle;

import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqQueryFileData;
import com.example.liblease.rsp.RspLeaseFilePersonBoss;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;

public class LeaseEditApplyUploadCysModle extends BaseViewModel {

    /**
     * 查询当前租车所需要上传的文件
     */
    public void queryFileData(ReqQueryFileData req) {
        // Only a success callback is given. Despite the RspLeaseFilePersonBoss type, onSuccess
        // receives the message string, not the data.
        execute(req, new IResultSuccess<BaseRsp<RspLeaseFilePersonBoss>>() {
            @Override
            public void onSuccess(BaseRsp<RspLeaseFilePersonBoss> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onSuccess", baseRsp.getMsg());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }

    @RxBusEvent(from = "提交进件页面")
    public void onRxBusApplyFileSuccess(RxBusApplyFileSuccess data) {
        // A null event or flag false sets nothing.
        if (data == null) {
            return;
        }
        if (data.flag) {
            setValue("onRxBusApplyFileSuccess");
        }
    }

    @Override
    public boolean eventOnOff() {
        return true;
    }
}
