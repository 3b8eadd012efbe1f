/*
 * Carries one row of the loading-fee list. The fields are package-private and only getters are
 * public, so code outside the package can read a record but not change it.
 */
package com.zalravo.plugin.order.stevedore.model;

/**
 * One loading-fee record of the list.
 */
public class ESteveDore {

    /**
     * 运单明细id
     */
    String detailId;
    /**
     * 运单号
     */
    String orderId;
    /**
     * 装卸费金额
     */
    String money;
    /**
     * 录入时间
     */
    String createdTime;

    public String getDetailId() {
        return detailId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMoney() {
        return money;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
