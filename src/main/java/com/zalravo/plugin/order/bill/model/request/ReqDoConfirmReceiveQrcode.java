/*
 * Confirms receipt through doConfirmReceiveQrcode, answering with EBillSuccess. It carries every
 * field of the JY request plus loss money, settlement money, payable money and a QR code image,
 * all held as strings. The caller constructs it empty, fills it through setters and then sends it;
 * only detailId and signalType have getters.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.bill.entity.EBillSuccess;

public class ReqDoConfirmReceiveQrcode extends BaseOrderRequest<BaseRsp<EBillSuccess>> {

    /**
     * The payType codes "1", "2" and "3", matching the other confirm requests.
     */
    public static String PAY_TYPE_ZYB = "1";
    public static String PAY_TYPE_LINE = "2";
    public static String PAY_TYPE_BANK = "3";

    String orderId;
    String detailId;
    String customerNumber;
    String qrPlateNumber;
    String receiptTonnage;
    String lossTonnage;
    /**
     * The money amounts are strings, so they are sent exactly as the caller formatted them.
     */
    String lossMoney;
    String settlementMoney;
    String qrcodeImage;
    String payableMoney;
    String payType;
    String picUrlsStr;
    String bankCardId;
    String phone;

    String signalType;

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    /**
     * Only the endpoint path is fixed; signalType and the rest stay null unless set.
     */
    public ReqDoConfirmReceiveQrcode() {
        super("oms-app/order/receive/doConfirmReceiveQrcode");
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

    public void setReceiptTonnage(String receiptTonnage) {
        this.receiptTonnage = receiptTonnage;
    }

    public void setLossTonnage(String lossTonnage) {
        this.lossTonnage = lossTonnage;
    }

    public void setLossMoney(String lossMoney) {
        this.lossMoney = lossMoney;
    }

    public void setSettlementMoney(String settlementMoney) {
        this.settlementMoney = settlementMoney;
    }

    public void setQrcodeImage(String qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    public void setPayableMoney(String payableMoney) {
        this.payableMoney = payableMoney;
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
