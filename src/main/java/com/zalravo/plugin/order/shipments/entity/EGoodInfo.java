/*
 * Represents one cargo line of an order, with its id, name and unit code, plus before-delivery
 * gross, tare and cargo weights as strings; ShipmentUI and ShipmentsEGoodInfo read these weights
 * to build upload strings and compute money.
 */
package com.zalravo.plugin.order.shipments.entity;

import android.text.TextUtils;

public class EGoodInfo {
    String cargoType;
    String cargoCategory;
    String cargoId;
    String unit;
    String cargoName;
    String weight;
    String orderId;

    public String getBeforeDeliverGrossWeight() {
        return beforeDeliverGrossWeight;
    }

    /**
     * Gross and tare weights are uploaded only when ShipmentUI.uploadGrossAndTare is set.
     */
    String beforeDeliverGrossWeight;
    String beforeDeliverTareWeight;

    public String getBeforeDeliverTareWeight() {
        return beforeDeliverTareWeight;
    }

    public void setBeforeDeliverTareWeight(String beforeDeliverTareWeight) {
        this.beforeDeliverTareWeight = beforeDeliverTareWeight;
    }

    public void setBeforeDeliverGrossWeight(String beforeDeliverGrossWeight) {
        this.beforeDeliverGrossWeight = beforeDeliverGrossWeight;
    }

    public void setBeforeDeliverCargoWeight(String beforeDeliverCargoWeight) {
        this.beforeDeliverCargoWeight = beforeDeliverCargoWeight;
    }

    public String getBeforeDeliverCargoWeight() {
        return beforeDeliverCargoWeight;
    }

    /**
     * ShipmentsEGoodInfo sums this weight for fees, and ShipmentUI.getCargoIdWeightData joins it;
     * empty values count as 0 in the sums.
     */
    private String beforeDeliverCargoWeight;

    //单位距离升降费
    String shippingOrientationMargin;

    public String getShippingOrientationMargin() {
        return shippingOrientationMargin;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public String getCargoId() {
        return cargoId;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Maps unit code "1" to 吨 and "2" to 方; null or any other code gives an empty string.
     */
    public String getUnitText() {
        return TextUtils.equals("1", unit) ? "吨" : (TextUtils.equals("2", unit) ? "方" : "");
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getWeight() {
        return weight;
    }
}
