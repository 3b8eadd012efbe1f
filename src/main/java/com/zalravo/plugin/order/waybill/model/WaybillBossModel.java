/*
 * Loads waybill pages for the boss view by choosing one of two endpoint paths before sending the
 * inherited page request, and reuses the base nospecify check unchanged.
 */
package com.zalravo.plugin.order.waybill.model;

import android.content.Context;
import android.text.TextUtils;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.waybill.entity.EWaybill;
import com.zalravo.plugin.order.waybill.model.request.ReqWaybillPage;

public class WaybillBossModel extends BaseWaybillModel {

    @Override
    public void queryPageWaybill(ReqWaybillPage request) {
        // A null or empty allSettleShow selects the boss order list path; any non-empty value
        // selects the settlement list path.
        if (TextUtils.isEmpty(request.getAllSettleShow())) {
            request.setPath("/oms-app/display/bossCarrierOrderList");
        } else {
            request.setPath("/oms-app/display/allCarrierSettleShowList");
        }
        // Every outcome reports "onWaybillPageList": a transport failure or an unsuccessful
        // response sends it with no data, and only a successful response carries the page.
        execute(request, new IResult<BaseRsp<PageList<EWaybill>>>() {
            @Override
            public void onFail(HandleException exception) {
                showToast(exception.getMsg());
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

    public void checkCarrierBossAdvance(Context context, EWaybill bean) {
        // Delegates straight to the inherited check, so the breach query and the failure dialogs
        // behave exactly as in BaseWaybillModel.
        checkNospecify(context, bean);
    }
}
