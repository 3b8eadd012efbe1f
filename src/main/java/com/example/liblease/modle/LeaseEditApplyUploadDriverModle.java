/*
 * Loads the upload file data for editing and relays the submit screen's success event.
 * queryFileData passes no loading flag; the data goes to onSuccess, and a rejection goes to a
 * dialog toast.
 */
package com.example.liblease.modle;

import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqQueryFileData;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.http.entity.BaseRsp;

public class LeaseEditApplyUploadDriverModle extends BaseViewModel {

    /**
     * 查询当前租车所需要上传的文件
     */
    public void queryFileData(ReqQueryFileData req) {
        execute(req, baseRsp -> {
            if (baseRsp.success()) {
                setValue("onSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    @RxBusEvent(from = "提交进件页面")
    public void onRxBusApplyFileSuccess(RxBusApplyFileSuccess data) {
        // Null events and events whose flag is false do nothing. A true flag sets
        // onRxBusApplyFileSuccess, which carries no value.
        if (data == null) {
            return;
        }
        if (data.flag) {
            setValue("onRxBusApplyFileSuccess");
        }
    }
}
