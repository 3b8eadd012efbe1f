/*
 * Mutable holder for a scanned receipt. Every field is a String with a plain getter and setter, so
 * tonnages and amounts keep the text they were read or typed as. Nothing here checks or computes
 * them, and this class does not work out settlementMoney from dealWithMoney or lossMoney.
 */
package com.zalravo.plugin.order.bill.entity;

/**
 * The receipt read from the consignee's QR code, plus the scanned image (local path, then its
 * uploaded id) and the confirmed delivery size.
 */
public class EQRBill {

    String plateNumber;
    /**
     * 客户单号
     */
    String customerNumber;
    /**
     * 收货吨位
     */
    String receiptTonnage;
    /**
     * 应付金额
     */
    String dealWithMoney;
    /**
     * 亏吨数
     */
    String lossTonnage;
    /**
     * 亏吨金额
     */
    String lossMoney;
    /**
     * 结算金额
     */
    String settlementMoney;
    /**
     * 确认发货量
     */
    String sureSize;
    /**
     * qrFilepath and qrCodeImageId are set separately, and nothing here keeps them in step, so
     * either can be null while the other is set.
     */
    String qrFilepath;
    String qrCodeImageId;

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * The setters store null and empty text just as they store any other value.
     */
    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    /**
     * receiptTonnage and lossTonnage are independent strings, and no arithmetic here ties them
     * together.
     */
    public String getReceiptTonnage() {
        return receiptTonnage;
    }

    public void setReceiptTonnage(String receiptTonnage) {
        this.receiptTonnage = receiptTonnage;
    }

    public String getDealWithMoney() {
        return dealWithMoney;
    }

    public void setDealWithMoney(String dealWithMoney) {
        this.dealWithMoney = dealWithMoney;
    }

    public String getLossTonnage() {
        return lossTonnage;
    }

    public void setLossTonnage(String lossTonnage) {
        this.lossTonnage = lossTonnage;
    }

    public String getLossMoney() {
        return lossMoney;
    }

    public void setLossMoney(String lossMoney) {
        this.lossMoney = lossMoney;
    }

    public String getSettlementMoney() {
        return settlementMoney;
    }

    public void setSettlementMoney(String settlementMoney) {
        this.settlementMoney = settlementMoney;
    }

    /**
     * Returns sureSize as stored; it is not compared with receiptTonnage here.
     */
    public String getSureSize() {
        return sureSize;
    }

    public void setSureSize(String sureSize) {
        this.sureSize = sureSize;
    }

    public String getQrFilepath() {
        return qrFilepath;
    }

    public void setQrFilepath(String qrFilepath) {
        this.qrFilepath = qrFilepath;
    }

    public String getQrCodeImageId() {
        return qrCodeImageId;
    }

    /**
     * Setting the image id leaves qrFilepath unchanged.
     */
    public void setQrCodeImageId(String qrCodeImageId) {
        this.qrCodeImageId = qrCodeImageId;
    }
}
