/*
 * Request that saves a coordinate for an order detail to the saveCoordinate path. Every field, the
 * detail id included, is set through its own setter after the no-argument constructor.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 保存定位信息接口
 */
public class ReqSaveCoordinate extends BaseOrderRequest<BaseRsp<ResultData>> {

    String detailId;
    // 经度
    String longitude;
    // 纬度
    String latitude;
    // 订单类型
    String orderType;

    public ReqSaveCoordinate() {
        super("oms-app/order/deliver/saveCoordinate");
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    /**
     * Latitude and longitude have separate setters here, unlike the paired setters on other
     * requests, so the two values cannot be swapped by argument order.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
