/*
 * View model that sends two tracking requests through the inherited execute call and reports
 * results under setValue keys or as dialog toasts. queryWaybillTracking sends one order id and
 * publishes the WayBillTracking data only when the response reports success.
 * queryPathInTransitPage forwards a request built by the caller and publishes the returned page
 * list.
 */
package com.zalravo.tracking.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.tracking.bean.PathInTransitBean;
import com.zalravo.tracking.bean.WayBillTracking;
import com.zalravo.tracking.req.ReqPathInTransitPage;
import com.zalravo.tracking.req.ReqtransTrack;

public class TransportModel extends BaseViewModel {

    /**
     * Wraps orderId in a ReqtransTrack. Observers of queryWaybillTrackSuccess receive the data,
     * and every other outcome becomes a dialog toast.
     */
    public void queryWaybillTracking(String orderId) {
        ReqtransTrack req = new ReqtransTrack(orderId);
        execute(false, req, new IResult<BaseRsp<WayBillTracking>>() {
            @Override
            public void onFail(HandleException handleException) {
                showDialogToast(handleException.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<WayBillTracking> result) throws Exception {
                if (result.success()) {
                    setValue("queryWaybillTrackSuccess", result.getData());
                } else {
                    // A response can reach onSuccess and still report failure. In that case the
                    // message shown comes from the returned WayBillTracking's ResultData, not from
                    // a HandleException.
                    showDialogToast(result.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 查询在途轨迹分页列表
     */
    public void queryPathInTransitPage(ReqPathInTransitPage req) {
        execute(true, req, new IResult<BaseRsp<PageList<PathInTransitBean>>>() {
            @Override
            public void onFail(HandleException handleException) {
                // A failure publishes the same key with no data, so the observer runs on both
                // outcomes and must handle the missing page. No error is shown here.
                setValue("onQueryPathInTransitPageSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<PathInTransitBean>> pageListBaseRsp) throws Exception {
                setValue("onQueryPathInTransitPageSuccess", pageListBaseRsp.getData());
            }
        });
    }
}
