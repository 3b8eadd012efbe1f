/*
 * Runs the bid cancellation as three steps: a plain confirm dialog, then the bond lookup, then a
 * second dialog showing the bond amount whose OK sends the cancel request. It differs from
 * BaseWaybillModel's flow in asking before the lookup, ignoring sendFlag, and reporting success
 * through two setValue calls rather than by posting an event.
 */
package com.zalravo.plugin.order.waybill.model;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.waybill.entity.ECancelBondMoney;
import com.zalravo.plugin.order.waybill.model.request.ReqCancelBondMoney;
import com.zalravo.plugin.order.waybill.model.request.ReqCancelOrderBidding;

public class CancelOrderBiddingModel extends BaseViewModel {

    public void carrierCancelOrderBidding(final String orderId) {
        DialogBuilder build = new DialogBuilder();
        build.setMessage("是否取消我的报价");
        build.setOkListener((dialogInterface, i) -> {
            dialogInterface.dismiss();
            // The bond lookup is sent only after the first dialog is confirmed.
            execute(true, new ReqCancelBondMoney(orderId), new IResultSuccess<BaseRsp<ECancelBondMoney>>() {

                @Override
                public void onSuccess(BaseRsp<ECancelBondMoney> eBondMoneyBaseRsp) throws Exception {
                    if (eBondMoneyBaseRsp.success()) {
                        DialogBuilder build = new DialogBuilder();
                        build.setTitle("提示");
                        build.setMessage("根据交易规则系统需要释放您风险保证金" + eBondMoneyBaseRsp.getData().getCarrierBondMoney() + "元，确定要取消报价么?");
                        build.setOkListener((dialog, which) -> {
                            execute(false, new ReqCancelOrderBidding(orderId), new IResultSuccess<BaseRsp<ResultData>>() {

                                @Override
                                public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                                    if (resultDataBaseRsp.success()) {
                                        showDialogToast(resultDataBaseRsp.getMsg());
                                        // The refresh notice with "3" is set before the
                                        // cancel-success notice, in that order, and only after the
                                        // message toast.
                                        setValue("onEventRefreshSuccess", "3");
                                        setValue("onCarrierCancelOrderSuccess");
                                    } else {
                                        showDialogToast(resultDataBaseRsp.getMsg());
                                    }
                                }
                            });
                        });
                        showDialog(build);
                    } else {
                        showDialogToast(eBondMoneyBaseRsp.getMsg());
                    }
                }
            });
        });
        showDialog(build);
    }
}
