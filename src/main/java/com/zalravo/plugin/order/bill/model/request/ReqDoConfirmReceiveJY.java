/*
 * Confirms receipt through doConfirmReceiveJy, answering with EBillSuccess. Instead of a single
 * weight it sends receipt and loss tonnage, and it adds a customer number, a plate number and a
 * phone to the order, detail, pay type, bank card and picture fields. It is created empty and
 * filled through setters; only detailId and signalType can be read back.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.bill.entity.EBillSuccess;

public class ReqDoConfirmReceiveJY extends BaseOrderRequest<BaseRsp<EBillSuccess>> {

    /**
     * The same payType codes as ReqDoConfirmReceive, declared again in this class.
     */
    public static String PAY_TYPE_ZYB = "1";
    public static String PAY_TYPE_LINE = "2";
    public static String PAY_TYPE_BANK = "3";

    String orderId;
    String detailId;
    String receiptTonnage;
    String lossTonnage;
    String payType;
    String picUrlsStr;
    String bankCardId;
    String customerNumber;
    String qrPlateNumber;
    String phone;

    String signalType;

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    /**
     * No field is set here; all values come from the setters.
     */
    public ReqDoConfirmReceiveJY() {
        super("oms-app/order/receive/doConfirmReceiveJy");
    }

    public void setLossTonnage(String lossTonnage) {
        this.lossTonnage = lossTonnage;
    }

    public void setReceiptTonnage(String receiptTonnage) {
        this.receiptTonnage = receiptTonnage;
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

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setQrPlateNumber(String qrPlateNumber) {
        this.qrPlateNumber = qrPlateNumber;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicUrlsStr(String picUrlsStr) {
        this.picUrlsStr = picUrlsStr;
    }
}
