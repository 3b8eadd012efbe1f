package com.zalravo.certificate.vehiclemanage.carrier.rxevent;

/**
 * RxBus 事件：新增、修改承运人车辆成功；isRefresh 为 true 时接收方刷新。
 */
public class DriverSaveOrUpdateVehicleEvent {

    private final boolean refresh;

    public DriverSaveOrUpdateVehicleEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
