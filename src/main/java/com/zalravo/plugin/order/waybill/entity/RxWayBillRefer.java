package com.zalravo.plugin.order.waybill.entity;

/**
 * RxBus event: a waybill list was pulled to refresh, so the counts are queried again.
 */
public class RxWayBillRefer {

    private static final RxWayBillRefer REFER = new RxWayBillRefer();

    public static RxWayBillRefer getRefer() {
        return REFER;
    }
}
