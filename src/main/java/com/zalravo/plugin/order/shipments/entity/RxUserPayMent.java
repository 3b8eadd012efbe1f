package com.zalravo.plugin.order.shipments.entity;

/**
 * RxBus event "立减": whether the coupon reduction applies to the advance service money shown.
 */
public class RxUserPayMent {

    public boolean user;

    public RxUserPayMent(boolean user) {
        this.user = user;
    }
}
