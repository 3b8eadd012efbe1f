/*
 * Event for a finished delivery; the private constructor leaves billSuccess() (type 1) and
 * ShipmentsSuccess() (type 0) as the only ways to build one.
 */
package com.zalravo.plugin.order.shipments.entity;

/**
 * 发货成功意向单生成成功
 */
public class RxEventShipmentsBillSuccess {

    /**
     * 类型 0不用重新请求列表，1需要重新请求列表
     */
    public int type;

    private RxEventShipmentsBillSuccess(int type) {
        this.type = type;
    }

    public static RxEventShipmentsBillSuccess billSuccess() {
        return new RxEventShipmentsBillSuccess(1);
    }

    public static RxEventShipmentsBillSuccess ShipmentsSuccess() {
        return new RxEventShipmentsBillSuccess(0);
    }

}
