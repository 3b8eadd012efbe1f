/*
 * Immutable event whose single flag is final and set in the constructor, so a posted event cannot
 * change after it is sent.
 */
package com.zalravo.certificate.vehiclemanage.carowner.rxevent;

/**
 * RxBus 事件：车老板新增车辆成功；isRefresh 为 true 时接收方刷新。
 */
public class CarOwnerAddVehicleEvent {

    private final boolean refresh;

    public CarOwnerAddVehicleEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
