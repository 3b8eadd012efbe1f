/*
 * Loads one page of waybills for this model's list and reports it through the onWaybillPageList
 * event, with the same success and failure handling as the other waybill paging model. Only the
 * default list path differs; a non-empty allSettleShow selects the same settlement path.
 */
package com.zalravo.plugin.order.waybill.model;

import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.model.request.ReqWaybillPage;

public class WaybillCysModel extends BaseWaybillModel {

    @Override
    public void queryPageWaybill(ReqWaybillPage request) {
        if (TextUtils.isEmpty(request.getAllSettleShow())) {
            request.setPath("oms-app/display/serniorBigCarrierOrderList");
        } else {
            request.setPath("/oms-app/display/allCarrierSettleShowList");
        }
        execute(request, new IResult<BaseRsp<PageList<EWaybill>>>() {
            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
                // The event fires with no payload on both failure and a non-success response, so a
                // listener always gets a reply to each page request.
                setValue("onWaybillPageList");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EWaybill>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onWaybillPageList", pageListBaseRsp.getData());
                } else {
                    setValue("onWaybillPageList");
                }
            }
        });
    }
}
