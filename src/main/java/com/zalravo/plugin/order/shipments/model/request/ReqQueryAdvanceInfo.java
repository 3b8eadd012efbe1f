/*
 * Query for the freight prepayment info of an order detail, answered with an EAdvanceInfo. The ids
 * come from the constructor, and the position is optional.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.shipments.entity.EAdvanceInfo;

public class ReqQueryAdvanceInfo extends BaseNewRequest<BaseRsp<EAdvanceInfo>> {

    // 订单id
    String orderId;

    String detailId;

    // 纬度
    String latitude;

    // 经度
    String longitude;


    public ReqQueryAdvanceInfo(String orderId, String detailId) {
        super("oms-app/order/deliver/queryAdvanceInfo");
        this.orderId = orderId;
        this.detailId = detailId;
    }

    /**
     * Takes latitude first and then longitude, the reverse of setLongLatitude on the delivery
     * requests; swapped arguments would carry a wrong position without any error.
     */
    public void setLatLongitude(String latitude,String longitude){
        this.latitude =latitude ;
        this.longitude = longitude;
    }
}
