/*
 * Mutable holder of four string values with plain getters and setters and no checks. Its fields
 * have the same names as four of EQRBill's, but nothing in either class copies one into the other.
 */
package com.zalravo.plugin.order.bill.entity;

/**
 * The receipt values the consignee's system delivered (system docking): customer number, plate,
 * net weight and loss.
 */
public class ESysDockBean {

    String customerNumber;
    String plateNumber;
    String receiptTonnage;
    String lossTonnage;

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getReceiptTonnage() {
        return receiptTonnage;
    }

    public void setReceiptTonnage(String receiptTonnage) {
        this.receiptTonnage = receiptTonnage;
    }

    public String getLossTonnage() {
        return lossTonnage;
    }

    /**
     * Stores lossTonnage as given, including null or empty text.
     */
    public void setLossTonnage(String lossTonnage) {
        this.lossTonnage = lossTonnage;
    }
}
