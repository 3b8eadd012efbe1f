/*
 * Wraps a tab type code. The private constructor means instances come only from the three
 * factories, which set codes 5, 4 and 11.
 */
package com.zalravo.plugin.order.waybill.entity;

public class RxWaybillTab {

    public String type;

    private RxWaybillTab(String type) {
        this.type = type;
    }

    public static RxWaybillTab gotoUnload() {
        return new RxWaybillTab("5");
    }

    public static RxWaybillTab gotoDelayshipment() {
        return new RxWaybillTab("4");
    }

    public static RxWaybillTab gotoTypeSettlement() {
        return new RxWaybillTab("11");
    }
}
