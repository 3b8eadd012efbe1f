package com.zalravo.plugin.order.source.pick.model.request;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;
import com.zalravo.plugin.order.source.pick.entity.EWarningType;

/**
 * Bond money the carrier has to lodge for the order at this weight and bid. When the server
 * answers with a warning instead (WarningType "2" confirm, "3" refuse), the data of the reply is an
 * EWarningType; otherwise it is the EBondMoney. Callers tell them apart by type. The type sent is
 * the check mode the caller passes (3 on the resend after a confirmed warning).
 */
public class ReqCarrierBondMoney extends BaseOrderRequest<BaseRsp<ReqCarrierBondMoney.Reply>> {

    String orderId;
    String heavy;
    String carrierBidingMoney;
    String type;

    public ReqCarrierBondMoney() {
        super("oms-app/carrier/common/queryCarrierBondMoney");
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setHeavy(String heavy) {
        this.heavy = heavy;
    }

    public void setCarrierBidingMoney(String carrierBidingMoney) {
        this.carrierBidingMoney = carrierBidingMoney;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The reply as sent: the bond money fields and, when there is one, the warning type. */
    public static class Reply extends EBondMoney {
        String WarningType;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BaseRsp<Reply> sendRequest() throws Exception {
        BaseRsp<Reply> rsp = super.sendRequest();
        Reply reply = rsp == null ? null : rsp.getData();
        if (reply != null && (TextUtils.equals("2", reply.WarningType) || TextUtils.equals("3", reply.WarningType))) {
            EWarningType warning = new EWarningType();
            warning.setWarningType(reply.WarningType);
            warning.setResultCode(reply.getResultCode());
            warning.setResultMsg(reply.getResultMsg());
            ((BaseRsp) rsp).setData(warning);
        }
        return rsp;
    }
}
