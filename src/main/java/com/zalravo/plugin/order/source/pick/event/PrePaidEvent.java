/*
 * Carries a single prepaid flag as an event payload; it defaults to false and can be changed after
 * construction.
 */
package com.zalravo.plugin.order.source.pick.event;

/**
 * 预付款
 *
 */
public class PrePaidEvent {

    boolean isPrepaid = false;

    public PrePaidEvent(boolean isPrepaid) {
        this.isPrepaid = isPrepaid;
    }

    public boolean isPrepaid() {
        return isPrepaid;
    }

    public void setPrepaid(boolean prepaid) {
        isPrepaid = prepaid;
    }
}
