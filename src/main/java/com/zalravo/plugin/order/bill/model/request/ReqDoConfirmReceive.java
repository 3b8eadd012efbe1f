/*
 * Confirms receipt of an order through doConfirmReceive, answering with EBillSuccess. The caller
 * creates it empty with the no-argument constructor, fills it through the setters and then sends
 * it. Besides the ids it carries weight, pay type, picture URLs, bank card id, a risk flag and
 * signalType, the only field besides orderId and detailId that can be read back.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.bill.entity.EBillSuccess;

public class ReqDoConfirmReceive extends BaseOrderRequest<BaseRsp<EBillSuccess>> {

    /**
     * The class offers the string codes "1", "2" and "3" for payType.
     */
    public static String PAY_TYPE_ZYB = "1";
    public static String PAY_TYPE_LINE = "2";
    public static String PAY_TYPE_BANK = "3";

    String orderId;
    String detailId;
    String receiveWeight;
    String payType;
    String picUrls;
    String bankCardId;
    String riskReceiveFlag;

    String signalType;

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    /**
     * Only the endpoint path is fixed here; every field stays null until its setter runs.
     */
    public ReqDoConfirmReceive() {
        super("oms-app/order/receive/doConfirmReceive");
    }

    public String  getOrderId() {
        return orderId;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setReceiveWeight(String receiveWeight) {
        this.receiveWeight = receiveWeight;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setRiskReceiveFlag(String riskReceiveFlag) {
        this.riskReceiveFlag = riskReceiveFlag;
    }
}
