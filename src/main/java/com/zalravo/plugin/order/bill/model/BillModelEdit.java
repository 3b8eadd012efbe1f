/*
 * Handles editing a receipt that was already submitted, with its file and weight.
 * beforeReceiveQuery loads the current detail. doConfirmReceive runs the same tonnage check as the
 * normal receipt flow and then sends ReqCarrierUpdateFileAndWeight. There is no balance check,
 * risk flag or payment field, and success posts its event without data.
 */
package com.zalravo.plugin.order.bill.model;

import android.text.TextUtils;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.bill.model.request.ReqBeforeCarrierUpdateFileAndWeightQuery;
import com.zalravo.plugin.order.bill.model.request.ReqCarrierUpdateFileAndWeight;
import com.zalravo.plugin.order.bill.model.request.ReqCheckReceiveAndDeliveryTonnage;

public class BillModelEdit extends BaseViewModel {

    public void beforeReceiveQuery(String orderId, String detailId) {
        execute(false, new ReqBeforeCarrierUpdateFileAndWeightQuery(orderId, detailId), eBillDetailBaseRsp -> {
            if (eBillDetailBaseRsp.success()) {
                setValue("onBillDetailSuccess", eBillDetailBaseRsp.getData());
            } else {
                showDialogToast(eBillDetailBaseRsp.getMsg());
            }
        });

    }

    /**
     * Checks receiveWeight against the delivery tonnage for detailId. Only a success response or
     * the user's confirmation in the "300" dialog leads to submitConfirmReceive.
     */
    public void doConfirmReceive(BillUI data) {
        execute(false, new ReqCheckReceiveAndDeliveryTonnage(data.detailId, data.receiveWeight), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                submitConfirmReceive(data);
            } else if (TextUtils.equals("300", resultDataBaseRsp.getCode())) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setMessage(resultDataBaseRsp.getMsg());
                dialogBuilder.setCancelTextListener("重新输入", (dialog, which) -> {
                    dialog.dismiss();
                    setValue("onReceiveWeightNull");
                });
                dialogBuilder.setOKTextListener("确认无误", (dialog, which) -> {
                    dialog.dismiss();
                    submitConfirmReceive(data);
                });
                showDialog(dialogBuilder);
            } else {
                showDialogToast(resultDataBaseRsp.getMsg());
            }
        });
    }

    private void submitConfirmReceive(BillUI data) {
        // Sends only orderId, detailId, receiveWeight and picUrls. On success it posts
        // "onDoConfirmReceiveSuccsss" with no value.
        execute(false, new ReqCarrierUpdateFileAndWeight(data.orderId, data.detailId, data.receiveWeight, data.picUrls), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                setValue("onDoConfirmReceiveSuccsss");
            } else {
                showDialogToast(resultDataBaseRsp.getMsg());
            }
        });
    }
}
