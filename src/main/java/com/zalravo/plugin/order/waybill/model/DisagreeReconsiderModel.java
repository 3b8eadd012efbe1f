/*
 * Sends the carrier's rejection reason for one reconsideration detail, reporting "onSuccess" with
 * no arguments or toasting the server message on failure.
 */
package com.zalravo.plugin.order.waybill.model;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.waybill.model.request.ReqDisagreeReconsiderByDetailId;

public class DisagreeReconsiderModel extends BaseViewModel {

    public void disagreeReconsiderByDetailId(String detailId, String carrierRejectReason) {
        execute(false, new ReqDisagreeReconsiderByDetailId(detailId, carrierRejectReason), new IResultSuccess<BaseRsp<ResultData>>() {

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // Only the response flag decides the outcome; the returned data is never read.
                if(resultDataBaseRsp.success()){
                    setValue("onSuccess");
                }else{
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
}
