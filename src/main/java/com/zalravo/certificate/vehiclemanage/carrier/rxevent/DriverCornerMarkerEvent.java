package com.zalravo.certificate.vehiclemanage.carrier.rxevent;

/**
 * RxBus 事件：车辆管理列表刷新，重新获取角标；isRefresh 为 true 时接收方刷新。
 */
public class DriverCornerMarkerEvent {

    private final boolean refresh;

    public DriverCornerMarkerEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
