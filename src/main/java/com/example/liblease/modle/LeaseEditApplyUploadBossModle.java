/*
 * Loads the files a lease needs uploaded for editing, and relays the submit screen's success
 * event. queryFileData passes true and clears loading first. It then sets onSuccess with the data,
 * or shows a dialog toast on a rejection.
 */
package com.example.liblease.modle;

import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqQueryFileData;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.http.entity.BaseRsp;

public class LeaseEditApplyUploadBossModle extends BaseViewModel {

    /**
     * 查询当前租车所需要上传的文件
     */
    public void queryFileData(ReqQueryFileData req) {
        execute(true, req, baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }

    @RxBusEvent(from = "提交进件页面")
    public void onRxBusApplyFileSuccess(RxBusApplyFileSuccess data) {
        // A null event, or one whose flag is false, is ignored. Only a true flag sets
        // onRxBusApplyFileSuccess, which carries no value.
        if (data == null) {
            return;
        }
        if (data.flag) {
            setValue("onRxBusApplyFileSuccess");
        }
    }
}
