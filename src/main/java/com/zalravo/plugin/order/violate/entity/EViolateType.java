package com.zalravo.plugin.order.violate.entity;

/**
 * One breach type of the menu: id, its name (value) and its default breach amount (memo). The menu
 * shows toString(), the name.
 */
public class EViolateType {

    String id;

    String value;

    String memo;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return value;
    }
}
