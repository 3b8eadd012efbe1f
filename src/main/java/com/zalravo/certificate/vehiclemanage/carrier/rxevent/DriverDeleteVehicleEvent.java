package com.zalravo.certificate.vehiclemanage.carrier.rxevent;

/**
 * RxBus 事件：删除承运人车辆成功；isRefresh 为 true 时接收方刷新。
 */
public class DriverDeleteVehicleEvent {

    private final boolean refresh;

    public DriverDeleteVehicleEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
