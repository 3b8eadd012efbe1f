/*
 * Submits a ReqDoLeaseCysFileEdit request without the loading flag. On success the server message
 * goes to setValue under onSuccess; on a rejection it is shown in a dialog toast.
 */
package com.example.liblease.modle;

import com.example.liblease.req.ReqDoLeaseCysFileEdit;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 租车申请
 */
public class LeaseEditApplyUploadNextCysModle extends BaseViewModel {

    /**
     * 提交数据
     */
    public void commitData(ReqDoLeaseCysFileEdit req) {
        // The callback type is IResultSuccess over BaseRsp<ResultData>, so only a success callback
        // is given. The ResultData body is never read; only the message is used.
        execute(req, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onSuccess", baseRsp.getMsg());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }
}
