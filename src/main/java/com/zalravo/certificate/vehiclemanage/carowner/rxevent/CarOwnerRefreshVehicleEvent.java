/*
 * Immutable event with one final boolean, set once in the constructor and exposed through
 * isRefresh.
 */
package com.zalravo.certificate.vehiclemanage.carowner.rxevent;

/**
 * RxBus 事件：车老板车辆列表刷新；isRefresh 为 true 时接收方刷新。
 */
public class CarOwnerRefreshVehicleEvent {

    private final boolean refresh;

    public CarOwnerRefreshVehicleEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
