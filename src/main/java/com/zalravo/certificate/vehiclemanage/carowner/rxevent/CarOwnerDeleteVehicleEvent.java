/*
 * Immutable event whose one boolean is fixed at construction and read back through isRefresh.
 */
package com.zalravo.certificate.vehiclemanage.carowner.rxevent;

/**
 * RxBus 事件：车老板删除车辆成功；isRefresh 为 true 时接收方刷新。
 */
public class CarOwnerDeleteVehicleEvent {

    private final boolean refresh;

    public CarOwnerDeleteVehicleEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
