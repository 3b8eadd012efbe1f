package com.zalravo.certificate.vehiclemanage.carrier.rxevent;

/**
 * RxBus 事件：修改承运人车辆属性成功；isRefresh 为 true 时接收方刷新。
 */
public class DriverUpdateAttributeVehicleEvent {

    private final boolean refresh;

    public DriverUpdateAttributeVehicleEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
