/*
 * Immutable event carrying one final boolean; receivers read it through isRefresh, and it cannot
 * change after posting.
 */
package com.zalravo.certificate.vehiclemanage.carowner.rxevent;

/**
 * RxBus 事件：车老板更新车辆属性成功；isRefresh 为 true 时接收方刷新。
 */
public class CarOwnerUpdateAttributeEvent {

    private final boolean refresh;

    public CarOwnerUpdateAttributeEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
