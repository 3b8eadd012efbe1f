/*
 * Immutable event whose single boolean is final, set in the constructor and read through
 * isRefresh.
 */
package com.zalravo.certificate.vehiclemanage.carowner.rxevent;

/**
 * RxBus 事件：车老板更新车辆成功；isRefresh 为 true 时接收方刷新。
 */
public class CarOwnerUpdateVehicleEvent {

    private final boolean refresh;

    public CarOwnerUpdateVehicleEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
