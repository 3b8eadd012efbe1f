package com.zalravo.plugin.order.bill.entity;

/**
 * One read-only row of a receipt: its label (desc) and its value.
 */
public class BillItemData {

    public String desc;

    public String value;

    public BillItemData(String desc, String value) {
        this.desc = desc;
        this.value = value;
    }
}
