package com.zalravo.plugin.order.shipments.entity;

/**
 * One way of advance payment (type "1", "2", "3"...) with its text; the menu shows the text.
 */
public class EAdvanceType {

    String type;

    String desc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
